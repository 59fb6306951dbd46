/*
 * On creation, posts a delayed message to a handler whose callback marks every message handled,
 * then an immediate message to the current thread's looper.
 */
package com.galrator.yst.blockInspector.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

class TestActivity : AppCompatActivity() {
    val handler = Handler(Handler.Callback { msg -> true })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler.sendEmptyMessageDelayed(1, 20)
        test()
    }

    fun test(){
        val looper = Looper.myLooper()
        Handler(looper!!).sendEmptyMessage(23)
    }
}
