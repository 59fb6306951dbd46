/*
 * Entry shown as a plain text row by CustomViewHolder.
 */
package com.bilibili.bilienv

class LinkItem(
    key: String,
    desc: String
) : EnvItem(key, desc) {

}
