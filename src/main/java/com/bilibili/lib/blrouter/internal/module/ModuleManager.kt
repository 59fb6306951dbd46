/*
 * Holds the router's module registry. It gathers code-generated and entrance module containers and
 * wraps each in a ModuleNode. During initialize it registers their routes and services in parallel
 * through per-thread tables, then merges those tables into one composite table. The merged table
 * goes to the service router and the route dispatcher, and a ModuleDispatcher advances module
 * statuses. Entrances and stubs are queued before initialize; entrances added afterwards are
 * instantiated, registered directly into the merged table and advanced at once.
 */
package com.bilibili.lib.blrouter.internal.module

import android.os.Build
import app.core.CompositeRegistry
import app.core.MergeTask
import app.core.ForkJoinMergeTask
import app.core.ModularServiceRegistry
import app.core.AttributeRouteFilter
import app.core.RouteDispatcher
import app.core.RouteResolver2
import app.core.RouteTable
import app.core.RouterConfig
import app.core.ServiceRegistry2
import app.core.ServiceRegistryBase
import app.core.ServiceRouter
import com.bilibili.lib.blrouter.ModuleInfo
import com.bilibili.lib.blrouter.ModuleStatus
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.ModuleWrapper
import com.bilibili.lib.blrouter.internal.generated.BuiltInModules
import com.bilibili.lib.blrouter.model.StubModuleMeta
import java.util.Collections
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.Future

internal class ModuleManager(
    private val serviceManager: ServiceRouter = ServiceRouter()
) : ServiceRegistryBase(), ModuleCentral {

    override lateinit var config: RouterConfig
    override val services: ServiceRegistry2 get() = serviceManager
    private val routeDispatcher = RouteDispatcher(this)
    override val dispatcher: RouteResolver2 get() = routeDispatcher

    /**
     * Uses the no-argument constructor even when it is not public, by making it accessible. Any
     * reflection failure is rethrown as IllegalStateException naming the class.
     */
    private fun instantiateModule(clazz: Class<out ModuleContainer>): ModuleContainer {
        try {
            val constructor = clazz.getDeclaredConstructor()
            constructor.isAccessible = true
            return constructor.newInstance()
        } catch (e: Exception) {
            throw IllegalStateException("No public empty constructor for ModuleWrapper '${clazz.name}'", e)
        }
    }

    private lateinit var modules: MutableMap<String, ModuleNode>

    /**
     * Code-generated containers are keyed by name first, so an entrance container with the same
     * name replaces one of them. Each remaining container then becomes a ModuleNode attached to
     * this manager.
     */
    private fun buildModuleMap(): MutableMap<String, ModuleNode> {
        val containers = BuiltInModules.modules().associateByTo(HashMap()) { it.data.name }
        entranceClasses.forEach { clazz ->
            val container = instantiateModule(clazz)
            containers[container.data.name] = container
        }
        return containers.mapValuesTo(HashMap()) { (_, container) ->
            ModuleNode().apply {
                attachWrapper(container, this@ModuleManager)
            }
        }
    }

    @Synchronized
    override fun findRoute(name: String): ModuleInfo? = modules[name]

    /**
     * Module dependencies are looked up by name under the manager lock. Class-provider
     * dependencies go through the services registered for the provided class, and only a provider
     * whose module is a ModuleWrapper yields its inner ModuleNode; otherwise the result is null.
     * Any other dependency type throws.
     */
    override fun findModule(dependency: Dependency): ModuleNode? = when (dependency) {
        is ModuleDependency -> {
            synchronized(this) {
                modules[dependency.name]
            }
        }
        is ClassProviderDependency -> {
            val provider =
                serviceManager.getServices(dependency.classProvider.get())
                    .getProvider(dependency.name)
            provider?.module?.let {
                (it as? ModuleWrapper)?.let { wrapper -> wrapper.innerModule as ModuleNode }
            }
        }
        else -> error("Unexpected dependency: $dependency")
    }


    /**
     * Moves one module through the lifecycle dispatcher while holding the manager lock.
     */
    @Synchronized
    override fun createModule(initial: Boolean, module: ModuleNode) {
        lifecycle.advance(initial, listOf(module))
    }

    private lateinit var lifecycle: ModuleDispatcher

    @Synchronized
    fun dispatchPostCreated() {
        lifecycle.setStatus(ModuleStatus.POST_CREATED)
    }

    @Synchronized
    fun initialize(config: RouterConfig) {
        // merge priority: entrance modules > container modules(code-gen) > pending stubs
        requireNonInitialized()

        this.config = config
        config.logger.debug { "select Modules" }
        val modules = buildModuleMap()
        this.modules = modules
        // The dispatcher receives the processor count and the same modules map that lookups read.
        lifecycle =
            ModuleDispatcher(config, Runtime.getRuntime().availableProcessors(), modules)

        config.logger.debug { "perform Register" }
        // register modules
        val tables = Collections.synchronizedSet(HashSet<CompositeRegistry>())
        val resolver = AttributeRouteFilter<IRoutes>(config.config.beginBatch())
        val threadLocalTable = ThreadLocalRouteTable(this, tables, resolver)

        val workPool = config.executor
        val tasks = mutableListOf<Future<*>>()
        // A stub whose name matches a real module is skipped, so real modules take precedence over
        // stubs.
        for ((name, stub) in pendingStubs) {
            if (name in modules) {
                continue
            }
            tasks += workPool.submit(Runnable {
                stub.first.registerRoutes(
                    threadLocalTable.get()!!,
                    stub.second
                )
            })
        }
        // Both queues are emptied here, since registerStub accepts entries only before
        // initialization and addEntrances queues classes only before it.
        pendingStubs.clear()
        entranceClasses.clear()
        for ((_, module) in modules) {
            tasks += workPool.submit(Runnable {
                module.register(threadLocalTable.get()!!)
            })
        }
        // Blocks until every registration finishes. Future.get rethrows a task failure wrapped in
        // ExecutionException, which aborts initialize before the table is assigned.
        for (t in tasks) {
            t.get()
        }
        config.logger.debug { "merge table" }
        // With no per-thread tables, a fresh registry is built from this manager and the resolver.
        // On API 21 or later with a ForkJoinPool, a fork-join task merges the tables. Otherwise a
        // MergeTask runs on the executor and the caller waits for its result.
        val composite =
            when {
                tables.isEmpty() -> {
                    val services = ModularServiceRegistry(this)
                    val route = RouteTable(resolver)
                    CompositeRegistry(services, route)
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && workPool is ForkJoinPool -> workPool.invoke(
                    ForkJoinMergeTask(tables.toList())
                )

                else -> workPool.submit(MergeTask(workPool, tables.toList())).get()
            }
        table = composite

        config.logger.debug { "attach table" }
        // The merged tables are marked, attached to the service router and given to the dispatcher
        // before modules are moved to CREATED.
        composite.routeTable.markInitialized()
        composite.serviceTable.markInitialized()
        serviceManager.attachServiceTable(composite.serviceTable)

        routeDispatcher.setRouteTable(composite.routeTable)
        lifecycle.setStatus(ModuleStatus.CREATED)

        markInitialized()
    }

    @Synchronized
    internal fun addEntrances(entrance: Collection<Class<out ModuleContainer>>) {
        // Before initialization, entrances are only queued; initialize instantiates them in
        // buildModuleMap.
        if (!isInitialized) {
            entranceClasses.addAll(entrance)
        } else {
            // After initialization, any name already in the map is dropped, so an existing module
            // is never replaced.
            val containers = entrance.map { instantiateModule(it) }
                .filterNot { it.data.name in modules }
            val modules = containers.map { container ->
                ModuleNode().apply {
                    attachWrapper(container, this@ModuleManager)
                    this@ModuleManager.modules[container.data.name] = this
                }
            }
            // New modules register directly into the merged table and are then advanced with
            // initial set to false.
            modules.forEach { it.register(table) }
            lifecycle.advance(false, modules)
        }
    }

    /**
     * Assigned only by initialize and read by addEntrances after initialization.
     */
    private lateinit var table: CompositeRegistry

    private val entranceClasses = mutableListOf<Class<out ModuleContainer>>()


    /**
     * Stub metadata paired with its extra argument, keyed by stub name; a later stub with the same
     * name replaces the earlier one.
     */
    private val pendingStubs = HashMap<String, Pair<StubModuleMeta, Any>>()


    @Synchronized
    internal fun registerStub(stub: StubModuleMeta, ext: Any) {
        requireNonInitialized()
        pendingStubs[stub.name] = stub to ext
    }
}
