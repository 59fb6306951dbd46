/*
 * Entry shown with a toggle that reads and applies state through its probe.
 */
package com.bilibili.bilienv

class SwitchItem(
    key: String,
    desc: String,
    val switchHandler: EnvironmentProbe
) : EnvItem(key, desc) {

}
