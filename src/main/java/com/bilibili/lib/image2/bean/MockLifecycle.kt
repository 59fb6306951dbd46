/*
 * A lifecycle registry whose owner is always the single MockOwner object.
 */
package com.bilibili.lib.image2.bean

import androidx.lifecycle.LifecycleRegistry

class MockLifecycle : LifecycleRegistry(MockOwner) {

}
