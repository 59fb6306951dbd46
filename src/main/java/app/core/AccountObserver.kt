/*
 * Relays account events to a binder chosen by session state, with the fragment held only weakly.
 * Logout installs one binder and login another, and later change and personal-center events go to
 * whichever binder was installed last. Until the first login or logout, callback is null, so
 * onAccountChanged and onPersonalCenterLoaded do nothing.
 */
package app.core

import androidx.fragment.app.Fragment
import com.bilibili.lib.account.model.AccountInfo
import com.galrator.tv.yst.api.personal.PersonalCenterBean
import java.lang.ref.WeakReference

class AccountObserver(private val fragmentRef: WeakReference<out Fragment>) : AccountStateListener {
    /**
     * Replaced on every login or logout and never cleared, so it outlives the events that created
     * it.
     */
    private var callback: AccountListener? = null

    /**
     * Logout swaps in a PersonalCenterBinder and login a PersonalViewBinder. Each then runs
     * updated, logout or login, and view-destroyed in that order.
     */
    override fun onAccountLogout(accountInfo: AccountInfo?) {
        callback = PersonalCenterBinder()
        callback?.let {
            it.onAccountUpdated(fragmentRef, accountInfo)
            it.onLogout(fragmentRef, accountInfo)
            it.onViewDestroyed(fragmentRef)
        }
    }

    override fun onAccountChanged(accountInfo: AccountInfo?) {
        callback?.onLogin(fragmentRef, accountInfo)
    }

    override fun onPersonalCenterLoaded(personalCenterBean: PersonalCenterBean?) {
        callback?.onPersonalInfoUpdated(fragmentRef, personalCenterBean)
    }

    /**
     * Mirrors onAccountLogout, but calls onLogin in the middle step instead of onLogout.
     */
    override fun onAccountLogin(accountInfo: AccountInfo?) {
        callback = PersonalViewBinder()
        callback?.let {
            it.onAccountUpdated(fragmentRef, accountInfo)
            it.onLogin(fragmentRef, accountInfo)
            it.onViewDestroyed(fragmentRef)
        }
    }
}
