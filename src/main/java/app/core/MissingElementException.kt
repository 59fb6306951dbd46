/*
 * NoSuchElementException subclass that carries a nullable message.
 */
package app.core

import java.util.NoSuchElementException

public class MissingElementException(message: String?) : NoSuchElementException(message)
