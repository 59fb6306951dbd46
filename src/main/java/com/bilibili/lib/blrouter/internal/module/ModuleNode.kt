/*
 * Runtime node for one module, tracking its lifecycle from INITIALIZED through dependency
 * resolution, creation and post-creation. attachWrapper must run first, since meta, create and the
 * other steps read the lateinit wrapper and central it sets. Each lifecycle step calls
 * checkStatus, which lets it run only while the status is still below the state that step leads
 * to, so repeating a step fails with IllegalArgumentException. Meta reads name, priority and boot
 * mode straight from the container's ModuleData and builds attributes once, on demand.
 */
package com.bilibili.lib.blrouter.internal.module

import android.os.SystemClock
import com.bilibili.lib.blrouter.BootStrapMode
import com.bilibili.lib.blrouter.EventReporter
import com.bilibili.lib.blrouter.ModuleMeta
import com.bilibili.lib.blrouter.ModuleStatus
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteTag
import com.bilibili.lib.blrouter.internal.Registry
import com.bilibili.lib.blrouter.internal.incubating.AttributeHolder
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer
import com.bilibili.lib.blrouter.AttributeContainerFactory

class ModuleNode : AttributeHolder {

    /**
     * Only this class can set it, and only create does so, filling in an empty list when it is
     * unset; reading it before create throws.
     */
    override lateinit var moduleInterceptors: List<RouteInterceptor>
        private set

    override val meta = Meta()

    override var status: ModuleStatus = ModuleStatus.INITIALIZED
        private set

    private lateinit var central: ModuleCentral

    private lateinit var wrapper: ModuleContainer

    /**
     * This module declare dependencies list.
     */
    lateinit var dependencies: List<ModuleNode>

    /**
     * Binds this node to [wrapper] and [central].
     */
    fun attachWrapper(wrapper: ModuleContainer, central: ModuleCentral) {
        this.central = central
        this.wrapper = wrapper
        wrapper.attach(this, central.services)
    }

    /**
     * Runs the module's onCreate and reports how long it took.
     */
    fun create(reporter: EventReporter) {
        // Requires status below CREATED, so a second create, or one after post-create, is
        // rejected.
        checkStatus(ModuleStatus.CREATED)
        // Modules whose API is the shared default skip onCreate and its report; isDefault itself
        // builds the API on its first call.
        if (!wrapper.isDefault()) {
            val name = meta.name
            val begin = SystemClock.uptimeMillis()
            wrapper.onCreate(ModuleRouteTag())
            // Duration is end minus start uptime in milliseconds, sent as a string: begin 1000 and
            // end 1012 reports "12". Uptime is not moved by wall-clock changes.
            reporter.report("blrouter.module.lifecycle", mapOf("moduleName" to name, "event" to "ON_CREATE", "duration" to "${SystemClock.uptimeMillis() - begin}"))
        }
        if (!::moduleInterceptors.isInitialized) {
            moduleInterceptors = emptyList()
        }
        // Status changes only after onCreate returns, so if onCreate throws, the node stays below
        // CREATED and create can be called again.
        status = ModuleStatus.CREATED
    }

    fun postCreate(reporter: EventReporter) {
        // Checks only that status is below POST_CREATED; it does not itself require that create
        // has already run.
        checkStatus(ModuleStatus.POST_CREATED)
        if (!wrapper.isDefault()) {
            val name = meta.name
            val begin = SystemClock.uptimeMillis()
            wrapper.onPostCreate()
            reporter.report("blrouter.module.lifecycle", mapOf("moduleName" to name, "event" to "ON_POST_CREATE", "duration" to "${SystemClock.uptimeMillis() - begin}"))
        }
        status = ModuleStatus.POST_CREATED
    }

    fun register(registry: Registry) {
        // Permitted only while status is below RESOLVED; register leaves status unchanged.
        checkStatus(ModuleStatus.RESOLVED)
        wrapper.onRegister(registry)
    }

    override fun maybeCreate(): AttributeHolder {
        // Nodes below CREATED ask central to create them with force set to true; nodes already
        // created return at once. Either way the node returns itself.
        if (status < ModuleStatus.CREATED) {
            central.createModule(true, this)
        }
        return this
    }

    fun resolveDependencies() {
        // Specs that central cannot find are dropped by mapNotNull, so three declared specs with
        // one unknown yield a list of two nodes.
        dependencies = wrapper.data.dependencies.mapNotNull { central.findModule(it) }
        status = ModuleStatus.RESOLVED
    }

    override val attributes: InternalAttributeContainer
        get() = meta.attributes

    private fun checkStatus(expected: ModuleStatus) {
        // Throws IllegalArgumentException with this message once status has reached or passed
        // expected, using ModuleStatus ordering.
        require(status < expected) {
            "Module ${meta.name} status should before $expected but is $status"
        }
    }

    /**
     * As an inner class, each getter reads the enclosing node's wrapper at call time and throws if
     * attachWrapper has not run.
     */
    inner class Meta : ModuleMeta {

        override val name: String
            get() = wrapper.data.name

        override val priority: Int
            get() = wrapper.data.priority

        override val bootStrapMode: BootStrapMode
            get() = wrapper.data.mode

        /**
         * Built once from the data's attribute pairs and cast to the internal type; the cast fails
         * on first access if the factory returns a different container type.
         */
        override val attributes: InternalAttributeContainer by lazy { AttributeContainerFactory.fromCollection(wrapper.data.attributes.asList()) as InternalAttributeContainer }

        /**
         * Lazily maps the resolved dependency nodes to their metas, so resolveDependencies must
         * have run before the first read.
         */
        private val dependencyMetas: List<Meta> by lazy {
            dependencies.map { it.meta }
        }
    }

    /**
     * Empty tag type that create passes to the module API's onCreate.
     */
    inner class ModuleRouteTag: RouteTag
}
