/*
 * Builds the sort-order label groups for an index screen. getIndexLabel picks the group: only
 * catType 1 with a category from 1 to 5 gets a category-specific list from getLabelByCategory, and
 * every other input gets the two-label default list. Each getter and call builds new objects, so
 * callers may change a result without affecting later calls. Every label sends param "order" with
 * a string value that differs by category.
 */
package com.galrator.tv.yst.api.index

object IndexLabelMeta {
    /**
     * 纯默认的自定义 排序标签列表
     */
    private val defaultLabelList: IndexLabel
        get() {
            val hotLabel = IndexLabel.Label()
            hotLabel.name = "最热"
            hotLabel.param = "order"
            hotLabel.value = "2"
            hotLabel.sort = 0
            hotLabel.orderLabel = 1
            val latestLabel = IndexLabel.Label()
            latestLabel.name = "最新"
            latestLabel.param = "order"
            latestLabel.value = "1"
            latestLabel.sort = 0
            latestLabel.orderLabel = 1

            val indexLabel = IndexLabel()
            //标签组名称
            indexLabel.paramName = "排序"
            //标签组里面得标签列表
            indexLabel.labels = ArrayList()

            indexLabel.orderLabel = 1

            //加入标签集合
            indexLabel.labels.add(hotLabel)
            indexLabel.labels.add(latestLabel)

            return indexLabel
        }

    /**
     * Category 1 or 4 gives three labels, 2 or 3 gives two, and 5 gives three with 最多收藏 as the
     * third. Any other category returns the group with an empty label list.
     */
    private fun getLabelByCategory(category: Int): IndexLabel {
        val indexLabel = IndexLabel()
        indexLabel.orderLabel = 1
        indexLabel.labels = ArrayList()
        when (category) {
            1, 4 -> {
                val order11 = IndexLabel.Label()
                order11.name = "最热"
                order11.param = "order"
                order11.value = "2"
                order11.sort = 0
                order11.orderLabel = 1
                //第二项
                val order12 = IndexLabel.Label()
                order12.name = "最新"
                order12.param = "order"
                // This 最新 value is "5", unlike "1" in the default list and "6" for categories 2
                // and 3.
                order12.value = "5"
                order12.sort = 0
                order12.orderLabel = 1
                //第三项
                val order13 = IndexLabel.Label()
                order13.name = "最多追番"
                order13.param = "order"
                order13.value = "3"
                order13.sort = 0
                order13.orderLabel = 1
                indexLabel.labels.add(order11)
                indexLabel.labels.add(order12)
                indexLabel.labels.add(order13)
                return indexLabel
            }

        2, 3 -> {
                val order11 = IndexLabel.Label()
                order11.name = "最热"
                order11.param = "order"
                order11.value = "2"
                order11.sort = 0
                order11.orderLabel = 1
                val order12 = IndexLabel.Label()
                order12.name = "最新"
                order12.param = "order"
                order12.value = "6"
                order12.sort = 0
                order12.orderLabel = 1

                indexLabel.labels.add(order11)
                indexLabel.labels.add(order12)
                return indexLabel
            }
            5 -> {
                val order11 = IndexLabel.Label()
                order11.name = "最热"
                order11.param = "order"
                order11.value = "2"
                order11.sort = 0
                order11.orderLabel = 1

                val order12 = IndexLabel.Label()
                order12.name = "最新"
                order12.param = "order"
                order12.value = "5"
                order12.sort = 0
                order12.orderLabel = 1

                val order13 = IndexLabel.Label()
                order13.name = "最多收藏"
                order13.param = "order"
                order13.value = "3"
                order13.sort = 0
                order13.orderLabel = 1

                indexLabel.labels.add(order11)
                indexLabel.labels.add(order12)
                indexLabel.labels.add(order13)

                return indexLabel
            }
            else -> return indexLabel
        }
    }

    /**
     * A single 最热 label with position 1. It differs from bangumiDefaultLabel only in position,
     * which is 2 there.
     */
    val defaultLabel: IndexLabel.Label
        get() {
            val order11 = IndexLabel.Label()
            order11.position = 1
            order11.name = "最热"
            order11.param = "order"
            order11.value = "2"
            order11.sort = 0
            order11.orderLabel = 1
            return order11
        }

    val bangumiDefaultLabel: IndexLabel.Label
        get() {
            val order11 = IndexLabel.Label()
            order11.position = 2
            order11.name = "最热"
            order11.param = "order"
            order11.value = "2"
            order11.sort = 0
            order11.orderLabel = 1
            return order11
        }

    fun getIndexLabel(catType: Int, category: Int): IndexLabel {
        // Example: getIndexLabel(1, 3) yields 最热 and 最新 with values "2" and "6". getIndexLabel(2,
        // 3) and getIndexLabel(1, 0) both fall back to the default list, with values "2" and "1".
        return if (catType != 1 || category < 1 || category > 5) {
            defaultLabelList
        } else getLabelByCategory(category)
    }
}
