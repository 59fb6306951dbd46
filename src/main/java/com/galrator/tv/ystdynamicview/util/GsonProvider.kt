/*
 * One top-level Gson instance, created once and shared by every caller.
 */
package com.galrator.tv.ystdynamicview.util

import com.google.gson.Gson

val gson: Gson = Gson()
