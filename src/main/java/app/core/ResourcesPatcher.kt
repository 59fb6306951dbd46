/*
 * Extends an app's Resources with extra split paths and shared library paths by rebuilding its
 * ResourcesImpl through reflection on hidden framework classes. ResourcesPatcher.updatePaths first
 * appends the paths to the held context's ApplicationInfo, but only when the path set differs from
 * the last one seen. It then asks ResourcesReflector to swap the impl inside the given Resources.
 * ResourcesReflector resolves every hidden method, constructor and field once in its init block
 * and records the outcome in isAvailable; if that failed, or no key or impl is found, the
 * superclass updatePaths runs instead. The wrapper classes expose the hidden manager and key
 * objects through ImplHolder, and FieldDelegate reads fields from them.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import androidx.annotation.RequiresApi
import com.bilibili.lib.tribe.core.internal.findWebViewPath
import com.bilibili.lib.tribe.core.internal.isBelowPie
import com.bilibili.lib.tribe.core.internal.isHuaweiAndroid10
import com.bilibili.lib.tribe.core.internal.report.ReporterService
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Patcher for [Resources] that adds split and shared library paths.
 */
class ResourcesPatcher(
    private val appContextImpl: Context,
    reporterService: ReporterService
) : ReflectionHolder() {

    /**
     * Compared by equality with the incoming set so ApplicationInfo is rewritten only when the set
     * changes; starting empty means an empty incoming set never triggers a rewrite.
     */
    private var lastSplitPaths: Collection<String> = emptySet()

    private val reflectionHelper = ResourcesReflector(reporterService)

    /**
     * Returns an empty list whenever isHuaweiAndroid10 is true. Otherwise it returns the cached
     * list, and while that is empty it calls findWebViewPath again; a non-null result is stored as
     * a one-element list, but null is not stored, so a later read retries the lookup.
     */
    private var sharedLibraryPaths: List<String> = emptyList()
        get() = if (isHuaweiAndroid10) {
            emptyList()
        } else {
            field.ifEmpty {
                // Cache result.
                findWebViewPath(appContextImpl)?.let { listOf(it) }?.also { field = it } ?: emptyList()
            }
        }

    /** @see ReflectionHolder.updatePaths */
    @RequiresApi(24)
    override fun updatePaths(resources: Resources, all: Set<String>, newPaths: Collection<String>) {
        // Read once so ApplicationInfo and the injected key get the same library list and the
        // getter's lookup runs at most once per call.
        val libs = sharedLibraryPaths

        if (all != lastSplitPaths) {
            try {
                // Appends rather than replaces: splitSourceDirs [a] with all {a, b} becomes [a,
                // b], and a null array stays null only when the added collection is empty.
                appContextImpl.applicationInfo.apply {
                    splitSourceDirs = reflectionHelper.appendPaths(splitSourceDirs, all)
                    sharedLibraryFiles = reflectionHelper.appendPaths(sharedLibraryFiles, libs)
                }
            } catch (t: Throwable) {
                // A failure here is only logged and does not stop the resource injection below.
                Log.w("Tribe", "Update ApplicationInfo failed, libs: $libs, paths: $all.", t)
            }

            // Recorded even when the ApplicationInfo update threw, so the same set is not retried
            // on the next call.
            lastSplitPaths = all
        }

        // injectResources returns false when reflection setup failed or the manager yields no key
        // or impl; only then does the superclass implementation run. An empty path set returns
        // true, so nothing is done for it.
        if (!reflectionHelper.injectResources(resources, all, libs)) {
            super.updatePaths(resources, all, newPaths)
        }
    }

    class ResourcesReflector(reporterService: ReporterService) {
        /**
         * Built on first use by invoking the static getInstance; this needs _getInstance from init
         * and is reached only after injectResources has checked isAvailable.
         */
        private val lazyManager by lazy {
            ResourcesManagerWrapper(_getInstance.invoke(null)!!)
        }

        private lateinit var _getInstance: Method
        private lateinit var _findKeyForResourceImplLocked: Method
        private lateinit var _findOrCreateResourcesImplForKeyLocked: Method
        private lateinit var _setImpl: Method
        private lateinit var _getImpl: Method

        private lateinit var _constructResourcesKey: Constructor<*>
        private lateinit var _mResDir: Field
        private lateinit var _mSplitResDirs: Field
        private lateinit var _mOverlayDirs: Field
        private lateinit var _mLibDirs: Field
        private lateinit var _mDisplayId: Field
        private lateinit var _mOverrideConfiguration: Field
        private lateinit var _mCompatInfo: Field

        /**
         * Becomes true in init when only the findOrCreateResourcesImplForKeyLocked overload with a
         * leading String exists; findOrCreate then passes the extra name argument.
         */
        var usesLegacyLookup = false
            private set

        /**
         * True only if every lookup in init succeeded; injectResources checks it before touching
         * any lateinit member, which would throw if left unset.
         */
        private val isAvailable: Boolean

        init {
            isAvailable = try {
                val managerCls = Class.forName("android.app.ResourcesManager")
                val keyCls = Class.forName("android.content.res.ResourcesKey")
                _getInstance = managerCls.getDeclaredMethod("getInstance")

                // The ResourcesImpl class is taken from getImpl's return type, so setImpl's
                // parameter type is found without naming that class.
                val resourcesImplCls =
                    Resources::class.java.getDeclaredMethod("getImpl").run {
                        _getImpl = this
                        returnType
                    }
                _setImpl = Resources::class.java.getDeclaredMethod(
                    "setImpl",
                    resourcesImplCls
                )
                if (isBelowPie) {
                    _findKeyForResourceImplLocked = managerCls.getDeclaredMethod(
                        "findKeyForResourceImplLocked",
                        resourcesImplCls
                    ).apply { isAccessible = true }
                    _findOrCreateResourcesImplForKeyLocked = managerCls.getDeclaredMethod(
                        "findOrCreateResourcesImplForKeyLocked",
                        keyCls
                    ).apply { isAccessible = true }
                } else {
                    // Methods are looked up by calling Class.getDeclaredMethod through reflection.
                    val getDeclaredMethodMethod = Class::class.java.getDeclaredMethod(
                        "getDeclaredMethod",
                        String::class.java,
                        Array<Class<*>>::class.java
                    )
                    // The reflective call returns Any, so the result is cast to Method before it
                    // is made accessible.
                    _findKeyForResourceImplLocked =
                        getDeclaredMethodMethod(
                            managerCls,
                            "findKeyForResourceImplLocked",
                            arrayOf(resourcesImplCls)
                        )
                            .run {
                                this as Method
                                isAccessible = true
                                this
                            }
                    // Because getDeclaredMethod is itself invoked reflectively, a missing method
                    // arrives as InvocationTargetException wrapping NoSuchMethodException; any
                    // other cause is rethrown, ending init with isAvailable false.
                    _findOrCreateResourcesImplForKeyLocked =
                        try {
                            getDeclaredMethodMethod(
                                managerCls,
                                "findOrCreateResourcesImplForKeyLocked",
                                arrayOf(keyCls)
                            )
                        } catch (ite: InvocationTargetException) {
                            // Falls back to the overload that also takes a String when the single-key one is missing.
                            if (ite.targetException is NoSuchMethodException) {
                                usesLegacyLookup = true
                                getDeclaredMethodMethod(
                                    managerCls,
                                    "findOrCreateResourcesImplForKeyLocked",
                                    arrayOf(java.lang.String::class.java, keyCls)
                                )
                            } else throw ite
                        }.run {
                            this as Method
                            isAccessible = true
                            this
                        }
                }

                val compatInfoCls = Class.forName("android.content.res.CompatibilityInfo")
                // Parameter order must match the newInstance call in ResourcesKeyWrapper: resDir,
                // split dirs, overlay dirs, lib dirs, display id, override configuration, compat
                // info.
                _constructResourcesKey = keyCls.getDeclaredConstructor(
                    String::class.java,
                    Array<String>::class.java,
                    Array<String>::class.java,
                    Array<String>::class.java,
                    Int::class.java,
                    Configuration::class.java,
                    compatInfoCls,
                )
                _mResDir = keyCls.getDeclaredField("mResDir")
                _mSplitResDirs = keyCls.getDeclaredField("mSplitResDirs")
                if (isBelowPie) {
                    _mOverlayDirs = keyCls.getDeclaredField("mOverlayDirs")
                    _mLibDirs = keyCls.getDeclaredField("mLibDirs")
                    _mDisplayId = keyCls.getDeclaredField("mDisplayId")
                    _mOverrideConfiguration = keyCls.getDeclaredField("mOverrideConfiguration")
                    _mCompatInfo = keyCls.getDeclaredField("mCompatInfo")
                } else {
                    // On this branch getField is itself called through reflection, mirroring the
                    // method lookups above.
                    val getFieldMethod = Class::class.java.getDeclaredMethod(
                        "getField",
                        String::class.java
                    )
                    _mOverlayDirs = getFieldMethod(keyCls, "mOverlayDirs") as Field
                    _mLibDirs = getFieldMethod(keyCls, "mLibDirs") as Field
                    _mDisplayId = getFieldMethod(keyCls, "mDisplayId") as Field
                    _mOverrideConfiguration = getFieldMethod(keyCls, "mOverrideConfiguration") as Field
                    _mCompatInfo = getFieldMethod(keyCls, "mCompatInfo") as Field
                }

                true
            } catch (e: Exception) {
                // Any failed lookup is reported as RES_N and leaves isAvailable false; members
                // assigned after the failing step stay uninitialized.
                reporterService.reportReflectionFailure(ReporterService.ReflectionType.RES_N, e)
                false
            }
        }

        /**
         * Returns paths unchanged, even null, when newPaths is empty; otherwise it treats null as
         * empty and adds each path not yet present, in order. Example: [x] plus [y, x, y, z] gives
         * [x, y, z], since each path is checked against the growing array.
         */
        fun appendPaths(
            paths: Array<String>?,
            newPaths: Collection<String>
        ): Array<String>? {
            if (newPaths.isEmpty()) {
                return paths
            }

            var s: Array<String> = paths ?: emptyArray()
            newPaths.forEach {
                if (!s.contains(it)) {
                    s += it
                }
            }
            return s
        }

        fun injectResources(
            resources: Resources,
            paths: Collection<String>,
            sharedLibraries: Collection<String>
        ): Boolean {
            if (!isAvailable) {
                return false
            }

            // Nothing to add.
            if (paths.isEmpty()) {
                return true
            }

            // Locks on the hidden manager instance, so finding the key, creating the impl and
            // swapping it happen as one step for threads locking the same object.
            synchronized(manager.actual) {
                val managerWrapper = manager

                // The current impl's key is the base; if the manager has no key for it, false
                // makes the caller fall back.
                val impl = _getImpl(resources)!!
                val implKey = managerWrapper.findKey(impl) ?: return false

                // The new key copies every field of the old one except split dirs and lib dirs,
                // which get paths and sharedLibraries appended.
                val newImplKey = ResourcesKeyWrapper(implKey, paths, sharedLibraries)
                // Null is passed as the name, which is forwarded only when usesLegacyLookup is
                // true.
                val newImpl = manager.findOrCreate(null, newImplKey) ?: return false

                // Only the impl inside this Resources object is replaced; callers keep the same
                // Resources instance.
                _setImpl(resources, newImpl)
            }

            return true
        }

        /**
         * Every use goes through the one lazily created wrapper.
         */
        private val manager: ResourcesManagerWrapper
            get() = lazyManager


        /**
         * Both methods are called only from inside the synchronized block in injectResources.
         */
        inner class ResourcesManagerWrapper(override val actual: Any) : ImplHolder {

            fun findKey(impl: Any): ResourcesKeyWrapper? {
                val key = _findKeyForResourceImplLocked(actual, impl)
                return if (key != null) ResourcesKeyWrapper(key) else null
            }

            /**
             * Picks the argument list matching whichever overload init resolved.
             */
            fun findOrCreate(name: String?, key: ImplHolder): Any? = if (usesLegacyLookup) {
                _findOrCreateResourcesImplForKeyLocked(actual, name, key.actual)
            } else {
                _findOrCreateResourcesImplForKeyLocked(actual, key.actual)
            }
        }

        inner class ResourcesKeyWrapper(override val actual: Any) :
            ImplHolder {

            /**
             * Each property reads the wrapped key's field on every access through FieldDelegate;
             * nothing is cached.
             */
            val mResDir: Any? by FieldDelegate(_mResDir)
            val mSplitResDirs: Array<String>? by FieldDelegate(_mSplitResDirs)
            val mOverlayDirs: Any? by FieldDelegate(_mOverlayDirs)
            val mLibDirs: Array<String>? by FieldDelegate(_mLibDirs)
            val mDisplayId: Any? by FieldDelegate(_mDisplayId)
            val mOverrideConfiguration: Any? by FieldDelegate(_mOverrideConfiguration)
            val mCompatInfo: Any? by FieldDelegate(_mCompatInfo)

            constructor(
                res: ResourcesKeyWrapper,
                extraSplitDirs: Collection<String>,
                extraLibs: Collection<String>
            ) : this(
                _constructResourcesKey.newInstance(
                    res.mResDir,
                    appendPaths(res.mSplitResDirs, extraSplitDirs),
                    res.mOverlayDirs,
                    appendPaths(res.mLibDirs, extraLibs),
                    res.mDisplayId,
                    res.mOverrideConfiguration,
                    res.mCompatInfo
                )
            )
        }
    }

    /**
     * Common view of a wrapped hidden object, letting FieldDelegate and findOrCreate reach the raw
     * instance.
     */
    interface ImplHolder {

        val actual: Any
    }

    /**
     * The cast to T is unchecked because of erasure, so a type mismatch surfaces only where the
     * value is used.
     */
    class FieldDelegate<T>(private val filed: Field) : ReadOnlyProperty<ImplHolder, T> {

        override fun getValue(thisRef: ImplHolder, property: KProperty<*>): T =
            filed.get(thisRef.actual) as T
    }
}
