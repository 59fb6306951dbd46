/*
 * TextView that hard-wraps its text to its own width by measuring it character by character and
 * inserting newlines. Wrapping happens in onSizeChanged, which records the width in mWidth for
 * adaptiveText and then replaces the text with the wrapped result.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * 去掉\r并按\n拆分文本，再根据控件宽度逐字计算并插入换行
 */
class LineTextView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(mContext, attrs, defStyleAttr) {

    var mWidth = 0

    private fun adaptiveText(textView: TextView): String {
        var content = textView.text.toString()
        if (content.isBlank()) {
            return ""
        }
        val txtPaint = textView.paint // 获得画笔
        val viewWidth = mWidth - textView.paddingLeft - textView.paddingRight// 计算并获得字体的显示宽度

        // A zero width means there is no layout yet, so the text is returned unwrapped.
        if (viewWidth == 0) return content
        val contentExclRN = content.replace("\r".toRegex(), "")// 去掉回车符
        val s = "\n"
        val strArr = contentExclRN.split(s.toRegex()).toTypedArray()

        if (strArr.isEmpty()) {
            return ""
        }

        val tempBuffer = StringBuilder()

        // 数组元素 与 数组元素中的字符进行逐一遍历
        var index = 0
        var floatLen: Float
        while (index != strArr.size) {
            val singleLine = strArr[index]
            floatLen = txtPaint.measureText(singleLine)
            if (floatLen <= viewWidth) {// 单行宽度未超出时直接追加
                tempBuffer.append(singleLine)
            } else {
                // 把每一个字符取出来进行遍历，否则超过本行不换行
                var countLen = 0f
                var j = 0
                while (j != singleLine.length) {

                    val newChar = singleLine[j]
                    val lineEmpty = countLen == 0f
                    countLen += txtPaint.measureText(newChar.toString())

                    // An empty line always takes the character, so a single character wider than
                    // the view still gets placed and the loop cannot stall. For example, with
                    // width 100 and each character 30 wide, abcd keeps abc, then d exceeds 100. A
                    // newline is added and d is retried on the empty line, giving abc, newline, d.
                    if (countLen <= viewWidth || lineEmpty) {// 如果累加未超过本行的宽度，或本行尚无字符
                        tempBuffer.append(newChar)
                    } else {// 否则超过宽度限制
                        tempBuffer.append("\n")// 则进行回车动作
                        j--// 回退一个字符，在新行重新判断
                        // 需要将重置宽度
                        countLen = 0f
                    }
                    j++

                }
            }
            index++
        }
        content = tempBuffer.toString()// 把换行后的内容返回
        return content
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val curTxt = text.toString()
        // Text that already has a newline is left alone, so earlier wrapped output is not wrapped
        // again.
        if (!TextUtils.isEmpty(curTxt) && curTxt.contains("\n")) {
            return
        }
        mWidth = w
        if (w > 0) {
            text = adaptiveText(this)
        }
        paint.isFakeBoldText = true
    }

}
