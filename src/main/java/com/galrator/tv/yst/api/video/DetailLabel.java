/*
 * Decodes a tips string and a list of labels with fastjson; each label has a title, content,
 * cover, an aid and AutoPlay entries read from cid_list.
 */
package com.galrator.tv.yst.api.video;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.main.AutoPlay;

import java.util.List;

public class DetailLabel {
    @JSONField(name = "tips")
    public String mTips;
    @JSONField(name = "list")
    public List<Label> mList;

    public static class Label {
        @JSONField(name = "title")
        public String mTitle;
        @JSONField(name = "content")
        public String mContent;
        @JSONField(name = "cover")
        public String mCover;
        @JSONField(name = "aid")
        public long mAid;
        @JSONField(name = "cid_list")
        public List<AutoPlay> cidList;

    }
}
