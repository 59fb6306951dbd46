package app.core

import android.app.Application
import app.core.RouterConfig.RouterConfigBuilder
import com.bilibili.lib.blrouter.CallListener
import com.bilibili.lib.blrouter.CallListener.ListenerProvider
import com.bilibili.lib.blrouter.EventReporter
import com.bilibili.lib.blrouter.Logger
import com.bilibili.lib.blrouter.ModuleInterceptor
import com.bilibili.lib.blrouter.ObjectFactory
import com.bilibili.lib.blrouter.RedirectHandler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteLauncher
import com.bilibili.lib.blrouter.RouterConfiguration
import com.bilibili.lib.blrouter.RuntimeSequence
import com.bilibili.lib.blrouter.internal.incubating.defaultExecutor
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

/**
 * Built-in implementation of [RouterConfig].
 *
 */
class RouterConfigImpl private constructor(builder: RouterConfigImplBuilder) : RouterConfig {
    /**
     * Copies the builder's lists. Builder changes made after build() do not reach this config, and
     * iteration is safe while the lists are modified.
     */
    private val preMatchInterceptors: MutableList<RouteInterceptor> = CopyOnWriteArrayList(builder.getPreMatchInterceptors())
    private val postMatchInterceptors: MutableList<RouteInterceptor> = CopyOnWriteArrayList(builder.getPostMatchInterceptors())
    private val matcher: AttributeOwner = builder.getMatcher()
    // Read-only views of the interceptor lists
    private var preMatchView: List<RouteInterceptor> = Collections.unmodifiableList(getResponseInterceptors())
    private var postMatchView: List<RouteInterceptor> = Collections.unmodifiableList(getRequestInterceptors())
    private val application: Application = builder.getApplication()
    private val logger: Logger = builder.getLogger()
    private val eventReporter: EventReporter = builder.getEventReporter()
    private val handler: RuntimeSequence = builder.getHandler()
    private val authenticator: RedirectHandler = builder.getAuthenticator()
    /**
     * Async call executor, falls back to the default executor when none is set.
     */
    private val executor: ExecutorService = builder.getExecutor() ?: defaultExecutor()
    private val strategy: ObjectFactory = builder.getStrategy()
    private val factory: ListenerProvider = builder.getFactory()
    private val moduleMissingReactor: ModuleInterceptor = builder.getModuleMissingReactor()
    private val globalLauncher: RouteLauncher = builder.getGlobalLauncher()

    override fun getLogger(): Logger {
        return logger
    }

    /**
     * Returns the pre-match list read-only. getResponseInterceptors exposes the same list mutably.
     */
    override fun getInterceptors(): List<RouteInterceptor> {
        return preMatchView
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this config.
     */
    override fun getRequestInterceptors(): MutableList<RouteInterceptor> {
        return postMatchInterceptors
    }

    override fun getApplication(): Application {
        return application
    }

    override fun getResponseInterceptors(): MutableList<RouteInterceptor> {
        return preMatchInterceptors
    }

    override fun getMapperFactory(): ListenerProvider {
        return factory
    }

    override fun getConfig(): AttributeOwner {
        return matcher
    }

    override fun getRuntimeSequence(): RuntimeSequence {
        return handler
    }

    /**
     * @return read-only view of the post-match interceptors
     */
    override fun getGlobalInterceptors(): List<RouteInterceptor> {
        return postMatchView
    }

    /**
     * The builder copies the interceptor lists, so editing it leaves this config unchanged. All
     * other members, the matcher included, are shared by reference.
     */
    override fun toBuilder(): RouterConfigBuilder {
        return RouterConfigImplBuilder(this)
    }

    override fun getRedirectHandler(): RedirectHandler {
        return authenticator
    }

    override fun getLauncher(): RouteLauncher {
        return globalLauncher
    }

    override fun getExecutor(): ExecutorService {
        return executor
    }

    override fun getObjectFactory(): ObjectFactory {
        return strategy
    }

    /**
     * @return module missing interceptor
     */
    override fun getModuleInterceptor(): ModuleInterceptor {
        return moduleMissingReactor
    }

    override fun getRouteResolver(): EventReporter {
        return eventReporter
    }

    /**
     * Builder for [RouterConfigImpl].
     *
     */
    class RouterConfigImplBuilder : RouterConfigBuilder {
        private val application: Application
        private val preMatchInterceptors: MutableList<RouteInterceptor>
        private val postMatchInterceptors: MutableList<RouteInterceptor>
        private val matcher: AttributeOwner
        private var authenticator: RedirectHandler
        private var handler: RuntimeSequence
        private var strategy: ObjectFactory
        private var logger: Logger
        private var eventReporter: EventReporter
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
            application = configuration.getApplication()
            // The pre-match list is read through getResponseInterceptors and the post-match list
            // through getRequestInterceptors.
            preMatchInterceptors = ArrayList(configuration.getResponseInterceptors())
            postMatchInterceptors = ArrayList(configuration.getRequestInterceptors())
            matcher = configuration.getConfig()
            authenticator = configuration.getRedirectHandler()
            handler = configuration.getRuntimeSequence()
            strategy = configuration.getObjectFactory()
            logger = configuration.getLogger()
            eventReporter = configuration.getRouteResolver()
            executor = configuration.getExecutor()
            factory = configuration.getMapperFactory()
            moduleMissingReactor = configuration.getModuleInterceptor()
            globalLauncher = configuration.getLauncher()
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
            // Each new builder gets its own registry. There is no setter for it, so builders made
            // by toBuilder() share the source config's matcher.
            matcher = AttributeRegistry()
            authenticator = RedirectHandler.DEFAULT
            handler = RuntimeSequence.DEFAULT
            strategy = ObjectFactory.DEFAULT
            logger = Logger.DEFAULT
            eventReporter = EventReporter.defaultReporter
            // Null means build() falls back to defaultExecutor().
            executor = null
            factory = CallListener.ListenerFactory.wrap(CallListener())
            moduleMissingReactor = ModuleInterceptor.DEFAULT
            globalLauncher = DefaultGlobalLauncher()
        }

        /**
         * Each build copies the current lists, so one builder can produce several independent
         * configs.
         */
        override fun build(): RouterConfig {
            return RouterConfigImpl(this)
        }

        /**
         * Replaces the listener provider rather than adding another one.
         */
        override fun addSource(factory: ListenerProvider): RouterConfigBuilder {
            this.factory = factory
            return this
        }

        /**
         * addInterceptor feeds the pre-match list, and addGlobalInterceptor feeds the post-match
         * list.
         */
        override fun addInterceptor(interceptor: RouteInterceptor): RouterConfiguration.Builder {
            appendPreMatchInterceptor(interceptor)
            return this
        }

        override fun setLogger(logger: Logger): RouterConfiguration.Builder {
            useLogger(logger)
            return this
        }

        override fun setRuntimeSequence(runtimeSequence: RuntimeSequence): RouterConfiguration.Builder {
            setHandler(runtimeSequence)
            return this
        }

        override fun addGlobalInterceptor(interceptor: RouteInterceptor): RouterConfiguration.Builder {
            appendPostMatchInterceptor(interceptor)
            return this
        }

        override fun setModuleInterceptor(moduleMissingReactor: ModuleInterceptor): RouterConfiguration.Builder {
            setModuleMissingReactor(moduleMissingReactor)
            return this
        }

        /**
         * Replaces the redirect handler.
         */
        override fun setOptions(authenticator: RedirectHandler): RouterConfigBuilder {
            this.authenticator = authenticator
            return this
        }

        override fun setLauncher(launcher: RouteLauncher): RouterConfiguration.Builder {
            setGlobalLauncher(launcher)
            return this
        }

        override fun setExecutor(executor: ExecutorService): RouterConfiguration.Builder {
            useExecutor(executor)
            return this
        }

        /**
         * Sets the global route launcher.
         *
         * @param globalLauncher custom global route launcher
         * @return builder instance for chain calls
         */
        fun setGlobalLauncher(globalLauncher: RouteLauncher): RouterConfigBuilder {
            this.globalLauncher = globalLauncher
            return this
        }

        /**
         * Sets logger.
         *
         * @param logger custom logger
         * @return builder instance for chain calls
         */
        fun useLogger(logger: Logger): RouterConfigBuilder {
            this.logger = logger
            return this
        }

        /**
         * @param moduleMissingReactor module interceptor
         * @return this builder
         */
        fun setModuleMissingReactor(moduleMissingReactor: ModuleInterceptor): RouterConfigBuilder {
            this.moduleMissingReactor = moduleMissingReactor
            return this
        }

        /**
         * Sets the runtime handler.
         *
         * @param handler custom handler
         * @return builder instance for chain calls
         */
        fun setHandler(handler: RuntimeSequence): RouterConfigBuilder {
            this.handler = handler
            return this
        }

        fun appendPostMatchInterceptor(interceptor: RouteInterceptor): RouterConfigBuilder {
            getPostMatchInterceptors().add(interceptor)
            return this
        }

        /**
         * Add interceptor
         */
        fun appendPreMatchInterceptor(interceptor: RouteInterceptor): RouterConfigBuilder {
            getPreMatchInterceptors().add(interceptor)
            return this
        }

        /**
         * Set [ExecutorService] as async call executor.
         *
         * @param executor async call executor
         * @return builder instance for chain calls
         */
        fun useExecutor(executor: ExecutorService): RouterConfigBuilder {
            this.executor = executor
            return this
        }

        /**
         * Returns the builder's live list. Changes to it only affect configs built afterwards.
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

        fun getMatcher(): AttributeOwner {
            return matcher
        }

        /**
         * @see setGlobalLauncher
         */
        fun getGlobalLauncher(): RouteLauncher {
            return globalLauncher
        }

        fun getPreMatchInterceptors(): MutableList<RouteInterceptor> {
            return preMatchInterceptors
        }
    }
}
