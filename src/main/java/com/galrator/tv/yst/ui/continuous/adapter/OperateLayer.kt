/*
 * Marker interface with no members, handed to VideoVH when it is created.
 */
package com.galrator.tv.yst.ui.continuous.adapter

interface OperateLayer {
}
