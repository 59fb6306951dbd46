/*
 * Pages recommendation rows for one module into a DynamicAdapter, driven by DPAD-down key presses.
 * setRecommendData resets the paging state and makes the first request. After that, onKeyEvent
 * checks whether the focused row sits at or past the adapter size recorded before the last page
 * was added, and if more data exists and nothing is loading, it requests the next page. Each
 * response gets the rows held back from the previous page put in front. While more pages remain it
 * is trimmed to a multiple of four, then split on an IO thread into four-item MainRecommendV3
 * groups and appended on the main thread. isLoading, pageIndex and pendingItemsList are shared
 * between the Retrofit callback and that coroutine.
 */
package app.core

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModDetailModel
import com.galrator.tv.yst.ui.main.content.dynamic.DynamicAdapter
import com.galrator.tv.yst.widget.itembinder.utils.add
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 负责home页面推荐视频的网络请求获取,和焦点监听
 */
class RecommendLoader(private val adapter: DynamicAdapter, private val recyclerView: RecyclerView?) {
    /**
     * Zero-based page number sent to modDetail; it advances only after a page's groups are added,
     * and page 0 is the only one whose first group keeps the module title.
     */
    private var pageIndex = 0
    private val pageSize = 120
    private var isLoading = false
    /**
     * Adapter size captured just before the latest page is appended, so it marks where the newest
     * rows begin. For example, with 10 rows and then a page of 30, itemsCount is 10, and focusing
     * position 10 or beyond on DPAD down asks for the next page.
     */
    private var itemsCount = 0
    /**
     * Tail rows cut from a page so that every group holds four; they are put ahead of the next
     * page's rows in their original order.
     */
    private val pendingItemsList: MutableList<MainRecommendV3.Data> = ArrayList()
    private var mRecommendData: MainRecommendV3? = null
    private var mHasMore = true
    private var focusedChild: View? = null
    /**
     * 更新items数量
     */
    private fun updateItemCount(){
        itemsCount = adapter.itemCount
        // Runs only when a page brings rows; failures and empty pages just clear isLoading, so
        // the page can be retried on the next DPAD down.
        isLoading = false
    }

    private var mRequestJob: Job? = null

    private var mCall: Call<GeneralResponse<ModDetailModel>>? = null

    /**
     * 请求接口
     */
    private fun requestModDetail() {
        if (mRecommendData == null) return

        isLoading = true
        val recommendData = mRecommendData!!

        val biliApiService = ServiceGenerator.createService(
            BiliApiApiService::class.java
        )

        val call = biliApiService.modDetail(
            recommendData.id,
            pageSize,
            pageIndex,
            BiliAccount.get(FoundationAlias.getFapp()).accessKey
        )
        mCall = call
        call.enqueue(object : Callback<GeneralResponse<ModDetailModel>> {
            override fun onFailure(call: Call<GeneralResponse<ModDetailModel>>, t: Throwable) {
                // Cancelled calls leave the state alone, because setRecommendData has already
                // reset it for a new module.
                if (call.isCanceled) return
                isLoading = false
            }

            override fun onResponse(
                call: Call<GeneralResponse<ModDetailModel>>,
                response: Response<GeneralResponse<ModDetailModel>>
            ) {
                if (call.isCanceled) return
                isLoading = false

                // A missing body or data ends here with isLoading cleared and pageIndex unchanged,
                // so the same page is asked for again.
                val detailModel = response.body()?.data ?: return
                val items = detailModel.items ?: ArrayList()
                mHasMore = detailModel.hasMore

                if (items.isEmpty() && pendingItemsList.isEmpty()) {
                    return
                }

                // Held-back rows go first, since they come before the new page in server order.
                if (pendingItemsList.isNotEmpty()) {
                    items.addAll(0, pendingItemsList)
                    pendingItemsList.clear()
                }

                // Taken before adapter.add so that itemsCount points at the first new row.
                updateItemCount()

                // 将异步计算耗时操作放到后台线程执行
                mRequestJob = GlobalScope.launch(Dispatchers.Main) {
                    val paramsList = withContext(Dispatchers.IO) {
                        // While more pages remain, tail rows move to pendingItemsList until the
                        // count is a multiple of four; for example, 122 rows keep 120 (30 groups)
                        // and hold back 2. On the last page, or with four or fewer rows, nothing
                        // is held back and the final group may be short.
                        while (mHasMore && items.size % 4 != 0 && items.size > 4) {
                            items.removeLastOrNull()?.let { lastItem ->
                                pendingItemsList.add(0, lastItem)
                            }
                        }
                        splitIntoPages(recommendData, items)
                    }
                    pageIndex++
                    adapter.add(paramsList)
                }
            }
        })
    }

    /**.
     * 检查当前焦点位置,判断是否需要加载更多数据
     */
    private fun checkFocusedPosition() {
        if (mRecommendData == null) {
            return
        }
        val rv = recyclerView ?: return

        // 获取当前焦点 View
        val focus = rv.focusedChild
        if (focus != null) {
            focusedChild = focus
            // 如果当前焦点在 adapter 的最后几个 item 上，则准备加载更多数据
            if (rv.getChildAdapterPosition(focusedChild!!) >= itemsCount) {
                loadMoreIfNeeded()
            }
        }
    }

    private fun loadMoreIfNeeded() {
        // 只有在还有更多数据且不在加载中的情况下才请求
        if (mHasMore && !isLoading) {
            requestModDetail()
        }
    }

    /**
     * 将recommnedData的data列表分割成每页4个item的集合
     * >4才会拆分
     */
    fun splitIntoPages(
        recommendData: MainRecommendV3,
        items: ArrayList<MainRecommendV3.Data>
    ): List<MainRecommendV3> {
        val itemsList: MutableList<MainRecommendV3> = ArrayList()
        // pageIndex is read here, on the IO thread, before the main thread increments it.
        val originTitle = if (pageIndex == 0) recommendData.title else null
        val itemsListSize = items.size

        if (itemsListSize > 4) {
            val keepSize = 4
            var startIndex = 0
            var endIndex = keepSize
            var isFirst = true

            // Walks four-item windows with endIndex clamped to the size, so 10 rows give [0,4),
            // [4,8) and [8,10), and the loop stops once startIndex 12 passes endIndex 10.
            while (startIndex < endIndex) {
                val subList = items.subList(startIndex, endIndex)

                val item = MainRecommendV3().apply {
                    type = recommendData.type
                    regionSceneModule = recommendData.regionSceneModule
                    if (isFirst) {
                        title = originTitle
                    }
                    data = ArrayList(subList)
                }
                itemsList.add(item)

                isFirst = false
                startIndex += keepSize
                endIndex += keepSize
                endIndex = min(endIndex, items.size)
            }
        } else {
            // Four rows or fewer reuse and modify the passed-in module object itself instead of
            // copying it.
            recommendData.title = originTitle
            recommendData.data = items
            itemsList.add(recommendData)
        }
        return itemsList
    }

    /**
     * 设置按键事件
     */
    fun onKeyEvent(event: KeyEvent?) {
        if (event == null) return

        when (event.keyCode) {
            // Only the press of DPAD down is used; key releases and other keys are ignored.
            KeyEvent.KEYCODE_DPAD_DOWN -> if (event.action == KeyEvent.ACTION_DOWN) {
                checkFocusedPosition()
            }
        }
    }

    /**
     * 设置推荐数据
     */
    fun setRecommendData(mainRecommendV3: MainRecommendV3) {
        // Starts paging again from the first page, dropping any request still in flight, and
        // loads it.
        mCall?.cancel()
        mRequestJob?.cancel()
        isLoading = false
        pendingItemsList.clear()
        pageIndex = 0
        mHasMore = true
        mRecommendData = mainRecommendV3
        loadMoreIfNeeded()
    }

    /**
     * Cancels only the coroutine that splits and adds a page; mCall is not cancelled here.
     */
    fun cancelLoad() {
        mRequestJob?.cancel()
    }
}
