package com.bilibili.base

import android.app.Application

/**
 * The application's own start-up steps, called by BaseBiliApplication at attach, create, after
 * create and on trim memory.
 */
interface ApplicationDelegate {
    fun onApplicationAttach(app: Application)

    fun onApplicationCreate(app: Application)

    fun onApplicationCreated(app: Application)

    fun onTrimMemory(level: Int)
}
