package com.galrator.tv.yst.ui.main

import com.galrator.tv.yst.api.category.CategoryMeta

/**
 * One tab of the home strip: type 1 shows the zone's name as text, 2 its image.
 */
class MainTitle(val type: Int, val categoryMeta: CategoryMeta)
