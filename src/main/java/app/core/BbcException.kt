package app.core

import java.io.IOException

/**
 * The connection gave up on the server (e.g. replies that never came).
 */
class BbcException(message: String?) : IOException(message)
