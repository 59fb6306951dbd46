package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

/**
 * One entry of a recommend card's "sub_items" list (MainRecommendV3.Data.subItems); nothing reads its fields.
 */
@Keep
public class RecommendSubItem {
}
