package app.core

import com.google.gson.Gson

/** 通用 Gson 实例 */
val gson: Gson = Gson()
