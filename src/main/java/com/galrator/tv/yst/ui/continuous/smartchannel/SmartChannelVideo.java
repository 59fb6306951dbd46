package com.galrator.tv.yst.ui.continuous.smartchannel;

import androidx.annotation.Keep;

import com.galrator.tv.yst.api.AutoPlayCard;

import java.util.List;

/**
 * A page of one tag's videos (/x/tv/tag/list): the cards, whether more pages follow and the page's spmid.
 */
@Keep
public class SmartChannelVideo {

    private List<AutoPlayCard> items;
    private Boolean has_more;
    private String spmid;

    public List<AutoPlayCard> getItems() {
        return items;
    }

    public void setItems(List<AutoPlayCard> items) {
        this.items = items;
    }

    public Boolean getHas_more() {
        return has_more;
    }

    public void setHas_more(Boolean has_more) {
        this.has_more = has_more;
    }

    public String getSpmid() {
        return spmid;
    }

    public void setSpmid(String spmid) {
        this.spmid = spmid;
    }
}
