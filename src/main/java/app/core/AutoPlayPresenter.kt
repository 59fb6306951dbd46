/*
 * Declares the contract of a presenter bound to an AutoPlayCardView. It holds an indexed list of
 * AutoPlayCard items that can be read, replaced, cleared and looked up by id, and it tracks a
 * current position. It also starts and stops auto play, shows or prepares the next item, and
 * carries spmid report parameters plus a title and subtitle.
 */
package app.core

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.galrator.tv.yst.ui.base.mvp.BasePresenter

interface AutoPlayPresenter : BasePresenter<AutoPlayCardView> {
    fun dismiss(): Boolean

    fun clearItems()

    fun replaceItem(position: Int, autoPlayCard: AutoPlayCard)

    fun containsItem(id: Long): Boolean

    fun setSpmidParams(spmid: String?, fromSpmid: String?, extra: String?)

    fun handleExternalBean(externalBean: ExternalBean)

    fun getTitle(): String?

    fun getPageName(): String

    fun getCurrentPosition(): Int

    /**
     * The offset defaults to 0, and the result is nullable, so callers must handle an offset that
     * has no card.
     */
    fun getItem(offset: Int = 0): AutoPlayCard?

    fun getSpmid(): Pair<String, String>

    fun hideCard(): Boolean

    fun refresh()

    fun startAutoPlay()

    fun isShowing(): Boolean

    fun showItem(flag: Boolean, businessPerfParams: BusinessPerfParams?): Boolean

    fun prepareNextItem(flag: Boolean, businessPerfParams: BusinessPerfParams? = null): Boolean

    fun getItems(): ArrayList<AutoPlayCard>

    fun getSubtitle(): String?

    fun isFinished(): Boolean

    fun stopAutoPlay()

    fun isLoading(): Boolean
}
