/*
 * Holds a router configuration whose fields are each read once from RouterConfigImplBuilder at
 * construction, while toBuilder goes the other way by copying a config into a new builder. The
 * builder keeps two interceptor lists: addInterceptor feeds the pre-match list and
 * addGlobalInterceptor the post-match list. The config copies each list into a
 * CopyOnWriteArrayList, exposes those copies both as mutable lists and through read-only wrapper
 * views, and fills in the library default executor when the builder has none.
 */
package app.core

import android.app.Application
import com.bilibili.lib.blrouter.CallListener
import com.bilibili.lib.blrouter.CallListener.ListenerProvider
import com.bilibili.lib.blrouter.EventReporter
import com.bilibili.lib.blrouter.Logger
import com.bilibili.lib.blrouter.ModuleInterceptor
import com.bilibili.lib.blrouter.ObjectFactory
import com.bilibili.lib.blrouter.RedirectHandler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteLauncher
import com.bilibili.lib.blrouter.RuntimeSequence
import com.bilibili.lib.blrouter.internal.incubating.executor as defaultExecutor
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

/**
 * Built-in implementation of [RouterConfig].
 *
 */
class RouterConfigImpl private constructor(builder: RouterConfigImplBuilder) : RouterConfig {
    /**
     * Copied at construction, so later changes to the builder's lists do not reach this config;
     * copy-on-write iterators work on a snapshot while interceptors are added through the mutable
     * getters.
     */
    private val preMatchInterceptors: MutableList<RouteInterceptor> = CopyOnWriteArrayList(builder.getPreMatchInterceptors())
    private val postMatchInterceptors: MutableList<RouteInterceptor> = CopyOnWriteArrayList(builder.getPostMatchInterceptors())
    private val matcher: AttributeOwner = builder.getMatcher()
    // Read-only views of the interceptor lists
    private var preMatchView: List<RouteInterceptor> = Collections.unmodifiableList(responseInterceptors)
    private var postMatchView: List<RouteInterceptor> = Collections.unmodifiableList(requestInterceptors)
    override val application: Application = builder.getApplication()
    override val logger: Logger = builder.getLogger()
    private val eventReporter: EventReporter = builder.getEventReporter()
    private val handler: RuntimeSequence = builder.getHandler()
    private val authenticator: RedirectHandler = builder.getAuthenticator()
    /**
     * Async call executor, falls back to the default executor when none is set.
     */
    override val executor: ExecutorService = builder.getExecutor() ?: defaultExecutor
    private val strategy: ObjectFactory = builder.getStrategy()
    private val factory: ListenerProvider = builder.getFactory()
    private val moduleMissingReactor: ModuleInterceptor = builder.getModuleMissingReactor()
    private val globalLauncher: RouteLauncher = builder.getGlobalLauncher()

    /**
     * Read-only view of the pre-match list, the one the builder fills through addInterceptor.
     */
    override val interceptors: List<RouteInterceptor>
        get() = preMatchView

    /**
     * Mutable access to the post-match list, the one fed by addGlobalInterceptor and shown
     * read-only by globalInterceptors.
     */
    override val requestInterceptors: MutableList<RouteInterceptor>
        get() = postMatchInterceptors

    /**
     * Mutable access to the pre-match list; the copy constructor reads it to seed the new
     * builder's pre-match list.
     */
    override val responseInterceptors: MutableList<RouteInterceptor>
        get() = preMatchInterceptors

    override val mapperFactory: ListenerProvider
        get() = factory

    override val config: AttributeOwner
        get() = matcher

    override val runtimeSequence: RuntimeSequence
        get() = handler

    /**
     * @return read-only view of the post-match interceptors
     */
    override val globalInterceptors: List<RouteInterceptor>
        get() = postMatchView

    /**
     * The new builder gets its own ArrayList copies of both interceptor lists, so building from it
     * never changes this config.
     */
    override fun toBuilder(): RouterConfig.Builder {
        return RouterConfigImplBuilder(this)
    }

    override val redirectHandler: RedirectHandler
        get() = authenticator

    override val launcher: RouteLauncher
        get() = globalLauncher

    override val objectFactory: ObjectFactory
        get() = strategy

    /**
     * @return module missing interceptor
     */
    override val moduleInterceptor: ModuleInterceptor
        get() = moduleMissingReactor

    /**
     * Returns the EventReporter taken from the builder, which the copy constructor reads back into
     * eventReporter.
     */
    override val routeResolver: EventReporter
        get() = eventReporter

    /**
     * Builder for [RouterConfigImpl].
     *
     */
    class RouterConfigImplBuilder : RouterConfig.Builder {
        private val application: Application
        private val preMatchInterceptors: MutableList<RouteInterceptor>
        private val postMatchInterceptors: MutableList<RouteInterceptor>
        private val matcher: AttributeOwner
        private var authenticator: RedirectHandler
        private var handler: RuntimeSequence
        private var strategy: ObjectFactory
        private var logger: Logger
        private var eventReporter: EventReporter
        /**
         * Null means unset; RouterConfigImpl then falls back to the library default executor.
         */
        private var executor: ExecutorService?
        private var factory: ListenerProvider
        private var moduleMissingReactor: ModuleInterceptor
        private var globalLauncher: RouteLauncher

        /**
         * Used to copy from another [RouterConfig].
         *
         * @param configuration existing configuration
         */
        constructor(configuration: RouterConfigImpl) {
            application = configuration.application
            // Fresh ArrayLists, so interceptors appended to this builder do not alter the source
            // config's lists.
            preMatchInterceptors = ArrayList(configuration.responseInterceptors)
            postMatchInterceptors = ArrayList(configuration.requestInterceptors)
            matcher = configuration.config
            authenticator = configuration.redirectHandler
            handler = configuration.runtimeSequence
            strategy = configuration.objectFactory
            logger = configuration.logger
            eventReporter = configuration.routeResolver
            // This reads the config's resolved executor, so a builder copied from any config
            // already carries a non-null executor and the build-time fallback no longer applies.
            executor = configuration.executor
            factory = configuration.mapperFactory
            moduleMissingReactor = configuration.moduleInterceptor
            globalLauncher = configuration.launcher
        }

        /**
         * Used to build configuration from scratch.
         *
         * @param app Application context
         */
        constructor(app: Application) {
            application = app
            preMatchInterceptors = ArrayList()
            postMatchInterceptors = ArrayList()
            // Each new builder gets its own AttributeRegistry, whereas the copy constructor shares
            // the config's instance.
            matcher = AttributeRegistry()
            authenticator = RedirectHandler.DEFAULT
            handler = RuntimeSequence.DEFAULT
            strategy = ObjectFactory.DEFAULT
            logger = Logger.DEFAULT
            eventReporter = EventReporter.defaultReporter
            executor = null
            // The default listener provider wraps a plain CallListener; addSource replaces it.
            factory = CallListener.ListenerFactory.wrap(CallListener())
            moduleMissingReactor = ModuleInterceptor.DEFAULT
            globalLauncher = DefaultGlobalLauncher()
        }

        /**
         * Each call makes a new config that snapshots the current interceptor lists, so one
         * builder can produce several configs with separate lists.
         */
        override fun build(): RouterConfig {
            return RouterConfigImpl(this)
        }

        /**
         * Replaces the current listener provider; only one is kept.
         */
        override fun addSource(factory: ListenerProvider): RouterConfig.Builder {
            this.factory = factory
            return this
        }

        /**
         * Goes to the pre-match list, later exposed as interceptors and responseInterceptors.
         */
        override fun addInterceptor(interceptor: RouteInterceptor): RouterConfig.Builder {
            appendPreMatchInterceptor(interceptor)
            return this
        }

        override fun setLogger(logger: Logger): RouterConfig.Builder {
            useLogger(logger)
            return this
        }

        override fun setRuntimeSequence(runtimeSequence: RuntimeSequence): RouterConfig.Builder {
            setHandler(runtimeSequence)
            return this
        }

        /**
         * Goes to the post-match list, later exposed as globalInterceptors and
         * requestInterceptors.
         */
        override fun addGlobalInterceptor(interceptor: RouteInterceptor): RouterConfig.Builder {
            appendPostMatchInterceptor(interceptor)
            return this
        }

        override fun setModuleInterceptor(moduleMissingReactor: ModuleInterceptor): RouterConfig.Builder {
            setModuleMissingReactor(moduleMissingReactor)
            return this
        }

        /**
         * Sets the redirect handler that the config exposes as redirectHandler.
         */
        override fun setOptions(authenticator: RedirectHandler): RouterConfig.Builder {
            this.authenticator = authenticator
            return this
        }

        override fun setLauncher(launcher: RouteLauncher): RouterConfig.Builder {
            setGlobalLauncher(launcher)
            return this
        }

        /**
         * Any executor set here takes precedence over the default chosen in RouterConfigImpl.
         */
        override fun setExecutor(executor: ExecutorService): RouterConfig.Builder {
            useExecutor(executor)
            return this
        }

        /**
         * Sets the global route launcher.
         *
         * @param globalLauncher custom global route launcher
         * @return builder instance for chain calls
         */
        fun setGlobalLauncher(globalLauncher: RouteLauncher): RouterConfig.Builder {
            this.globalLauncher = globalLauncher
            return this
        }

        /**
         * Sets logger.
         *
         * @param logger custom logger
         * @return builder instance for chain calls
         */
        fun useLogger(logger: Logger): RouterConfig.Builder {
            this.logger = logger
            return this
        }

        /**
         * @param moduleMissingReactor module interceptor
         * @return this builder
         */
        fun setModuleMissingReactor(moduleMissingReactor: ModuleInterceptor): RouterConfig.Builder {
            this.moduleMissingReactor = moduleMissingReactor
            return this
        }

        /**
         * Sets the runtime handler.
         *
         * @param handler custom handler
         * @return builder instance for chain calls
         */
        fun setHandler(handler: RuntimeSequence): RouterConfig.Builder {
            this.handler = handler
            return this
        }

        /**
         * Appends to the builder's own list; a config sees it only if build is called afterwards.
         */
        fun appendPostMatchInterceptor(interceptor: RouteInterceptor): RouterConfig.Builder {
            getPostMatchInterceptors().add(interceptor)
            return this
        }

        /**
         * Add interceptor
         */
        fun appendPreMatchInterceptor(interceptor: RouteInterceptor): RouterConfig.Builder {
            getPreMatchInterceptors().add(interceptor)
            return this
        }

        /**
         * Set [ExecutorService] as async call executor.
         *
         * @param executor async call executor
         * @return builder instance for chain calls
         */
        fun useExecutor(executor: ExecutorService): RouterConfig.Builder {
            this.executor = executor
            return this
        }

        /**
         * Returns the live list, not a copy, so callers can add to it directly before build.
         */
        fun getPostMatchInterceptors(): MutableList<RouteInterceptor> {
            return postMatchInterceptors
        }

        fun getAuthenticator(): RedirectHandler {
            return authenticator
        }

        /**
         * @return default handler [RuntimeSequence.DEFAULT] or user's custom handler
         */
        fun getHandler(): RuntimeSequence {
            return handler
        }

        /**
         * Get an existing [ObjectFactory]
         *
         * @return default strategy [ObjectFactory.DEFAULT] or user's custom strategy
         */
        fun getStrategy(): ObjectFactory {
            return strategy
        }

        /**
         *
         * @return the currently set logger, or [Logger.DEFAULT] if not set
         */
        fun getLogger(): Logger {
            return logger
        }

        fun getEventReporter(): EventReporter {
            return eventReporter
        }

        /**
         *
         * @return the currently set executor, or `null` if not set
         * @see setExecutor
         */
        fun getExecutor(): ExecutorService? {
            return executor
        }

        fun getFactory(): ListenerProvider {
            return factory
        }

        /**
         * @see setModuleMissingReactor
         */
        fun getModuleMissingReactor(): ModuleInterceptor {
            return moduleMissingReactor
        }

        fun getApplication(): Application {
            return application
        }

        /**
         * Shared with every config built from this builder, unlike the interceptor lists.
         */
        fun getMatcher(): AttributeOwner {
            return matcher
        }

        /**
         * @see setGlobalLauncher
         */
        fun getGlobalLauncher(): RouteLauncher {
            return globalLauncher
        }

        /**
         * Also the live list; build copies it into the config's pre-match list.
         */
        fun getPreMatchInterceptors(): MutableList<RouteInterceptor> {
            return preMatchInterceptors
        }
    }
}
