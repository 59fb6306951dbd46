/*
 * Checked exception for verification errors; toString shows its message and cause.
 */
package app.core

/**
 * 验证相关异常
 */
open class VerifierException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause) {
    override fun toString(): String {
        return "VerifierException(message=$message, cause=$cause)"
    }
}
