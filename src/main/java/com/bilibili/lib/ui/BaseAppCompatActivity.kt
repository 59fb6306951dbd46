package com.bilibili.lib.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's AppCompat activities.
 */
abstract class BaseAppCompatActivity : AppCompatActivity()
