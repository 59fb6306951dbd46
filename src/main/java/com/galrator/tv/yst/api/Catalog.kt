/*
 * Maps the catalog_id, catalog_name, catalog_pid and catalog_pname JSON keys onto constructor
 * properties parcelled by @Parcelize; missing numbers stay 0 and names null.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class Catalog(
    @field:JSONField(name = "catalog_id")
    var catalogId: Int = 0,

    @field:JSONField(name = "catalog_name")
    var catalogName: String? = null,

    @field:JSONField(name = "catalog_pid")
    var catalogPid: Long = 0,

    @field:JSONField(name = "catalog_pname")
    var catalogPname: String? = null
) : Parcelable
