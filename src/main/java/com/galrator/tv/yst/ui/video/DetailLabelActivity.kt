/*
 * Shows the labels of one tag in a five-column grid. continueCreate binds the views, sets up the
 * grid and its spacing, and then calls loadData. loadData reads the tag name and id from the
 * intent and requests the tag detail. The visit report comes after loadData so it carries those
 * intent values. The response comes back through LabelDetailCallback, which holds the activity
 * weakly and fills the tip views and the adapter.
 */
package com.galrator.tv.yst.ui.video

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.video.DetailLabel
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import java.lang.ref.WeakReference

class DetailLabelActivity : BaseActivity(), IPvTracker {
    companion object

    private var labelList: RecyclerView? = null
    private var m_tip: TextView? = null
    private var tipIcon: View? = null
    private var title: TextView? = null
    private var adapter: DetailLabelAdapter? = null

    /**
     * Set in loadData; until then it is null, and getPvExtra would put a null "tag".
     */
    private var tag_name: String? = null
    private var tag_id: String? = null
    private var loadingView: LoadingImageView? = null

    override fun getPvEventId(): String {
        return "ott-platform.ott-tag.0.0.pv"
    }

    override fun getPvExtra(): Bundle {
        val bundle = Bundle()
        bundle.putString("tag", tag_name)
        return bundle
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_detail_label
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        // The overlay sits over the content root and shows the refreshing, error and complete
        // states of the request.
        loadingView = LoadingImageView.attachTo(findViewById<View>(android.R.id.content) as ViewGroup)
        title = findViewById(R.id.title)
        m_tip = findViewById(R.id.tip)
        tipIcon = findViewById(R.id.tip_icon)
        labelList = findViewById(R.id.label_list)
        // The span count of 5 must match the "% 5" in the item decoration below.
        labelList?.setLayoutManager(GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false))
        adapter = DetailLabelAdapter()
        labelList?.setAdapter(adapter)
        // 5 列网格，按所在列设置左右间距
        labelList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // For example, adapter position 7 gives 7 % 5 = 2, so left px_10 and right px_12.
                // A position of -1 also falls to the else branch.
                val pos = parent.getChildAdapterPosition(view) % 5
                when (pos) {
                    // The first column gets only a right offset, and the else branch gives the
                    // last column only a left offset.
                    0 -> {
                        outRect.right = resources.getDimensionPixelSize(R.dimen.px_22)
                    }

                    1 -> {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.px_5)
                        outRect.right = resources.getDimensionPixelSize(R.dimen.px_17)
                    }

                    2 -> {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.px_10)
                        outRect.right = resources.getDimensionPixelSize(R.dimen.px_12)
                    }

                    3 -> {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.px_15)
                        outRect.right = resources.getDimensionPixelSize(R.dimen.px_7)
                    }

                    else -> outRect.left = resources.getDimensionPixelSize(R.dimen.px_20)
                }
            }
        })
        // loadData must run first, or tag_id and tag_name would still be null here; missing values
        // are sent as "".
        loadData()
        val extra: MutableMap<String, String> = HashMap()
        extra["tagid"] = tag_id ?: ""
        extra["tagname"] = tag_name ?: ""
        InfoEyesReportHelper.reportVisit("tv_tag_view",
            InfoEyesReportHelper.argsToJson(extra)
        )
    }

    private fun loadData() {

        tag_name = intent.getStringExtra("bundle_tag_name")
        // With no name, the title keeps its text from the layout.
        if (!TextUtils.isEmpty(tag_name)) {
            title?.text = tag_name
        }
        tag_id = intent.getStringExtra("bundle_tag_id")

        // Without an id no request is made, and the loading view goes straight to its error state.
        if (tag_id.isNullOrEmpty()) {
            loadingView?.setRefreshError()
            return
        }

        val api: BiliApiApiService =
            ServiceGenerator.createService(BiliApiApiService::class.java)
        // The extra is parsed with toLong, so it is expected to hold a numeric id.
        val call = api.getDetailLabel(
            tag_id!!.toLong()
        )
        // The weak reference lets the activity be collected while the request is pending; each
        // callback then returns early.
        call.enqueue(LabelDetailCallback(WeakReference(this)))
        loadingView?.setRefreshing()
    }

    /**
     * Maps the tag-detail response onto the activity's loading view, tip views and adapter.
     */
    class LabelDetailCallback (private val activityRef: WeakReference<DetailLabelActivity>) : BiliApiCallback<GeneralResponse<DetailLabel?>>() {
        override fun onError(i: Throwable?) {
            val activity = activityRef.get() ?: return
            activity.loadingView?.setRefreshError()
        }

        override fun onSuccess(res: GeneralResponse<DetailLabel?>?) {
            val activity = activityRef.get() ?: return
            // Loading is marked complete before the response is checked, so a failed or empty
            // response leaves no spinner and no error state.
            activity.loadingView?.setRefreshComplete()
            if (res != null && res.isSuccess()) {
                val detailLabel: DetailLabel? = res.data
                if (detailLabel != null) {
                    // The tip text and its icon are shown only for non-empty tips; otherwise they
                    // keep their layout visibility.
                    if (!TextUtils.isEmpty(detailLabel.mTips)) {
                        activity.getTipView()?.visibility = View.VISIBLE
                        activity.getTipIcon()?.visibility = View.VISIBLE
                        activity.getTipView()?.text = detailLabel.mTips
                    }
                    val labels = detailLabel.mList
                    val id = activity.tag_id
                    // Labels reach the adapter only when the list is non-empty, and the id string
                    // is parsed again for the adapter.
                    if (!labels.isNullOrEmpty() && id != null) {
                        activity.getAdapter()?.updateLabels(labels, activity.tag_name, id.toLong())
                    }
                }
            }
        }
    }

    fun getTipView(): TextView? {
        return m_tip
    }

    fun getTipIcon(): View? {
        return tipIcon
    }

    fun setMTipIcon(tip_icon: View?) {
        tipIcon = tip_icon
    }

    fun getAdapter(): DetailLabelAdapter? {
        return adapter
    }

}
