/*
 * Lists the user's favorite folders in a three-column grid and hands the tapped folder to an
 * ItemClickListener. show adds the dialog through the activity's fragment manager. afterStart then
 * finds the views, builds the grid and adapter, and requests the folder list with the account
 * access key. FolderListCallback passes the result on only while the dialog is showing, which
 * fills the adapter and focuses the first folder. itemClickListener must be set before afterStart
 * runs, because the adapter captures it there.
 */
package com.galrator.tv.yst.ui.favorite.revision

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.getSpanColorText
import com.galrator.tv.yst.widget.dialogfs.FullScreenDialog
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.StringIds
import com.vallevan.lib.StyleIds
import tv.danmaku.android.log.BLog

class FavoriteRightDialog : FullScreenDialog() {
    companion object {
        @JvmOverloads
        fun show(activity: AppCompatActivity, isMenuEvoke: Boolean = false): FavoriteRightDialog {
            val dialog = FavoriteRightDialog()
            // Set before the transaction, because getLayoutId and getWidth read it.
            dialog.isMenuEvoked = isMenuEvoke
            // commitAllowingStateLoss lets this run even after the activity has saved its state.
            activity.supportFragmentManager.beginTransaction().add(dialog, "favorite_right")
                .commitAllowingStateLoss()
            return dialog
        }
    }

    var rightText: TextView? = null
    private var closeView: View? = null //关闭按钮
    var favoriteRecycler: RecyclerView? = null //收藏列表
    var mAdapter: FavoriteRightAdapter? = null
    var mFavoriteCallback: FolderListCallback? = null
    var itemClickListener: ItemClickListener? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * When true, the dialog uses the menu layout at full width; otherwise it uses the default
     * layout with favorite_dialog_width.
     */
    private var isMenuEvoked = false

    /**
     * Binds FolderInfo items to FavoriteRightVH rows; an unset list means zero items.
     */
    class FavoriteRightAdapter(private val itemClickListener: ItemClickListener?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var datas: List<FolderInfo>? = null
        override fun onCreateViewHolder(parent: ViewGroup, theme: Int): RecyclerView.ViewHolder {
            return FavoriteRightVH.create(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is FavoriteRightVH) {
                datas?.let {
                    // A null item at this position leaves the recycled row's previous texts in
                    // place.
                    it[position]?.let { item ->
                        holder.folderNameView.text = item.name
                        if (item.isPublic) {
                            holder.authorityView.text = "公开"
                            holder.privateEyeView.visibility = View.GONE
                        } else {
                            holder.authorityView.text = "私密"
                            holder.privateEyeView.visibility = View.VISIBLE
                        }
                    }
                }
                // The folder is looked up at click time, so the listener gets null if the list is
                // unset.
                holder.rootLayout.setOnClickListener {
                    itemClickListener?.onItemCLick(
                        datas?.get(position)
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return datas?.size ?: 0
        }

        fun setDatas(datas: List<FolderInfo>?) {
            this.datas = datas
            // Triggers a full refresh, since the new list may differ in size and order.
            notifyDataSetChanged()
        }

    }

    /**
     * 加载收藏列表数据
     */
    private fun loadFolders() {
        // A new callback is created for each load and replaces the previous one in the field.
        mFavoriteCallback = FolderListCallback()
        ServiceGenerator.createService<BiliApiApiService>(BiliApiApiService::class.java)
            .getFolders(BiliAccount.get(FoundationAlias.getFapp()).accessKey, null)
            .enqueue(mFavoriteCallback)
    }

    /**
     * Declared inner so it can reach the dialog's context and dialog properties.
     */
    inner class FolderListCallback : BiliApiCallback<GeneralResponse<MutableList<FolderInfo>?>?>() {
        override fun onError(t: Throwable?) {
            BLog.e("FavoriteRightDialog", t)
            ToastHelper.showToastShort(context, "获取收藏夹列表失败:$t")
        }

        override fun onSuccess(result: GeneralResponse<MutableList<FolderInfo>?>?) {
            // Drops results that arrive while the dialog is missing or not showing, so the adapter
            // is not touched then.
            if (null == dialog || dialog?.isShowing != true) {
                return
            }
            // A null response or null data reaches onFoldersLoaded as null, which empties the
            // grid.
            onFoldersLoaded(result?.data)
        }

    }

    /**
     * 数据加载完成
     * @param list 收藏列表数据
     */
    private fun onFoldersLoaded(list: List<FolderInfo>?) {
        mAdapter?.setDatas(list)
        // Focus is requested only when there is at least one folder.
        if (list?.isNotEmpty() == true) {
            // Posted instead of run directly, so the recycler can lay out the new items first;
            // findViewByPosition returns null for a view that has not been laid out.
            HandlerThreads.post(0, Runnable {
                focusFirstItem(this@FavoriteRightDialog)
            })
        }
    }

    /**
     * 第一个收藏夹获取焦点
     * @param dialog 收藏夹dialog
     */
    private fun focusFirstItem(dialog: FavoriteRightDialog?) {
        // Does nothing if the recycler, its layout manager or the first child is missing.
        dialog?.favoriteRecycler?.layoutManager?.findViewByPosition(0)?.requestFocus()
    }


    class FavoriteRightVH(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener {
        /**
         * Each lookup is forced non-null, so the inflated layout must contain all four ids or
         * construction throws.
         */
        val rootLayout: FrameLayout = itemView.findViewById(LibViewIds.root)!!
        val folderNameView: TextView = itemView.findViewById(LibViewIds.folder_name)!!
        val authorityView: TextView = itemView.findViewById(LibViewIds.authority)!!
        val privateEyeView: View = itemView.findViewById(LibViewIds.private_eye)!!

        init {
            rootLayout.onFocusChangeListener = this
        }

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): FavoriteRightVH {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.favorite_right_item, parent, false)
                return FavoriteRightVH(view)
            }
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {

        }
    }

    override fun afterStart() {
        super.afterStart()

        rightText = mRootView?.findViewById(LibViewIds.right_text)
        favoriteRecycler = mRootView?.findViewById(LibViewIds.favorite_recycler)
        closeView = mRootView?.findViewById(LibViewIds.close_view)

        closeView?.setOnClickListener { onCloseClick(this, it) }
        // Three columns, which the decoration below matches by using position % 3.
        favoriteRecycler?.layoutManager = object : GridLayoutManager(context, 3) {}

        val topGap = TvUtils.getDimensionPixelSize(Dimens.favorite_item_top)
        val leftGap0 = TvUtils.getDimensionPixelSize(Dimens.favorite_item_left_0)
        val leftGap1 = TvUtils.getDimensionPixelSize(Dimens.favorite_item_left_1)
        val leftGap2 = TvUtils.getDimensionPixelSize(Dimens.favorite_item_left_2)
        favoriteRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Falls back to 0 when the recycler field is null. NO_POSITION gives -1 % 3 = -1,
                // which takes the else branch.
                val pos = favoriteRecycler?.getChildAdapterPosition(view) ?: 0
                val leftGap: Int
                outRect.top = topGap
                // Each column has its own left gap; for example, position 4 gives 4 % 3 = 1, so it
                // uses leftGap1. Only top and left are set here.
                when (pos % 3) {
                    0 -> {
                        leftGap = leftGap0
                    }

                    1 -> {
                        leftGap = leftGap1
                    }

                    else -> {
                        leftGap = leftGap2
                    }
                }
                outRect.left = leftGap
            }

        })

        // The adapter captures itemClickListener now; assigning the field later does not reach it.
        mAdapter = FavoriteRightAdapter(itemClickListener)
        favoriteRecycler?.adapter = mAdapter


        val descStr = mRootView?.resources?.getString(StringIds.favorite_right_desc)
        // The span runs from '[' through ']', both included: for "ab[cd]e" the start is 2 and the
        // end is 5 + 1 = 6.
        rightText?.text = descStr?.getSpanColorText(
            mRootView?.resources?.getColor(LibColorIds.favorite_highlight) ?: Color.RED,
            descStr.indexOf("["), descStr.indexOf("]") + 1
        )

        // Started after the adapter exists, so onFoldersLoaded has a target.
        loadFolders()
        // Pins the window to the right edge; setWindowAnimation supplies right_dialog_animation.
        dialog?.window?.setGravity(Gravity.RIGHT)
    }

    private fun onCloseClick(dialog:FavoriteRightDialog,v:View){
        dialog.dismiss()
    }

    override fun getLayoutId(): Int {
        return if (isMenuEvoked) {
            LayoutIds.favorite_right_dialog_menu
        } else LayoutIds.favorite_right_dialog
    }

    override fun getWidth(): Int {
        return if (isMenuEvoked) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            TvUtils.getDimensionPixelSize(Dimens.favorite_dialog_width)
        }
    }

    /**
     * Receives the tapped folder, or null when the adapter has no list.
     */
    interface ItemClickListener {
        fun onItemCLick(folder: FolderInfo?)
    }

    override fun setWindowAnimation(): Int {
        return StyleIds.right_dialog_animation
    }

    /**
     * Runs the base handling first, then the listener set through setOnDismissListener, if any.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener) {
        this.onDismissListener = onDismissListener
    }
}
