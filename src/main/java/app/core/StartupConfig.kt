package app.core

/**
 * Settings that a start-up run may hand to StartupCacheManager.onConfig; the cache takes none of them.
 */
class StartupConfig
