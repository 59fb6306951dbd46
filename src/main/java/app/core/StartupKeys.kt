package app.core

/**
 * Start-up tasks are known by their fully qualified class name, the form that dependenciesByName lists.
 */
object StartupKeys {
    fun keyForClass(cls: Class<*>): String = cls.name
}
