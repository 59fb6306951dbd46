/*
 * Holds one page of favorite cards parsed from JSON, with the page key mapped to PageDetails and
 * the list key mapped to the card list.
 */
package com.galrator.tv.yst.api.favorite;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AutoPlayCard;

import java.util.List;

@Keep
public class FavVideoContentV2 {

    @JSONField(name = "page")
    public PageDetails mPages;
    @JSONField(name = "list")
    public List<AutoPlayCard> mDataList;

    /**
     * Empty when the list is null or has zero items.
     */
    public boolean isEmpty() {
        if (mDataList != null && mDataList.size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public static class PageDetails {
        public int num;
        public int size;
        public int count;
    }
}
