/*
 * Pages a module's detail items into four-item card modules as focus moves down a RecyclerView.
 * start resets paging and issues the first request. After that, each D-pad down press checks
 * whether the focused row is within preloadCount of the last recorded adapter count, and if so
 * requests the next page. A loading flag blocks overlapping requests, and hasMore stops requests
 * once the server reports the end. Each response is trimmed to whole rows of four with the
 * remainder carried forward, split into modules and delivered to the callback, and focus is
 * restored if the list lost it.
 */
package com.galrator.tv.yst.ui.main.content.dynamicview

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModDetailModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.math.min

internal class LoadMoreController(private val adapter: NewDynamicAdapter, private val recyclerView: RecyclerView?) {

    /**
     * Number of items asked for in each page request.
     */
    private val requestSize = 120
    private var focusedView: View? = null
    private var moduleData: MainRecommendV3? = null

    private var preloadCount = 4
    /**
     * Adapter item count recorded whenever a request finishes; checkFocusedChild compares focused
     * positions against it.
     */
    private var lastItemCount = 0
    private var page = 0
    private var hasMore = true
    private var loading = false
    private var callback: BiliApiDataCallback<List<MainRecommendV3>>? = null

    /**
     * Items held back from the previous page so earlier pages show only full rows; they are
     * prepended to the next response.
     */
    private val pendingItems = mutableListOf<MainRecommendV3.Data>()

    fun getCallback() = callback

    /**
     * Resets page and hasMore only; pendingItems and the loading flag keep their current values.
     */
    fun start(data: MainRecommendV3, callback: BiliApiDataCallback<List<MainRecommendV3>>) {
        page = 0
        hasMore = true
        moduleData = data
        this.callback = callback
        loadMoreIfNeeded()
    }

    fun onKeyEvent(event: KeyEvent?) {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                checkFocusedChild()
            }
        }
    }

    private fun checkFocusedChild() {
        moduleData ?: return
        val recyclerView = recyclerView ?: return
        val focusedChild = recyclerView.focusedChild ?: return
        // Remembered so focus can be put back on this view after new data is delivered.
        focusedView = focusedChild
        val position = recyclerView.getChildAdapterPosition(focusedChild)
        // Example: with lastItemCount 20 and preloadCount 4, focus at position 16 or later
        // triggers a load.
        if (position >= lastItemCount - preloadCount) {
            loadMoreIfNeeded()
        }
    }

    private fun loadMoreIfNeeded() {
        if (hasMore && !loading) {
            requestModDetail()
        }
    }

    private fun requestModDetail() {
        val data = moduleData ?: return
        loading = true
        val serv = ServiceGenerator.createService(BiliApiApiService::class.java)
        val call = serv.modDetail(data.id, requestSize, page, BiliAccount.get(FoundationAlias.getFapp()).getAccessKey())
        call.enqueue(object: Callback<GeneralResponse<ModDetailModel>> {
            override fun onResponse(
                call: Call<GeneralResponse<ModDetailModel>>,
                response: Response<GeneralResponse<ModDetailModel>>
            ) {
                // Runs before the body is checked, so a null body or an empty page still clears
                // loading.
                finishLoading()
                val model = response.body()?.data ?: return
                val items = model.items ?: ArrayList()
                hasMore = model.hasMore
                // When the page is empty and either more pages remain or nothing is held back,
                // nothing is delivered and page stays the same; an empty final page with held
                // items still flushes them.
                if (items.isEmpty() && (hasMore || pendingItems.isEmpty())) return

                if (pendingItems.isNotEmpty()) {
                    items.addAll(0, pendingItems)
                    pendingItems.clear()
                }
                // Keep full rows of four while more pages follow; the rest waits for the next page
                while (hasMore && items.size % 4 != 0 && items.size > 4) {
                    val item = items.removeLastOrNull()
                    if (item != null) {
                        pendingItems.add(0, item)
                    }
                }
                val cb = callback
                cb?.onDataSuccess(splitIntoModules(data, items))

                val rv = recyclerView
                if (rv != null) {
                    // Posted to run later on the view's message queue, after onDataSuccess
                    // returns; focus is restored only if the RecyclerView has no focused child.
                    rv.post {
                        val view = focusedView
                        if (view != null && rv.focusedChild == null) {
                            view.requestFocus()
                        }
                    }
                }

                // Advanced only after a page is delivered, so splitIntoModules sees page 0 while
                // handling the first response.
                page++
            }

            override fun onFailure(call: Call<GeneralResponse<ModDetailModel>>, t: Throwable) {
                finishLoading()
            }
        })
    }

    private fun finishLoading() {
        lastItemCount = adapter.getItemCount()
        loading = false
    }

    /**
     * Example: 10 items give modules of 4, 4 and 2, all type 35, with the title only on the first
     * and only for page 0; 4 or fewer items reuse and mutate data itself instead of creating new
     * modules.
     */
    fun splitIntoModules(data: MainRecommendV3, items: ArrayList<MainRecommendV3.Data>): List<MainRecommendV3> {
        val newModules = mutableListOf<MainRecommendV3>()
        val title = if (page == 0) data.title else null
        if (items.size <= 4) {
            data.title = title
            data.data = items
            data.type = 35
            newModules.add(data)
        } else {
            var start = 0
            var end = 4
            var isFirst = true
            while (start < end) {
                val range = items.subList(start, end)
                val newModule = MainRecommendV3()
                newModule.type = 35
                newModule.regionSceneModule = data.regionSceneModule
                if (isFirst) newModule.title = title
                newModule.data = ArrayList(range)
                newModules.add(newModule)
                start += 4
                end += 4
                end = min(end, items.size)
                isFirst = false
            }
        }
        return newModules
    }
}
