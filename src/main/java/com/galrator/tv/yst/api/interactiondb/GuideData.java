/*
 * Carries the payload that InteractionDolbyService.getGuide returns: a picture, text, page number
 * and link id, plus optional share text, a pop-up block and a VIP guide block. fastjson binds each
 * package-private field to its JSONField key, and each field has a public getter and setter. No
 * field is checked or defaulted here, so an absent key leaves a null reference or 0.
 */
package com.galrator.tv.yst.api.interactiondb;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.ShareText;

@Keep
public class GuideData {
    @JSONField(name = "guide_pic")
    String guidePic;
    @JSONField(name = "guide_text")
    String guideText;
    /**
     * A plain int, so a missing guide_page key reads as 0 rather than null.
     */
    @JSONField(name = "guide_page")
    int guidePage;
    @JSONField(name = "internal_link_id")
    String internalLinkId;
    /**
     * Nested objects stay null when their key is missing from the JSON, so callers of getShareExt,
     * getPop and getVipGuide must handle null.
     */
    @JSONField(name = "share_ext")
    ShareText shareExt;
    @JSONField(name = "pop")
    Pop pop;
    @JSONField(name = "vip_guide")
    VipGuide vipGuide;

    public int getGuidePage() {
        return guidePage;
    }

    public String getGuidePic() {
        return guidePic;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getInternalLinkId() {
        return internalLinkId;
    }

    public Pop getPop() {
        return pop;
    }

    public ShareText getShareExt() {
        return shareExt;
    }

    public VipGuide getVipGuide() {
        return vipGuide;
    }

    public void setGuidePage(int guidePage) {
        this.guidePage = guidePage;
    }

    public void setGuidePic(String guidePic) {
        this.guidePic = guidePic;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public void setInternalLinkId(String internalLinkId) {
        this.internalLinkId = internalLinkId;
    }

    public void setPop(Pop pop) {
        this.pop = pop;
    }

    public void setShareExt(ShareText shareExt) {
        this.shareExt = shareExt;
    }

    public void setVipGuide(VipGuide vipGuide) {
        this.vipGuide = vipGuide;
    }

    /**
     * Describes a pop-up by image, jump target, link id and display settings. Every field,
     * including duration, progress and pop_anyway, is kept as the String received, and any numeric
     * or flag reading of it is left to the caller.
     */
    @Keep
    public static class Pop {
        @JSONField(name = "duration")
        String duration;
        @JSONField(name = "pic_url")
        String picUrl;
        @JSONField(name = "jump_url")
        String jumpUrl;
        @JSONField(name = "internal_link_id")
        String internalLinkId;
        @JSONField(name = "progress")
        String progress;
        @JSONField(name = "pop_anyway")
        String popAnyway;

        public String getDuration() {
            return duration;
        }

        public String getInternalLinkId() {
            return internalLinkId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPopAnyway() {
            return popAnyway;
        }

        public String getProgress() {
            return progress;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setInternalLinkId(String internalLinkId) {
            this.internalLinkId = internalLinkId;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPopAnyway(String popAnyway) {
            this.popAnyway = popAnyway;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }

    /**
     * Pairs a text with a duration, both held as raw Strings from the duration and text keys.
     */
    @Keep
    public static class VipGuide {
        @JSONField(name = "duration")
        String duration;
        @JSONField(name = "text")
        String text;

        public String getDuration() {
            return duration;
        }

        public String getText() {
            return text;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
