/*
 * Writes org.json trees into a Parcel and reads them back in a small tagged format. An object is
 * written as its entry count, then a key string and a tagged value for each entry. An array is its
 * length followed by tagged values, and every value starts with a one-byte type tag. The read and
 * write functions recurse into each other for nested objects and arrays, so both sides must walk
 * the fields in the same order.
 */
package com.bilibili.comm.bbc.service

import android.os.Parcel
import org.json.JSONArray
import org.json.JSONObject

// Type tags: 1 String, 2 Int, 3 Double, 4 Boolean, 5 Long, 6 JSONObject, 7 JSONArray, anything else null
public fun readJSONValue(parcel: Parcel): Any? {
    val types = parcel.readByte()
    // Reads exactly the bytes writeJSONValue wrote for the same tag; tag 0, or any unknown tag,
    // consumes nothing more and yields null.
    return when (types.toInt()) {
        1 -> parcel.readString()
        2 -> parcel.readInt()
        3 -> parcel.readDouble()
        4 -> parcel.readByte() == 1.toByte()
        5 -> parcel.readLong()
        6 -> readJSONObject(parcel)
        7 -> readJSONArray(parcel)
        else -> null
    }
}

public fun writeJSONObject(parcel: Parcel, json: JSONObject) {
    val len = json.length()
    parcel.writeInt(len)
    // An empty object writes only its count 0, which readJSONObject turns back into an empty
    // JSONObject.
    if (len > 0) {
        val iterator = json.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = json.opt(key)
            parcel.writeString(key)
            writeJSONValue(parcel, value)
        }
    }
}

public fun writeJSONValue(parcel: Parcel, value: Any?) {
    if (value is JSONObject) {
        parcel.writeByte(6)
        writeJSONObject(parcel, value)
    } else if (value is JSONArray) {
        parcel.writeByte(7)
        writeJSONArray(parcel, value)
    } else if (value is String) {
        parcel.writeByte(1)
        parcel.writeString(value)
    } else if (value is Int) {
        parcel.writeByte(2)
        parcel.writeInt(value)
    } else if (value is Double) {
        parcel.writeByte(3)
        parcel.writeDouble(value)
    } else if (value is Boolean) {
        parcel.writeByte(4)
        parcel.writeByte(if (value) 1 else 0)
    } else if (value is Long) {
        parcel.writeByte(5)
        parcel.writeLong(value)
    } else if (value == null) {
        parcel.writeByte(0)
    } else {
        // Any other type, such as Float or JSONObject.NULL, is written with tag 0 and so reads
        // back as null.
        parcel.writeByte(0)
    }
}

public fun readJSONObject(parcel: Parcel): JSONObject {
    val length = parcel.readInt()
    val json = JSONObject()
    if (length > 0) {
        for (j in 0 until length) {
            val key = parcel.readString()
            val value = readJSONValue(parcel)
            // In org.json, putting a null value removes the key, so entries written with tag 0 are
            // absent after the round trip rather than present as null.
            json.put(key, value)
        }
    }
    return json
}

public fun writeJSONArray(parcel: Parcel, jsonArray: JSONArray) {
    val length = jsonArray.length()
    parcel.writeInt(length)
    if (length == 0) {
        return
    }
    for (i in 0 until length) {
        // isNull is true for JSONObject.NULL entries, and these are written with tag 0.
        val value = if (jsonArray.isNull(i)) null else jsonArray.get(i)
        writeJSONValue(parcel, value)
    }
}

public fun readJSONArray(parcel: Parcel): JSONArray {
    val length = parcel.readInt()
    val array = JSONArray()
    if (length > 0) {
        for (i in 0 until length) {
            val value = readJSONValue(parcel)
            array.put(value)
        }
    }
    return array
}
