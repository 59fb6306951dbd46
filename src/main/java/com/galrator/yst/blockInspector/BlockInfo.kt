/*
 * Holds a stall report: the app, version, CPU text and thread stack lines, set through Builder.
 * flushString must run before toString, or toString returns an empty string.
 */
package com.galrator.yst.blockInspector

import android.app.Application

/**
 * The private constructor leaves Builder.build as the way to create instances from outside this
 * class.
 */
class BlockInfo private constructor() {
	var app: Application? = null
	var versionName = "1.0"
	var versionCode = 0
	var cpuRateInfo: String = ""
	var threadStackEntries: List<String>? = null
	
	private val basicSb // 基础信息
			: StringBuilder = java.lang.StringBuilder()
	
	private val stackSb // 堆栈信息
			: StringBuilder = java.lang.StringBuilder()
	
	private val cpuSb // cpu信息
			: StringBuilder = java.lang.StringBuilder()
	
	val SEPARATOR = "\r\n"
	val KV = " = "
	val KEY_STACK = "stack"
	val KEY_VERSION_NAME = "versionName"
	val KEY_VERSION_CODE = "versionCode"
	
	/**
	 * Earlier values are kept when the package lookup throws. versionName is also kept when the
	 * package reports none.
	 */
	private fun getVersionInfo(application: Application?) {
		try {
			app = application
			if (application != null) {
				val pm = application.packageManager
				val pi = pm.getPackageInfo(application.packageName, 0)
				versionCode = pi.versionCode
				versionName = pi.versionName ?: versionName
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	
	/**
	 * All three buffers are cleared first, so repeated calls rebuild the text rather than append
	 * to it.
	 */
	fun flushString(): BlockInfo {
		basicSb.setLength(0)
		stackSb.setLength(0)
		cpuSb.setLength(0)
		getVersionInfo(app)
		basicSb.append(KEY_VERSION_NAME).append(KV).append(versionName).append(SEPARATOR)
		basicSb.append(KEY_VERSION_CODE).append(KV).append(versionCode).append(SEPARATOR)
		cpuSb.append(cpuRateInfo)
		// 堆栈信息
		if (!threadStackEntries.isNullOrEmpty()) {
			val stackTmp = StringBuilder()
			// The separator goes between entries only. Example: ["a", "b"] gives "a,\r\nb".
			threadStackEntries?.forEachIndexed { index, string ->
				if (index == threadStackEntries?.lastIndex) {
					stackTmp.append(string)
				} else {
					stackTmp.append(string).append(",").append(SEPARATOR)
				}
			}
			stackSb.append(stackTmp.toString())
		}
		return this
	}
	
	/**
	 * Only the joined stack text is returned here. The version and CPU buffers are not part of it.
	 */
	override fun toString(): String = stackSb.toString()
	
	class Builder {
		var application: Application? = null
		var cpuRateInfo: String = ""
		var threadStackEntries: List<String>? = null
		
		fun setApplication(application: Application?): Builder {
			this.application = application
			return this
		}
		
		fun setThreadStackEntries(threadStackEntries: List<String>?): Builder {
			this.threadStackEntries = threadStackEntries
			return this
		}
		
		fun setRecentCpuRate(info: String): Builder {
			this.cpuRateInfo = info
			return this
		}
		
		// versionName and versionCode stay at their defaults until flushString reads them from the
		// package.
		fun build(): BlockInfo {
			val blockInfo = BlockInfo()
			blockInfo.app = application
			blockInfo.cpuRateInfo = cpuRateInfo
			blockInfo.threadStackEntries = threadStackEntries
			return blockInfo
		}
	}
}
