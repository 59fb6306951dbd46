/*
 * Declares callbacks for personal-center data loads and for account login, logout and change
 * events, each taking a nullable payload. It also has a factory that builds an AccountObserver for
 * a weakly held fragment.
 */
package app.core

import androidx.fragment.app.Fragment
import com.bilibili.lib.account.model.AccountInfo
import com.galrator.tv.yst.api.personal.PersonalCenterBean
import java.lang.ref.WeakReference

interface AccountStateListener {

    fun onPersonalCenterLoaded(bean: PersonalCenterBean?)

    fun onAccountLogin(accountInfo: AccountInfo?)

    fun onAccountLogout(accountInfo: AccountInfo?)

    fun onAccountChanged(accountInfo: AccountInfo?)

    companion object {
        // Passes the caller's weak reference straight to the AccountObserver constructor, so the
        // observer does not keep the fragment reachable.
        fun createFragmentHandler(wrf : WeakReference<out Fragment>): AccountObserver = AccountObserver(wrf)
    }
}
