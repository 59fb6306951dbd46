package com.galrator.tv.yst.support.tracer

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.ui.account.TeenagerTimeVerifyActivity
import com.galrator.tv.yst.ui.base.signIn
import com.galrator.tv.yst.ui.personal.MainMyActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class TeenagerTimeLimitTest {

    // In teenager mode the app adds up today's time on screen (earlier runs' total kept per day); past the day's limit
    // (2 hours unless the guardian set another) the time's-up page opens over the screen.
    @Test
    fun theTimeUpPageOpensPastTheDailyLimit() {
        StubServer.start().use { server ->
            val host = Host()
            signIn(server)
            HomeModeStorage.getInstance().setCurrentAccountMode(host.app, HomeModeStorage.TEENAGR_MODE)
            val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
                .timeInMillis / 1000 * 1000
            // Earlier runs today: two hours and a minute.
            host.app.getSharedPreferences("APP_RUN_TIME", Context.MODE_PRIVATE).edit().putLong(today.toString(), 121 * 60_000L).commit()
            // The device's task list, which the check reads so as not to open the page twice.
            shadowOf(host.app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo()
                .apply { topActivity = ComponentName(host.app, MainMyActivity::class.java) }))
            host.route("/myinfo")
            assertEquals(TeenagerTimeVerifyActivity::class.java, host.top!!.javaClass)
        }
    }
}
