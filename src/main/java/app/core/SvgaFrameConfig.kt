/*
 * Holds one animation frame's drawing state: opacity, layout rectangle, a 2D transform matrix, an
 * optional clip path and shapes. A JSONObject constructor and a FrameEntity constructor fill the
 * same fields. Any field the source lacks keeps its starting value: alpha 0.0, a zero layout, an
 * identity matrix, no clip path and no shapes.
 */
package app.core

import android.graphics.Matrix
import com.opensource.svgaplayer.proto.FrameEntity
import org.json.JSONException
import org.json.JSONObject

class SvgaFrameConfig {
    var matrix = Matrix()
        private set
    var alpha: Double = 0.0
        private set
    var layout = DoublePair(0.0, 0.0, 0.0, 0.0)
        private set
    var clipPath: SvgPathParser? = null
        private set
    var shapes: List<SvgaShape> = listOf()

    @Throws(JSONException::class)
    constructor(obj: JSONObject) {
        alpha = obj.optDouble("alpha", 0.0)
        obj.optJSONObject("layout")?.let { layout ->
            this.layout = DoublePair(
                layout.optDouble("x", 0.0),
                layout.optDouble("y", 0.0),
                layout.optDouble("width", 0.0),
                layout.optDouble("height", 0.0)
            )
        }
        // The six values go into Android's row-major 3x3 matrix as [a c tx; b d ty; 0 0 1]. A
        // missing key falls back to its identity value, so {"tx": 10} alone gives a plain shift of
        // 10 along x.
        obj.optJSONObject("transform")?.let { transform ->
            matrix.setValues(
                floatArrayOf(
                    transform.optDouble("a", 1.0).toFloat(),
                    transform.optDouble("c", 0.0).toFloat(),
                    transform.optDouble("tx", 0.0).toFloat(),
                    transform.optDouble("b", 0.0).toFloat(),
                    transform.optDouble("d", 1.0).toFloat(),
                    transform.optDouble("ty", 0.0).toFloat(),
                    0.0f,
                    0.0f,
                    1.0f
                )
            )
        }
        // A missing or empty clipPath leaves clipPath null.
        obj.optString("clipPath")?.let { clipPath ->
            if (clipPath.isNotEmpty()) {
                this.clipPath = SvgPathParser(clipPath)
            }
        }
        // Array entries that are not JSON objects are skipped.
        obj.optJSONArray("shapes")?.let { shapes ->
            this.shapes = mutableListOf<SvgaShape>().also { result ->
                for (index in 0 until shapes.length()) {
                    shapes.optJSONObject(index)?.let { item ->
                        result.add(SvgaShape(item))
                    }
                }
            }.toList()
        }
    }

    constructor(obj: FrameEntity) {
        alpha = obj.alpha?.toDouble() ?: 0.0
        obj.layout?.let { layout ->
            this.layout = DoublePair(
                layout.x?.toDouble() ?: 0.0,
                layout.y?.toDouble() ?: 0.0,
                layout.width?.toDouble() ?: 0.0,
                layout.height?.toDouble() ?: 0.0
            )
        }
        // Null fields fall back to 1 for a and d and to 0 for the rest, matching the JSON
        // constructor.
        obj.transform?.let { transform ->
            matrix.setValues(
                floatArrayOf(
                    transform.a ?:1.0f ,
                    transform.c ?: 0.0f ,
                    transform.tx ?: 0.0f,
                    transform.b ?: 0.0f ,
                    transform.d ?: 1.0f,
                    transform.ty ?: 0.0f,
                    0.0f,
                    0.0f,
                    1.0f
                )
            )
        }
        obj.clipPath?.let { clipPath ->
            if (clipPath.isNotEmpty()) {
                this.clipPath = SvgPathParser(clipPath)
            }
        }
        shapes = obj.shapes.map { SvgaShape(it) }
    }
}
