package com.bilibili.lib.media.resolver.resolve.implment;

/**
 * One quality a play-URL response offers, as ProjectionResponseData lists it.
 */
class QualityItem {

    final String qn;
    final String description;
    final String displayDesc;
    final String superscript;
    final String format;
    final String audioCodec;
    final String videoCodec;
    final int order;
    final int quality;
    final boolean waterMark;
    final int isPreview;
    final boolean isHdr;

    QualityItem(String qn, String description, String format, String audioCodec, String videoCodec,
                int order, int quality, boolean waterMark, int isPreview, boolean isHdr) {
        this(qn, description, null, null, format, audioCodec, videoCodec, order, quality, waterMark, isPreview, isHdr);
    }

    QualityItem(String qn, String description, String displayDesc, String superscript, String format,
                String audioCodec, String videoCodec, int order, int quality, boolean waterMark,
                int isPreview, boolean isHdr) {
        this.qn = qn;
        this.description = description;
        this.displayDesc = displayDesc;
        this.superscript = superscript;
        this.format = format;
        this.audioCodec = audioCodec;
        this.videoCodec = videoCodec;
        this.order = order;
        this.quality = quality;
        this.waterMark = waterMark;
        this.isPreview = isPreview;
        this.isHdr = isHdr;
    }
}
