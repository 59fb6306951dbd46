/*
 * Callbacks for login, logout, account and personal-center updates and view teardown; each gets
 * its host fragment as a nullable weak reference.
 */
package app.core

import androidx.fragment.app.Fragment
import com.bilibili.lib.account.model.AccountInfo
import com.galrator.tv.yst.api.personal.PersonalCenterBean
import java.lang.ref.WeakReference

interface AccountListener {
    /**
     * Has an empty default body, so implementers need not override it.
     */
    fun onLogout(host: WeakReference<out Fragment>?, accountInfo: AccountInfo?) {}

    fun onLogin(host: WeakReference<out Fragment>?, accountInfo: AccountInfo?)
    fun onViewDestroyed(host: WeakReference<out Fragment>?)
    fun onPersonalInfoUpdated(
        host: WeakReference<out Fragment>?,
        data: PersonalCenterBean?
    )

    fun onAccountUpdated(
        host: WeakReference<out Fragment>?,
        accountInfo: AccountInfo?
    )
}
