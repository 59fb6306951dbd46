/*
 * Keeps the account mode, a sub-mode, a settings toggle and a first-show flag in one preferences
 * file, cached in companion fields. The first getInstance builds the instance, whose init reads
 * three values before loadAccountMode reads the stored mode. Setters update both the cache and the
 * preferences. Changing the mode or the toggle also reloads categories through CategoryManager,
 * whose listener may flag MainFragmentHelper to rebuild tabs.
 */
package com.galrator.tv.yst.preference.storage

import android.content.Context
import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.ui.main.MainFragmentHelper
import java.lang.ref.WeakReference

class HomeModeStorage private constructor() {

    companion object {

        const val HOME_MODE_SWITCH_OFF = 0
        const val PERSONAL_MODE = 1
        const val TEENAGR_MODE = 2
        const val HOME_MODE = 3

        const val LOGIN_HOME_MODE = 4

        const val TEENAGER_OLD_MODE_ACTION = 0
        const val TEENAGER_ENTER_MODE_ACTION = 1 //从青少年模式进入主页
        const val TEENAGER_VERIFY_MODE_ACTION = 2 //从青少年模式验证密码之后进入
        const val TEENAGER_OUT_MODE_ACTION = 3

        /**
         * Volatile so the unlocked null check in getInstance sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: HomeModeStorage? = null
        /**
         * This cached state is shared and holds these defaults until the first getInstance loads
         * the preferences.
         */
        private var settingAccountMode = false
        private var isFirstShow = false
        private var currentAccountMidMode = PERSONAL_MODE
        private var currentAccountMode = HOME_MODE


        @JvmStatic
        fun getInstance(): HomeModeStorage {
            if (null == instance) {
                synchronized(HomeModeStorage::class.java) {
                    if (null == instance) {
                        instance = HomeModeStorage()
                        instance!!.loadAccountMode()
                    }
                }
            }
            return instance!!
        }
    }


    /**
     * Flags a tab rebuild only when leaving a mode other than HOME_MODE: going from 3 to 1 leaves
     * the flag alone, while going from 1 to 3 sets it.
     */
    class AccountModeRefreshListener(private var previousMode: Int) :
        CategoryManager.UpdateListener {
        override fun onFinished(list: List<CategoryMeta>) {
            if (previousMode != HOME_MODE) {
                MainFragmentHelper.needRefreshTab = true
            }
        }
    }

    class SettingModeRefreshListener : CategoryManager.UpdateListener {
        override fun onFinished(list: List<CategoryMeta>) {
            MainFragmentHelper.needRefreshTab = true
        }
    }


    private val prefs = SharedPreferencesHelper(
        BiliContext.application(),
        "YST_ACCOUNT_MODEL",
        true
    )

    /**
     * Must stay below prefs, because Kotlin runs property initializers and init blocks in
     * declaration order.
     */
    init {
        settingAccountMode = prefs.optBoolean("KEY_YST_SETTING_ACCOUNT_MODEL", false)
        isFirstShow = prefs.optBoolean("KEY_IS_FIRST", true)
        currentAccountMidMode = prefs.optInteger("KEY_ACCOUNT_MID_MODE", PERSONAL_MODE)
    }


    /**
     * A stored mode wins; otherwise login state picks the default, which is PERSONAL_MODE when
     * logged in and HOME_MODE otherwise.
     */
    private fun loadAccountMode() {
//        默认模式取决于登录状态
        if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            currentAccountMode = prefs.optInteger(
                "KEY_YST_ACCOUNT_MODEL",
                PERSONAL_MODE
            )
        } else {
            currentAccountMode =
                prefs.optInteger("KEY_YST_ACCOUNT_MODEL", HOME_MODE)
        }
    }

    fun changeIsFirstshow(context: Context) {
        isFirstShow = false
        prefs.setBoolean("KEY_IS_FIRST", isFirstShow)
    }


    /**
     * Toggles and persists the setting, then reloads categories with a listener that always flags
     * a tab rebuild.
     */
    fun changeSettingHomeMode(context: Context) {
//        更改账号模式
        settingAccountMode = !settingAccountMode
        prefs.setBoolean("KEY_YST_SETTING_ACCOUNT_MODEL", settingAccountMode)
        val wrf = WeakReference(context)
        //重刷栏目接口
        CategoryManager.refresh(
            wrf,
            true,
            SettingModeRefreshListener()
        )
    }

    fun getCurrentAccountMidMode(): Int {
        return currentAccountMidMode
    }

    /**
     * With BiliConfig.homeModeSwitch off, the stored mode is ignored and login state alone
     * decides: 1 when logged in, 3 otherwise.
     */
    fun getCurrentAccountMode(): Int {
        if (!BiliConfig.homeModeSwitch) {
            return if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
                PERSONAL_MODE
            } else {
                HOME_MODE
            }
        }
        return currentAccountMode
    }

    fun getIsFirstShow(): Boolean {
        return isFirstShow
    }

    fun getSettingAccountMode(): Boolean {
        return settingAccountMode
    }

    /**
     * Unlike setCurrentAccountMode, this only stores the value and triggers no category refresh.
     */
    fun saveCurrentAccountMidMode(mode: Int) {
        currentAccountMidMode = mode
        prefs.setInteger("KEY_ACCOUNT_MID_MODE", mode)
    }

    /**
     * Always persists the mode, but only a real change acts on it: going from 3 to 1 calls
     * changeToPersonMode and refreshes with previous mode 3, while writing 1 over 1 only rewrites
     * the preference.
     */
    fun setCurrentAccountMode(context: Context, mode: Int) {
        val previousMode = currentAccountMode
        var result = mode != previousMode
        currentAccountMode = mode
        prefs.setInteger("KEY_YST_ACCOUNT_MODEL", mode)
        if (result) {
            if (mode == PERSONAL_MODE) {
                BiliAccount.get(context).changeToPersonMode()
            }
            val wrf = WeakReference(context)
            //重刷栏目接口
            CategoryManager.refresh(
                wrf,
                true,
                AccountModeRefreshListener(previousMode)
            )
        }
    }
}
