package app.core

import com.bilibili.lib.rpc.track.model.ResourceType

/**
 * The kind of resource a call fetches (e.g. an image), carried in the request's tag for tracking.
 */
class CallTag(val type: ResourceType) {
    val value: String get() = type.name
}
