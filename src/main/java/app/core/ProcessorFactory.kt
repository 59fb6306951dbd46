/*
 * Declares a factory that turns an enabled flag into a FileLockHandle. The companion's DEFAULT
 * getter returns the same private factory on every access, and that factory hands back
 * FileLockHandle.noop.
 */
package app.core

interface ProcessorFactory {
    fun createPolicy(enabled: Boolean): FileLockHandle

    companion object Instances {
        /**
         * Ignores enabled; always returns the default FileLockHandle.
         */
        private val NOOP = object : ProcessorFactory {
            override fun createPolicy(enabled: Boolean): FileLockHandle = FileLockHandle.noop
        }
        val DEFAULT: ProcessorFactory
            get() {
                return NOOP
            }
    }
}
