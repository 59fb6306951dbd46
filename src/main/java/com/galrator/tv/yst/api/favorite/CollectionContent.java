package com.galrator.tv.yst.api.favorite;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AutoPlayCard;

import java.util.List;

/**
 * One page of the user's paid collections, with the total count (32 a page).
 */
@Keep
public class CollectionContent {
    @JSONField(name = "list")
    public List<AutoPlayCard> cardList;
    @JSONField(name = "page")
    public Page collectionPage;

    @Keep
    public static class Page {
        public int total;
    }
}
