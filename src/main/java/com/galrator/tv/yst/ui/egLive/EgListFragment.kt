package com.galrator.tv.yst.ui.egLive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.api.eg.EgList
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.widget.NormalEgItemBinder
import com.galrator.tv.yst.widget.SpecialEgItemBinder
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import java.lang.ref.WeakReference

/**
 * One game's contests on the e-sports list page (EgLiveListActivity's right side): the pages of
 * /x/tv/index/esports for the game, each contest as the versus card or, for a single-winner game
 * (gameType 1), the winner card; a click opens the contest as the home e-sport tab does.
 */
class EgListFragment : BaseSideFragment(), AdapterListener {
    private var gameId = ""
    private var recyclerView: RecyclerView? = null
    private var loadingView: LoadingImageView? = null
    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter(items)
    private var page = 1
    private var hasMore = true
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_eg_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gameId = arguments?.getString(KEY_GAME_ID).orEmpty()
        val listener = WeakReference<AdapterListener>(this)
        adapter.register(EgDetail::class).to(NormalEgItemBinder(listener), SpecialEgItemBinder(listener))
            .withKotlinClassLinker { _, item ->
                if (item.gameType == 1) SpecialEgItemBinder::class else NormalEgItemBinder::class
            }
        loadingView = LoadingImageView.attachTo(view.findViewById<FrameLayout>(R.id.loading_view_content)!!)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        val layoutManager = LinearLayoutManager(context)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last card shows.
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() >= items.size - 1) {
                    page++
                    load()
                }
            }
        })
        recyclerView = list
        loadingView?.setRefreshing()
        load()
    }

    private fun load() {
        loading = true
        val accessKey = BiliAccount.get(context).accessKey ?: ""
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .egLiveIndex(accessKey, gameId, page, PAGE_SIZE)
            .enqueue(ListCallback(WeakReference(this), page))
    }

    private fun onPage(result: EgList?, requested: Int) {
        loading = false
        needReload = false
        loadingView?.setRefreshComplete()
        val contests = result?.list.orEmpty()
        if (requested == 1) {
            items.clear()
            if (contests.isEmpty()) {
                loadingView?.setRefreshNothing()
                loadingView?.showEmptyTips(R.string.nothing_show)
            }
        }
        val start = items.size
        items.addAll(contests)
        hasMore = contests.isNotEmpty() && items.size < result?.total ?: 0
        if (requested == 1) adapter.notifyDataSetChanged() else adapter.notifyItemRangeInserted(start, contests.size)
    }

    private fun onPageError(requested: Int) {
        loading = false
        if (requested == 1) {
            needReload = true
            loadingView?.setRefreshError()
        } else {
            page--
        }
    }

    /** Focus into the list from the side bar: the first card. */
    fun requestContentFocus() {
        val list = recyclerView ?: return
        (list.layoutManager?.findViewByPosition(0) ?: list).requestFocus()
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    override fun onItemClick(position: Int, v: View?) {
        val detail = items.getOrNull(position) as? EgDetail ?: return
        val from = InfoEyesReportHelper.generateLiveFrom("tv_competition_list", null, "${detail.cid}", null)
        detail.jump(TvUtils.getWrapperActivity(v?.context ?: context), from, "in", "list", gameId, "")
    }

    /** Whether the page has something to take the focus, as the other side pages answer (visible with items). */
    override fun canReload(): Boolean = isVisible && adapter.itemCount > 0

    override fun reload() {
        page = 1
        loadingView?.setRefreshing()
        load()
    }

    override fun offsetFocusByNotifyDataChange() {}

    private class ListCallback(private val fragment: WeakReference<EgListFragment>, private val requested: Int) :
        BiliApiDataCallback<EgList>() {
        override fun onDataSuccess(data: EgList?) {
            fragment.get()?.onPage(data, requested)
        }

        override fun onError(t: Throwable?) {
            fragment.get()?.onPageError(requested)
        }

        override fun isCancel(): Boolean = fragment.get()?.isAdded != true
    }

    companion object {
        private const val KEY_GAME_ID = "game_id"
        private const val PAGE_SIZE = 20

        fun newInstance(gameId: Int): EgListFragment = EgListFragment().apply {
            arguments = Bundle().apply { putString(KEY_GAME_ID, gameId.toString()) }
        }
    }
}
