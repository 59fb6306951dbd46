package app.core

interface ProcessorFactory {
    fun createPolicy(enabled: Boolean): LockHandle2

    companion object Instances {
        /**
         * Ignores enabled; always returns the default LockHandle2.
         */
        private val NOOP = object : ProcessorFactory {
            override fun createPolicy(enabled: Boolean): LockHandle2 = LockHandle2.noop
        }
        /**
         * Always NOOP.
         */
        val DEFAULT: ProcessorFactory
            get() {
                return NOOP
            }
    }
}
