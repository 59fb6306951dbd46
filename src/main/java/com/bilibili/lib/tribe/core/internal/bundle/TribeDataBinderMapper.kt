/*
 * Routes data binding lookups to DataBinderMapperImpl classes loaded lazily from bundles. Each
 * lookup first asks every mapper already loaded, in load order, and only on a miss polls entries
 * from the host's pendingQueue, loading each class through that bundle's loader from loaderFactory
 * until one answers. Loaded mappers are kept in a CopyOnWriteArrayList, so later lookups reuse
 * them and each iteration runs over a snapshot even while another thread appends.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import android.util.Log
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import java.util.concurrent.CopyOnWriteArrayList

internal class TribeDataBinderMapper(private val bundleService: BundleHost) : DataBinderMapper() {

    /**
     * Grows only, appended in the order bundles are loaded; when two mappers answer the same
     * lookup, the earlier one wins.
     */
    private val mappers = CopyOnWriteArrayList<DataBinderMapper>()

    /**
     * `not` is the miss value (null, or 0 for layout ids). Each call consumes one pending entry,
     * and a mapper that misses is kept while the next entry is tried. Returns null if the queue is
     * empty. An entry whose loader or class is missing or is no DataBinderMapper is dropped and
     * the next entry is tried.
     */
    private fun <T> loadMapper(not: T?, block: DataBinderMapper.() -> T?): T? {
        val pending = bundleService.pendingQueue.poll() ?: return null
        return try {
            val clazz = bundleService.loaderFactory[pending.bundleName]?.loadClass("${pending.packageName}.DataBinderMapperImpl")
            val mapper = clazz?.takeIf { DataBinderMapper::class.java.isAssignableFrom(it) }?.newInstance() as? DataBinderMapper
            if (mapper == null) return loadMapper(not, block)
            mappers.add(mapper)
            val result = block(mapper)
            if (result == not) {
                loadMapper(not, block)
            } else {
                result
            }
        } catch (e: ClassNotFoundException) {
            Log.w("TribeDataBinderMapper", "fail to load data binding mapper-${pending.bundleName}@${pending.packageName}", e)
            loadMapper(not, block)
        } catch (e: IllegalAccessException) {
            Log.w("TribeDataBinderMapper", "fail to load data binding mapper-${pending.bundleName}@${pending.packageName}", e)
            null
        } catch (e: InstantiationException) {
            Log.w("TribeDataBinderMapper", "fail to load data binding mapper-${pending.bundleName}@${pending.packageName}", e)
            null
        }
    }

    /**
     * Example: if no loaded mapper knows id 5, pending bundles are loaded one by one until one
     * returns a name, or null once the queue is empty.
     */
    override fun convertBrIdToString(id: Int): String? {
        mappers.forEach { mapper ->
            mapper.convertBrIdToString(id)?.also { return it }
        }
        return loadMapper(null) {
            convertBrIdToString(id)
        }
    }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        mappers.forEach { mapper ->
            mapper.getDataBinder(bindingComponent, view, layoutId)?.also { return it }
        }
        return loadMapper(null) {
            getDataBinder(bindingComponent, view, layoutId)
        }
    }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? {
        mappers.forEach { mapper ->
            mapper.getDataBinder(bindingComponent, views, layoutId)?.also { return it }
        }
        return loadMapper(null) {
            getDataBinder(bindingComponent, views, layoutId)
        }
    }

    /**
     * Zero is the miss value here: a loaded mapper returning 0 is skipped, and loadMapper(0) keeps
     * loading until a non-zero id turns up, with its null on an empty queue turned back into 0.
     */
    override fun getLayoutId(tag: String): Int {
        mappers.forEach { mapper ->
            val layoutId = mapper.getLayoutId(tag)
            if (layoutId != 0) {
                return layoutId
            }
        }
        return loadMapper(0) {
            getLayoutId(tag)
        } ?: 0
    }
}
