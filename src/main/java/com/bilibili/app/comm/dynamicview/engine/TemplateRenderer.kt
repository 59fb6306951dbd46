/*
 * Flattens a JSON view template against JSON data into one resolved JSON tree. render parses both
 * strings and hands the root to processNode, which recurses through children and through the
 * template, events, attrs and style objects, writing each node's output into a map its caller
 * supplies. Nodes tagged "for" repeat their children once per item of a data array, "if" nodes
 * keep only their first child whose ":expr" is true, and "condition" nodes are replaced by their
 * children. Keys starting with ':' or '@' are resolved against the current loop item first, then
 * the top-level data.
 */
package com.bilibili.app.comm.dynamicview.engine

import app.core.DynamicErrorReporter
import app.core.gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class TemplateRenderer {

    /**
     * Writes the flattened form of node into flattenedNode, or appends results straight into
     * flattenedChildren, the caller's child list, for "for" and nested "if" nodes. The caller
     * treats an empty flattenedNode as no output, which is how skipped branches and spliced nodes
     * disappear. forExpression is the current loop item and shadows the top-level data.
     */
    private fun processNode(
        node: JsonObject,
        parentTag: String?,
        expression: JsonObject,
        forExpression: JsonObject?,
        flattenedNode: HashMap<String, Any>?,
        flattenedChildren: ArrayList<HashMap<String, Any>>?
    ) {
        val tag = getTag(node)

        if (tag == "for") {
            val expr = node[":expr"].asString
            val childrenArray = node.getAsJsonArray("children")
            // The array is looked up only in the top-level data, never in the current loop item; a
            // missing ":expr" or array throws, and render turns that into a reported error.
            val expressionArray = expression.getAsJsonArray(expr)

            // Expand the children once for each item of the bound array
            for (item in expressionArray) {
                // Each item must be a JSON object and becomes forExpression for the children.
                // Example: data {"items":[{"t":"a"},{"t":"b"}]} with a child
                // {"tag":"text",":text":"t"} yields two entries, {"tag":"text","text":"a"} and the
                // same with "b".
                val itemExpression = item.asJsonObject
                for (childNode in childrenArray ?: emptyList()) {
                    val childFlattened = hashMapOf<String, Any>()
                    processNode(
                        childNode.asJsonObject,
                        tag,
                        expression,
                        itemExpression,
                        childFlattened,
                        flattenedChildren
                    )
                    // A "condition" result is dissolved into its children, and any other non-empty
                    // result is one entry; the "for" node writes nothing to its own map, so its
                    // parent sees it as empty.
                    if (childFlattened.isNotEmpty()) {
                        if (childFlattened["tag"].toStringOrNull() == "condition") {
                            flattenedChildren?.addAll(childFlattened.getChildrenList())
                        } else {
                            flattenedChildren?.add(childFlattened)
                        }
                    }
                }
            }
            return
        }

        val expr = node[":expr"]
        if (expr != null) {
            val expStr = expr.asString
            // Only children of an "if" are gated. The name is looked up in the loop item first,
            // then the data, and anything but a JSON boolean true, including a missing key or the
            // string "true", leaves the node's map empty.
            if (parentTag == "if") {
                val conditionResult = when {
                    forExpression?.has(expStr) == true -> forExpression[expStr]?.toBooleanOrNull()
                    expression.has(expStr) -> expression[expStr]?.toBooleanOrNull()
                    else -> null
                } ?: false
                if (!conditionResult) return
            }
        }

        val children = ArrayList<HashMap<String, Any>>()
        val nodeChildren = node["children"]
        // Inside an "if", only the first child that produces output is kept
        val isFirstTrueOnly = tag == "if"
        val childrenArray = nodeChildren?.asJsonArray ?: JsonArray()

        for (childElement in childrenArray) {
            // This runs before the next child is processed, so the first child with output wins
            // and no later sibling adds to the list. A winning "for" may have added several items.
            if (isFirstTrueOnly && children.isNotEmpty()) {
                break
            }
            val childMap = hashMapOf<String, Any>()
            processNode(
                childElement.asJsonObject,
                tag,
                expression,
                forExpression,
                childMap,
                children
            )
            if (childMap.isNotEmpty()) {
                if (childMap["tag"].toStringOrNull() == "condition") {
                    children.addAll(childMap.getChildrenList())
                } else {
                    children.add(childMap)
                }
            }
        }

        if (children.isNotEmpty()) {
            if (tag == "if") {
                // An "if" with no child list above it, such as the render root, becomes its first
                // surviving child outright. Otherwise the winners go straight into the caller's
                // list and the map is cleared, so the caller does not add the "if" a second time.
                if (flattenedChildren == null && flattenedNode != null) {
                    val child = children.first()
                    flattenedNode.clear()
                    child.forEach { flattenedNode[it.key] = it.value }
                } else {
                    flattenedChildren!!.addAll(children)
                    flattenedNode?.clear()
                }
            } else if (tag == "for") {
                if (flattenedChildren != null) {
                    flattenedChildren.addAll(children)
                } else {
                    flattenedNode?.put("children", children)
                }
            } else {
                // Ordinary nodes keep their children under "children"; the raw JSON "children" key
                // is skipped below so this list is not overwritten.
                flattenedNode!!["children"] = children
            }
        }

        // An "if" contributes only its children, never its own keys.
        if (tag == "if") return

        for ((k, v) in node.entrySet()) {
            when (k) {
                "template", "events", "attrs", "style" -> {
                    val flattened = hashMapOf<String, Any>()
                    val child = v.asJsonObject
                    // These sub-objects are flattened with no child list, so one tagged "if" is
                    // replaced by its winning child. An empty object is still stored, as an empty
                    // map.
                    if (child.size() != 0) {
                        processNode(child, tag, expression, forExpression, flattened, null)
                    }
                    flattenedNode?.put(k, flattened)
                }

                else -> {
                    // The value names a key in the loop item or the data; ':' keys lose the
                    // prefix, '@' keys keep it, and an unresolved name drops the key. Example:
                    // ":expr":"show" with data {"show":true} stores "expr": true.
                    when (k.firstOrNull()) {
                        ':', '@' -> {
                            val expStr = v.asString
                            val expressionValue = when {
                                forExpression?.has(expStr) == true -> forExpression[expStr]
                                expression.has(expStr) -> expression[expStr]
                                else -> null
                            }

                            if (expressionValue != null) {
                                if (k.firstOrNull() == ':') {
                                    flattenedNode?.put(k.removePrefix(":"), expressionValue)
                                } else {
                                    flattenedNode?.put(k, expressionValue)
                                }
                            }
                        }

                        else -> {
                            if (k != "children") {
                                // Plain keys are copied as JSON elements, including "tag", which
                                // the parent reads to spot "condition" nodes.
                                flattenedNode?.put(k, v)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Strings and numbers give null, so "true" as text or 1 do not pass a condition.
     */
    private fun JsonElement.toBooleanOrNull(): Boolean? {
        if (isJsonPrimitive && (asJsonPrimitive.isBoolean)) {
            return asBoolean
        }
        return null
    }

    /**
     * Accepts a plain String or a JsonPrimitive; anything else, including null, gives null.
     */
    private fun Any?.toStringOrNull(): String? {
        return when (this) {
            is String -> this
            is JsonPrimitive -> this.asString
            else -> null
        }
    }

    /**
     * A map with no list gives a new empty list, so splicing a "condition" without children adds
     * nothing.
     */
    private fun HashMap<String, Any>.getChildrenList(): ArrayList<HashMap<String, Any>> {
        return (this["children"] as? ArrayList<HashMap<String, Any>>) ?: ArrayList()
    }

    /**
     * Null when the node has no "tag" key.
     */
    private fun getTag(node: JsonObject): String? {
        return node["tag"]?.asString
    }

    /**
     * Returns the flattened tree as a JSON string, or null after reporting any exception from
     * parsing or flattening as "TemplateParseError".
     */
    fun render(template: String, expressionData: String): String? {
        return try {
            val templateJson = gson.fromJson(template, JsonObject::class.java)
            val expression = gson.fromJson(expressionData, JsonObject::class.java)
            val flattenedNode = hashMapOf<String, Any>()

            processNode(templateJson, null, expression, null, flattenedNode, null)
            gson.toJson(flattenedNode).toString()
        } catch (e: Exception) {
            DynamicErrorReporter.reportDynamicError("TemplateParseError", e.message)
            null
        }
    }
}
