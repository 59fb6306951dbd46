package com.galrator.tv.yst.ui.bangumi.follow

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.FollowBangumiSeason
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.BundleUtil

/**
 * The followed seasons (route /bangumi/follow): the account's followed bangumi, or with
 * follow_type 2 its followed series, page by page as the list scrolls to its end.
 */
class FollowBangumiActivity : BaseActivity() {
    private var followType = TYPE_BANGUMI
    private lateinit var adapter: FollowBangumiAdapter
    private var loadingView: LoadingImageView? = null
    private var page = 0
    private var total = 0
    private var loaded = 0
    private var loading = false

    override fun getContentLayoutId(): Int = R.layout.activity_follow_bangumi

    /** The followed bangumi ("sub") page, rather than the followed series page. */
    fun isSubPlatform(): Boolean = followType == TYPE_BANGUMI

    override fun continueCreate(savedInstanceState: Bundle?) {
        followType = BundleUtil.getString(intent.extras, "follow_type")?.toIntOrNull() ?: TYPE_BANGUMI
        findViewById<TextView>(R.id.title)?.setText(if (isSubPlatform()) R.string.bangumi_my_follow else R.string.follow_tv_play)
        val recyclerView = findViewById<TvRecyclerView>(R.id.recycler_view)!!
        adapter = FollowBangumiAdapter(isSubPlatform())
        recyclerView.layoutManager = GridLayoutManager(this, COLUMNS)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                val last = (rv.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                if (last >= adapter.itemCount - COLUMNS && loaded < total) loadPage()
            }
        })
        loadingView = LoadingImageView.attachTo(findViewById<FrameLayout>(R.id.container)!!)
        loadPage()
    }

    private fun loadPage() {
        if (loading) return
        loading = true
        if (page == 0) loadingView?.setRefreshing()
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getBangumiFollow(BiliAccount.get(this).accessKey, followType, page + 1, PAGE_SIZE)
            .enqueue(object : BiliApiDataCallback<FollowBangumiSeason>() {
                override fun onDataSuccess(data: FollowBangumiSeason?) {
                    loading = false
                    val seasons = data?.data.orEmpty()
                    page++
                    total = data?.count ?: 0
                    loaded += seasons.size
                    if (seasons.isEmpty()) total = loaded
                    adapter.appendSeasons(seasons)
                    if (adapter.itemCount == 0) {
                        loadingView?.setRefreshNothing()
                        loadingView?.showEmptyTips(R.string.nothing_show)
                    } else loadingView?.setRefreshComplete()
                }

                override fun onError(t: Throwable?) {
                    loading = false
                    if (adapter.itemCount == 0) loadingView?.setRefreshError()
                }

                override fun isCancel(): Boolean = isFinishing
            })
    }

    companion object {
        private const val TYPE_BANGUMI = 1
        private const val COLUMNS = 6
        private const val PAGE_SIZE = 30
    }
}
