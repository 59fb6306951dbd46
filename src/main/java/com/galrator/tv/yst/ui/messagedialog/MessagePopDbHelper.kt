/*
 * Stores, for each message id, the wall-clock time in milliseconds when it was inserted or last
 * updated, in one SQLite table that the SQLiteOpenHelper base creates on first use. insertMessage
 * adds a row, updateMessage sets the timestamp on rows that match the id, and queryTimestamp reads
 * the timestamp back. queryTimestamp returns null when no row matches or the query throws. Each
 * method catches its own exceptions and only logs them, so a database failure never reaches the
 * caller.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.bilibili.lib.neuron.api.Neurons
import tv.danmaku.android.log.BLog

/**
 * @description MessagePopDBStorage
 */
class MessagePopDbHelper(context: Context?): SQLiteOpenHelper(context, "message_pop.db", null, 1) {

    // 查询消息的时间戳
    fun queryTimestamp(messageId:String): Long? {
        try {
            val selectStatement = "select $TIMESTAMP_COLUMN from $TABLE_NAME where $MESSAGE_ID_COLUMN = ?"
            // The message id is bound as a query argument instead of being written into the SQL
            // text.
            val cursor = writableDatabase.rawQuery(selectStatement, arrayOf(messageId))
            cursor?.use {
                // When no row matches, moveToFirst is false, so the method falls through to return
                // null; if several rows match, only the first is read.
                if(it.moveToFirst()) {
                    val timestampColumnIndex = it.getColumnIndex(TIMESTAMP_COLUMN)
                    return it.getLong(timestampColumnIndex)
                }
            }
        }catch (e:Exception){
            // Only query failures are also sent as a tracked event carrying the exception message;
            // insert, update and create failures are just logged.
            Neurons.trackT(true, "ott.databse.exception",
                mapOf("exception" to e.message.orEmpty()), 1
            ) { true }
            BLog.e(TAG, "getTsByMsgId:$messageId- ${e.message}")
        }
        return null
    }

    fun insertMessage(messageItem: MessageItem){
        try {
            val values = ContentValues()
            values.put(MESSAGE_ID_COLUMN, messageItem.id)
            values.put(TIMESTAMP_COLUMN, System.currentTimeMillis())
            // Each call adds a new row with its own autoincrement id, and nothing here checks
            // whether the message id is already stored.
            writableDatabase.insert(TABLE_NAME, null, values)
        }catch (e:Exception){
            BLog.e(TAG, "insert: fail : ${e.message}")
        }
    }

    fun updateMessage(messageItem: MessageItem){
        try {
            val contentValues = ContentValues().apply {
                put(MESSAGE_ID_COLUMN, messageItem.id)
                put(TIMESTAMP_COLUMN, System.currentTimeMillis())
            }
            // Every row with this message id gets the current time, and a missing id creates no
            // row.
            writableDatabase.update(TABLE_NAME, contentValues, "$MESSAGE_ID_COLUMN =?",arrayOf(messageItem.id.toString()))
        }catch (e:Exception){
            BLog.e(TAG, "update: fail ${e.message}")
        }

    }

    override fun onCreate(db: SQLiteDatabase?) {
        try {
            val sql = ("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + MESSAGE_ID_COLUMN + " INTEGER DEFAULT 0, "
                    + TIMESTAMP_COLUMN + " long);")
            db?.execSQL(sql)
        }catch (e:Exception){
            BLog.e(TAG, "onCreate: fail: ${e.message}")
        }

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only an upgrade from version 0 drops and recreates the table, which discards the stored
        // timestamps; any other version pair leaves the schema as it is.
        if (oldVersion == 0) {
            try {
                val sql = "DROP TABLE IF EXISTS $TABLE_NAME"
                db?.execSQL(sql)
                onCreate(db)
            }catch (e:Exception){
                BLog.e(TAG, "onUpgrade: fail ${e.message}")
            }

        }
    }

    companion object {
        private const val TAG = "MessagePopDBStorage"
        private const val TABLE_NAME = "message_pop"
        private const val ID_COLUMN = "id"
        private const val MESSAGE_ID_COLUMN = "message_id"
        private const val TIMESTAMP_COLUMN = "timestamp"
    }
}
