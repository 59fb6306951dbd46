/*
 * Verifier exception carrying an Int code that defaults to 308, with Java overload constructors.
 */
package app.core

class InternalVerifierException @JvmOverloads constructor(val code: Int = 308, message: String? = null, cause: Throwable? = null) : VerifierException(message, cause) {
    override fun toString(): String {
        return "InternalVerifierException(code=$code, message=$message, cause=$cause)"
    }
}
