package com.galrator.tv.yst.ui.vip

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.Task
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.vip.VipPanel
import com.galrator.tv.yst.api.vip.VipQrcode
import com.galrator.tv.yst.support.getQrCodeBitmap

/**
 * The VIP store's price list and its payment QR code. A signed-in account gets the order code of
 * the focused plan (VipPayManager.startQrcodeFlow; the page then polls the order); a guest who
 * picks a plan is asked to sign in.
 */
class MonthlyPaymentWidget : Fragment(), VipPayManager.QrCallback {

    var priceList: List<VipPanel.Content>? = null
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }
    var deviceId: String? = null
    var trackingSource: String? = null
    var fromPage: String? = null
    var extraParam: String? = null
    /** The price item style (0: classic, else the new one), from the page background's expose_style. */
    var selectedIndex: Int? = null
    var recyclerView: RecyclerView? = null
        private set
    val layoutManager by lazy { LinearLayoutManager(context, RecyclerView.VERTICAL, false) }
    val adapter = PriceAdapter()
    var selectedContent: VipPanel.Content? = null
        private set

    private val qrcodeOrders = HashMap<String, VipQrcode>()
    private var qrImage: ImageView? = null
    private var qrTips: TextView? = null
    private var lastFocused = 0

    val isFirstItemFocused: Boolean
        get() = recyclerView?.findFocus()?.let { recyclerView?.findContainingViewHolder(it)?.bindingAdapterPosition } == 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.widget_monthly_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recycler_view)
        qrImage = view.findViewById(R.id.iv_qrcode)
        qrTips = view.findViewById(R.id.qr_tips)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        scrollToFirstItem()
    }

    fun scrollToFirstItem() {
        val list = recyclerView ?: return
        list.scrollToPosition(0)
        list.post { layoutManager.findViewByPosition(0)?.requestFocus() }
    }

    fun restoreLastFocus() {
        recyclerView?.post { layoutManager.findViewByPosition(lastFocused)?.requestFocus() }
    }

    private fun onPlanFocused(position: Int) {
        val content = priceList?.getOrNull(position) ?: return
        lastFocused = position
        selectedContent = content
        val activity = activity as? VipActivity ?: return
        if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            qrImage?.setImageBitmap(null)
            qrTips?.setText(R.string.vip_month_payment_qr_login_tips)
            return
        }
        qrTips?.setText(R.string.vip_month_payment_qr_default_tips)
        VipPayManager.startQrcodeFlow(activity, this, orderKey(content), content, qrcodeOrders,
            deviceId, trackingSource, content.couponToken, extraParam)
    }

    private fun orderKey(content: VipPanel.Content) = "${content.id} + 1 + ${content.buyNum}"

    override fun onQrcodeCreated(key: String, url: String, accessKey: String, token: String, content: VipPanel.Content): Pair<String, String>? {
        val bitmap: Bitmap = url.getQrCodeBitmap(resources.getDimensionPixelSize(R.dimen.px_320)) ?: return null
        Task.UI_THREAD_EXECUTOR.execute {
            if (selectedContent === content) qrImage?.setImageBitmap(bitmap)
        }
        return Pair(accessKey, token)
    }

    override fun onQrcodeRefreshed(key: String, needRefresh: Boolean, content: VipPanel.Content) {
        qrcodeOrders.remove(key)
        if (needRefresh && selectedContent === content) onPlanFocused(lastFocused)
    }

    inner class PriceAdapter : RecyclerView.Adapter<VipPriceItemVH>() {
        override fun getItemViewType(position: Int): Int = selectedIndex ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipPriceItemVH = VipPriceItemVH.create(parent, viewType)

        override fun getItemCount(): Int = priceList?.size ?: 0

        override fun onBindViewHolder(holder: VipPriceItemVH, position: Int) {
            val content = priceList?.get(position) ?: return
            holder.title.text = content.productName
            holder.tips.text = content.superscript
            holder.subTitle.text = content.remark
            holder.originPrice.text = formatPrice(content.originPrice)
            holder.originPrice.visibility = if (content.originPrice > content.price) View.VISIBLE else View.GONE
            holder.currentPrice.text = formatPrice(content.price)
            holder.tvFlag.text = content.specialSuperscript
            holder.tvFlag.visibility = if (content.specialSuperscript.isNullOrEmpty()) View.GONE else View.VISIBLE
            TvImageLoader.get().displayImage(content.image, holder.imageBg)
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                holder.viewBgView.isSelected = hasFocus
                if (hasFocus) onPlanFocused(holder.bindingAdapterPosition)
            }
            holder.itemView.setOnClickListener {
                if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
                    (activity as? OnIndexSelectedListener)?.onIndexSelected(holder.bindingAdapterPosition)
                }
            }
        }
    }

    companion object {
        /** Prices come in cents: 2500 shows as "25", 2490 as "24.9". */
        fun formatPrice(cents: Long): String {
            val yuan = cents / 100.0
            return if (cents % 100 == 0L) (cents / 100).toString() else yuan.toString().trimEnd('0')
        }
    }
}
