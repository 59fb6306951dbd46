/*
 * Decodes a JSON object by walking the descriptor's elements in order and yielding only those
 * whose tag is a key. In strict mode, endStructure then rejects keys the descriptor does not name.
 */
package app.core

import java.util.HashSet

/**
 * Decoder for JsonObjects whose keys are the element names of the descriptor.
 */
internal open class JsonTreeObjectDecoder(
    json: JsonFormat,
    value: JsonObject2
) : AbstractJsonTreeDecoder(json, value) {

    private var position = 0
    private val jsonObject = value

    override fun getElementAt(tag: String): JsonElement2 {
        return createRootElement().getValue(tag)
    }

    override fun createRootElement(): JsonObject2 {
        return jsonObject
    }

    override fun decodeElementIndex(desc: SerialDescriptor): Int {
        // position persists across calls, so each element is checked at most once. For example,
        // with keys for elements 0 and 2 only, the calls return 0, then 2, then -1.
        while (position < desc.elementsCount) {
            val name = getTag(desc, position++)
            if (createRootElement().containsKey(name)) {
                return position - 1
            }
        }
        return -1
    }

    override fun endStructure(desc: SerialDescriptor) {
        if (settings.strictMode && desc !is AnySerializer) {
            val validKeys = (0 until desc.elementsCount).mapTo(HashSet(desc.elementsCount)) { desc.getElementName(it) }
            for (key in createRootElement().keys){
                if(!validKeys.contains(key)) throw UnknownKeyException("Encountered an unknown key '$key'")
            }
        }
    }
}
