/*
 * Tracks the server environment the app uses and the one reports target, persisting choices in
 * SharedPreferences under bili_yst_env. init fixes buildType from the build string: release and
 * upgrade builds pin env to that type, while other builds restore the saved env and reportEnv. The
 * same preferences also hold a danmaku switch, opened lazily by its accessors.
 */
package tv.danmaku.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.bilibili.base.SharedPreferencesHelper
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.BLog

object EnvConfig {
    const val ENV_RELEASE = 1
    const val ENV_PRE = 2
    const val ENV_UAT = 3
    const val ENV_UPGRADE = 4

    private var preferences: SharedPreferences? = null

    /**
     * Starts as ENV_UAT, so env and reportEnv stay writable until init pins a release or upgrade
     * build.
     */
    private var buildType = ENV_UAT

    // Release and upgrade builds always stay on their own environment
    @JvmStatic
    var env = ENV_RELEASE
        set(env) {
            if (buildType != ENV_RELEASE && buildType != ENV_UPGRADE) {
                field = env
                // preferences is null until init or a DFM switch call opens it, so earlier writes
                // are kept only in memory.
                preferences?.edit()?.putInt("env_config", env)?.apply()
            } else {
                field = buildType
            }
        }

    @JvmStatic
    var reportEnv = ENV_RELEASE
        set(reportEnv) {
            // Unlike env, a pinned build ignores the new value entirely instead of forcing it to
            // buildType.
            if (buildType != ENV_RELEASE && buildType != ENV_UPGRADE) {
                field = reportEnv
                preferences?.edit()?.putInt("env_config_report", reportEnv)?.apply()
            }
        }

    @JvmStatic
    fun init(context: Application, buildEnv: String) {
        // The buildType check makes a later init call keep release once set, e.g. init("release")
        // then init("debug") stays release.
        if ("release" == buildEnv || ENV_RELEASE == buildType) {
            buildType = ENV_RELEASE
            env = ENV_RELEASE
            BLog.i("EnvConfig init env release")
            Log.i("EnvConfig_Log", "EnvConfig init env release")
        } else if ("upgrade" == buildEnv || ENV_UPGRADE == buildType) {
            buildType = ENV_UPGRADE
            env = ENV_UPGRADE
            BLog.i("EnvConfig init env upgrade")
            Log.i("EnvConfig_Log", "EnvConfig init env upgrade")
        } else {
            if (preferences == null) {
                preferences =
                    SharedPreferencesHelper(context, "bili_yst_env", true, false).sharedPreferences
            }
            // Falls back to the current in-memory value when no key is stored, e.g. env stays
            // ENV_RELEASE on first run.
            val env = preferences?.getInt("env_config", env) ?: env
            val reportEnv = preferences?.getInt("env_config_report", reportEnv) ?: reportEnv
            BLog.i("EnvConfig init env=$env reportEnv=$reportEnv")
            // Only positive stored values are applied, and assigning goes through the setter,
            // which writes the value back to preferences.
            if (env > 0) {
                this.env = env
            }
            if (reportEnv > 0) {
                this.reportEnv = reportEnv
            }
        }
    }

    @JvmStatic
    fun isRelease(): Boolean {
        return env == ENV_RELEASE
    }

    @JvmStatic
    fun isUat(): Boolean {
        return env == ENV_UAT
    }

    @JvmStatic
    fun isPre(): Boolean {
        return env == ENV_PRE
    }

    @JvmStatic
    fun isUpgrade(): Boolean {
        return env == ENV_UPGRADE
    }

    @JvmStatic
    fun isReportUat(): Boolean {
        return reportEnv == ENV_UAT
    }

    @JvmStatic
    fun isBuildRelease(): Boolean {
        return buildType == ENV_RELEASE
    }

    fun getDFMSwitch(context: Context): Boolean {
        if (preferences == null) {
            preferences = SharedPreferencesHelper(context, "bili_yst_env", true, false).sharedPreferences
        }
        return preferences?.getBoolean("danmaku_config", false) ?: false
    }

    fun saveDFMSwitch(context: Context, isChecked: Boolean) {
        if (preferences == null) {
            preferences = SharedPreferencesHelper(context, "bili_yst_env", true, false).sharedPreferences
        }
        preferences?.edit()?.putBoolean("danmaku_config", isChecked)?.apply()
    }
}
