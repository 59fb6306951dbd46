package com.galrator.tv.yst.api.search;

import androidx.annotation.Keep;

/**
 * One entry of the suggest answer, filled field by field by SuggestParser.
 */
@Keep
public class BiliSearchSuggest {
    public Integer spid;
    public Integer ref;
    public String name;
    public String value;
    public String itemType;
    public String itemId;
    public String sugFrom;
    public String type;
    /**
     * The label shown beside the suggestion; null unless the parser sets one.
     */
    public String typeString;
}
