// Stand-in for the legacy router's RouteParams (com.bilibili.lib.router): what an Action is run with.
package com.bilibili.lib.router

import android.content.Context
import android.net.Uri
import android.os.Bundle

class RouteParams(
    @JvmField val context: Context,
    @JvmField val uri: Uri,
    @JvmField val extras: Bundle
)
