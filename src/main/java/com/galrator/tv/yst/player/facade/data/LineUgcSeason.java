package com.galrator.tv.yst.player.facade.data;

import com.galrator.tv.yst.api.AutoPlayCard;

import java.util.List;

/**
 * One season row of an uploader's continuous-play page: its season id, its cards, the group and card
 * last played in it and the pages loaded so far (pager counts forward, minPager backward from the first page).
 */
public class LineUgcSeason {
    private long seasonId;
    private String title;
    private List<AutoPlayCard> autoPlayCardList;
    private List<AutoPlayDisplay> autoPlayList;
    private int groupInnerCurrentIndex;
    private int currentGroupIndex;
    private int pager = 1;
    private int minPager = 1;
    private boolean hasUpNextPage;
    private boolean hasUpPrevPage;

    public long getSeasonId() { return seasonId; }

    public void setSeasonId(long seasonId) { this.seasonId = seasonId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public List<AutoPlayCard> getAutoPlayCardList() { return autoPlayCardList; }

    public void setAutoPlayCardList(List<AutoPlayCard> autoPlayCardList) { this.autoPlayCardList = autoPlayCardList; }

    public List<AutoPlayDisplay> getAutoPlayList() { return autoPlayList; }

    public void setAutoPlayList(List<AutoPlayDisplay> autoPlayList) { this.autoPlayList = autoPlayList; }

    public int getGroupInnerCurrentIndex() { return groupInnerCurrentIndex; }

    public void setGroupInnerCurrentIndex(int index) { this.groupInnerCurrentIndex = index; }

    public int getCurrentGroupIndex() { return currentGroupIndex; }

    public void setCurrentGroupIndex(int index) { this.currentGroupIndex = index; }

    public int getPager() { return pager; }

    public void setPager(int pager) { this.pager = pager; }

    public int getMinPager() { return minPager; }

    public void setMinPager(int minPager) { this.minPager = minPager; }

    public boolean getHasUpNextPage() { return hasUpNextPage; }

    public void setHasUpNextPage(boolean hasUpNextPage) { this.hasUpNextPage = hasUpNextPage; }

    public boolean getHasUpPrevPage() { return hasUpPrevPage; }

    public void setHasUpPrevPage(boolean hasUpPrevPage) { this.hasUpPrevPage = hasUpPrevPage; }
}
