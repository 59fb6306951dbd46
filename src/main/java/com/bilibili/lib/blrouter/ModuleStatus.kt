/*
 * Lists the four status values a module can report.
 */
package com.bilibili.lib.blrouter

/**
 * Module status
 */
enum class ModuleStatus {
    INITIALIZED, RESOLVED, CREATED, POST_CREATED
}
