/*
 * Turns an SVG path string into an android Path by splitting it on command letters and feeding
 * each run of numbers to the current command. fillPath resets the current and subpath start
 * points, parses once and caches the result. On later calls it copies the cache into the caller's
 * Path.
 */
package app.core

import android.graphics.Path
import java.util.StringTokenizer

/**
 * SVG路径解析器：解析SVG路径字符串并转换为Android的Path对象
 * 支持SVG命令：M/m（移动）、L/l（线）、H/h（水平线）、V/v（垂直线）、C/c（三次贝塞尔）、Q/q（二次贝塞尔）、Z/z（闭合）
 * 以SVG命令字符为分隔符拆分路径字符串，逐个解析命令并应用到Path对象，解析结果会被缓存
 */
class SvgPathParser(originValue: String) {

    /**
     * Set only after the first full parse; once set, fillPath never parses again.
     */
    private var cachedPath: Path? = null

    // 当前点与当前子路径起点，跨命令保留，供H/V与相对命令使用
    private var curPoint = FloatSize(0.0f, 0.0f, 0.0f)
    private var startPoint = FloatSize(0.0f, 0.0f, 0.0f)

    // 逗号统一替换为空格，便于按空格拆分参数
    private val pathData: String = if (originValue.contains(",")) originValue.replace(",", " ") else originValue

    /**
     * Reads up to six numbers in order into x, y, x1, y1, x2, y2, leaving unread ones at 0, then
     * applies one command; 'L' with '10 20' draws to (10, 20) and moves the tracked point there.
     */
    private fun applyCommand(path: Path, command: String, token: StringTokenizer) {
        var x: Float = 0.0f
        var y: Float = 0.0f
        var x1: Float = 0.0f
        var y1: Float = 0.0f
        var x2: Float = 0.0f
        var y2: Float = 0.0f
        try {
            var index = 0
            while (token.hasMoreTokens()) {
                // Each number run feeds a single call, so with 'M 0 0 10 10' the last two numbers
                // land in x1 and y1 and are not drawn.
                var currentToken = token.nextToken()
                if (currentToken.isEmpty()) continue
                if (index == 0) { x = currentToken.toFloat() }
                if (index == 1) { y = currentToken.toFloat() }
                if (index == 2) { x1 = currentToken.toFloat() }
                if (index == 3) { y1 = currentToken.toFloat() }
                if (index == 4) { x2 = currentToken.toFloat() }
                if (index == 5) { y2 = currentToken.toFloat() }
                ++index
            }
        } catch (e: Exception) {
            // 数值解析失败时沿用已解析的参数
        }

        if (command == "M") {
            path.moveTo(x, y) // 移动到指定坐标
            curPoint = FloatSize(x, y, 0.0f)
            startPoint = curPoint
        } else if (command == "m") {
            path.rMoveTo(x, y)  // 相对移动，x 和 y 表示相对于当前点的偏移量
            // The tracked point becomes the current one plus the offset, e.g. (10, 20) with 'm 5
            // -5' gives (15, 15), which also becomes the subpath start.
            curPoint = FloatSize((curPoint.width + x), (curPoint.height + y), 0.0f)
            startPoint = curPoint
        }

        if (command == "L") {
            path.lineTo(x, y)  // 从当前点绘制一条直线到指定坐标
            curPoint = FloatSize(x, y, 0.0f)
        } else if (command == "l") {
            path.rLineTo(x, y)  // 相对绘制直线，x 和 y 表示相对于当前点的偏移量
            curPoint = FloatSize((curPoint.width + x), (curPoint.height + y), 0.0f)
        }
        if (command == "C") {
            path.cubicTo(x, y, x1, y1, x2, y2)  // 绘制一条3次贝塞尔曲线（控制点x,y 和 x1,y1，结束点x2,y2）
            curPoint = FloatSize(x2, y2, 0.0f)
        } else if (command == "c") {
            path.rCubicTo(x, y, x1, y1, x2, y2)  // 相对于当前点，绘制一条3次贝塞尔曲线
            curPoint = FloatSize((curPoint.width + x2), (curPoint.height + y2), 0.0f)
        }

        if (command == "Q") {
            path.quadTo(x, y, x1, y1) // 绘制一条2次贝塞尔曲线（控制点x,y 和结束点x1, y1）
            curPoint = FloatSize(x1, y1, 0.0f)
        } else if (command == "q") {
            path.rQuadTo(x, y, x1, y1) // 相对于当前点，绘制一条2次贝塞尔曲线（控制点x,y 和结束点x1, y1）
            curPoint = FloatSize((curPoint.width + x1), (curPoint.height + y1), 0.0f)
        }
        if (command == "H") {
            path.lineTo(x, curPoint.height)
            curPoint = FloatSize(x, curPoint.height, 0.0f)
        } else if (command == "h") {
            path.rLineTo(x, 0.0f)
            curPoint = FloatSize((curPoint.width + x), curPoint.height, 0.0f)
        }
        if (command == "V") {
            // V takes its coordinate from the first number, so 'V 30' keeps the current x and sets
            // y to 30.
            path.lineTo(curPoint.width, x)
            curPoint = FloatSize(curPoint.width, x, 0.0f)
        } else if (command == "v") {
            path.rLineTo(0.0f, x)
            curPoint = FloatSize(curPoint.width, (curPoint.height + x), 0.0f)
        }
        if (command == "Z") {
            path.close()
            // Closing puts the tracked point back at the last M or m target.
            curPoint = startPoint
        } else if (command == "z") {
            path.close()
            curPoint = startPoint
        }
    }

    fun fillPath(toPath: Path) {
        var p = cachedPath
        // 检查路径缓存是否存在，有的话直接复用
        if (p != null) {
            toPath.set(cachedPath!!)
            return
        }

        val path = Path()
        // Resetting both points makes relative commands at the start offset from the origin.
        curPoint = FloatSize(0.0f, 0.0f, 0.0f)
        startPoint = curPoint

        // 以所有SVG命令字符作为分隔符，并返回分隔符本身
        val delimiters = "MLHVCSQTAZmlhvcsqtaz"
        // Returning delimiters yields letters as their own tokens, so 'M0 0L10 10Z' gives M, '0
        // 0', L, '10 10', Z.
        val tokenizer = StringTokenizer(pathData, delimiters, true)
        var command = ""

        while (tokenizer.hasMoreTokens()) {
            val token = tokenizer.nextToken()
            if (token.isEmpty()) continue

            //如果token是指令，就更新command
            if (SvgPathCommands.getCommands().contains(token)) {
                // Z takes no numbers, so it is applied at once; other letters wait for the number
                // run that follows.
                if (token == "Z" || token == "z") {
                    //特殊情况，如果是Z或z命令，直接应用
                    applyCommand(path, token, StringTokenizer("", ""))
                }

                command = token
            } else {
                //否则就把command的命令应用到token
                applyCommand(path, command, StringTokenizer(token, " "))
            }
        }

        cachedPath = path
        toPath.set(path)
    }
}
