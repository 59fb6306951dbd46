package app.core

import okio.Source

/**
 * The content of an outgoing message: a source of [length] bytes.
 */
abstract class ReadState(val length: Int) : Source
