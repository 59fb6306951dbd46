/*
 * Holds the process-wide current Env, read lazily from the foundation shared preferences and saved
 * back as the enum ordinal. Assigning current persists the value and pushes it to listeners. A
 * preference change to the same key is read again and sent through that same setter, whose
 * equality check ends the echo of its own write.
 */
package com.bilibili.lib.foundation.env

import android.content.SharedPreferences
import app.core.SettableLazyValue
import com.bilibili.lib.foundation.FoundationAlias
import kotlin.reflect.KProperty
import rx.Observable
import rx.subjects.PublishSubject

object EnvManager {
    /**
     * A PublishSubject replays nothing, so subscribers see only the switches made after they
     * subscribe.
     */
    private val listenerSubject: PublishSubject<Env> = PublishSubject.create()

    init {
        FoundationAlias.getFsp().registerOnSharedPreferenceChangeListener(PrefsChangeListener)
    }

    //exposed listener
    @JvmStatic
    val listeners: Observable<Env> get() = listenerSubject.serialize()

    @JvmStatic
    var current by object : SettableLazyValue<Env>(getEnvReader()) {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Env) {
            synchronized(lock()) {
                // Returning early on equal values ends the preference callback fired by the write
                // below. For example, setting TEST writes 1, which is read back as TEST and
                // returns here.
                if (getValue(thisRef, property) == value)
                    return

                super.setValue(thisRef, property, value)

                FoundationAlias.getFsp().edit().putInt(PREF_KEY_ENVIRONMENT, value.ordinal).apply()

                listenerSubject.onNext(value)
            }
        }
    }

    private object PrefsEnvReader : () -> Env {
        override fun invoke(): Env {
            val envId = FoundationAlias.getFsp().getInt(PREF_KEY_ENVIRONMENT, 0)
            return if (envId != 0) Env.TEST else Env.PROD
        }
    }

    private object PrefsChangeListener : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
            if (PREF_KEY_ENVIRONMENT == key) {
                current = getEnvReader().invoke()
            }
        }
    }

    private fun getEnvReader(): () -> Env = PrefsEnvReader
}

private const val PREF_KEY_ENVIRONMENT = "foundation:env"
