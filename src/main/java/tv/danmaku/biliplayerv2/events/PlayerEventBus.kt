/*
 * Routes integer event codes to receivers through a map from each code to its receiver list.
 * register adds a receiver under each given code, dispatchEvent calls the receivers under one code
 * in list order, and unregister removes a receiver from every code. Writing to and reading from a
 * Parcel carries only that map.
 */
package tv.danmaku.biliplayerv2.events

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.android.log.BLog

class PlayerEventBus() : Parcelable {

    /**
     * Lists stored here are CopyOnWriteArrayLists, so dispatch can iterate while receivers are
     * added or removed.
     */
    private var listenersByEvent = ConcurrentHashMap<Int, MutableList<PlayerEventReceiver>>()

    private val tag = "PlayerEventBus"

    fun dispatchEvent(event: Int, vararg data: Any?) {
        val arr = listenersByEvent[event]
        if (arr == null || arr.isEmpty()) {
            return
        }
        // Iterates a snapshot, so receivers added or removed inside onEvent only affect later
        // dispatches.
        arr.iterator().forEach { it.onEvent(event, *data) }
    }

    fun register(listener: PlayerEventReceiver, vararg events: Int) {
        if (events.isEmpty()) {
            BLog.i(tag, "are you serious?")
            return
        }

        for (item in events) {
            var list: MutableList<PlayerEventReceiver>? = listenersByEvent[item]
            if (list == null) {
                list = CopyOnWriteArrayList()
            }
            // A receiver sits at most once under each code, so registering it twice for 10007
            // still yields one onEvent call per dispatch.
            if (list.contains(listener)) {
                continue
            }
            list.add(listener)
            // Needed for a list created just above; an existing list is simply stored again.
            listenersByEvent[item] = list
        }
    }

    fun register(listener: PlayerEventReceiver, events: MutableList<Int>) {
        if (events.isEmpty()) {
            BLog.i(tag, "are you serious?")
            return
        }
        for (item in events) {
            var list: MutableList<PlayerEventReceiver>? = listenersByEvent[item]
            if (list == null) {
                list = CopyOnWriteArrayList()
            }
            if (list.contains(listener)) {
                continue
            }
            list.add(listener)
            listenersByEvent[item] = list
        }
    }


    fun unregister(listener: PlayerEventReceiver) {
        listenersByEvent.keys.iterator().apply {
            while (hasNext()) {
                val type = next()
                listenersByEvent[type]?.run {
                    if (contains(listener)) {
                        remove(listener)
                        if (isEmpty()) {
                            // drops the event key from the map once it has no receivers left
                            remove()
                        }
                    }
                }
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        // A null or non-map value leaves an empty map, so the bus arrives with no receivers.
        listenersByEvent =
            parcel.readSerializable() as? ConcurrentHashMap<Int, MutableList<PlayerEventReceiver>>
                ?: ConcurrentHashMap()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        val start = parcel.dataPosition()
        try {
            parcel.writeSerializable(listenersByEvent)
        } catch (e: Exception) {
            BLog.e(tag, "writeToParcel: fail")
            // Rewinds over any partial bytes and writes null, which the Parcel constructor turns
            // into an empty map.
            parcel.setDataPosition(start)
            parcel.writeSerializable(null)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerEventBus> {
        override fun createFromParcel(parcel: Parcel): PlayerEventBus {
            return PlayerEventBus(parcel)
        }

        override fun newArray(size: Int): Array<PlayerEventBus?> {
            return arrayOfNulls(size)
        }
    }
}
