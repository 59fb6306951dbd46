package com.galrator.tv.yst.ui.account

/** What the on-screen number pad types into: one digit at a time, a delete and a clear. */
interface NumberInputTarget {

    fun appendDigit(text: CharSequence)

    fun deleteDigit()

    fun clearInput()
}
