package com.galrator.tv.yst.player.thumnail;

import java.util.List;

/**
 * The seek thumbnails of one video: sprite sheets of xCount by yCount tiles of width by height pixels,
 * and the index file (pvdata) that maps each tile to its time. indexList is filled once the index is read.
 */
public class ThumbnailInfo {
    public String pvdata;
    public int xCount;
    public int yCount;
    public int width;
    public int height;
    public List<String> imgs;
    public String cid;
    public String aid;
    public List<Integer> indexList;

    public ThumbnailInfo() {
    }

    public ThumbnailInfo(String pvdata, int xCount, int yCount, int width, int height, List<String> imgs,
                         String cid, String aid) {
        this.pvdata = pvdata;
        this.xCount = xCount;
        this.yCount = yCount;
        this.width = width;
        this.height = height;
        this.imgs = imgs;
        this.cid = cid;
        this.aid = aid;
    }
}
