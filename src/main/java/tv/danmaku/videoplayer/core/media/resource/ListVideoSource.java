/*
 * Presents a video split into ordered segments as one source. Most getters delegate to the wrapped
 * parent source, while getDuration sums the segment durations once any segment is added, and
 * getOrderByTime and getStartTime convert between a time and a segment index using running totals
 * of those durations.
 */
package tv.danmaku.videoplayer.core.media.resource;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;

public class ListVideoSource extends VideoSource {
    private VideoSource mParentSource;
    /**
     * Null until the first addSegmentSource call; while null, getDuration falls back to the
     * parent.
     */
    private List<VideoSource> mSegmentList;

    public ListVideoSource(VideoSource videoSource) {
        super(videoSource.getUrl());
        mParentSource = videoSource;
    }

    public void addSegmentSource(VideoSource videoSource) {
        if (mSegmentList == null) {
            mSegmentList = new ArrayList<>();
        }
        mSegmentList.add(videoSource);
    }

    @Override
    public List<String> getBackupUrls() {
        return mParentSource.getBackupUrls();
    }

    @Override
    public IVideoSource.Codec getCodec() {
        return mParentSource.getCodec();
    }

    @Override
    public String getDescription() {
        return mParentSource.getDescription();
    }

    @Override
    public long getDuration() {
        if (mSegmentList == null) {
            return mParentSource.getDuration();
        }
        long duration = 0, totalDuration = 0;
        // With segments of 10, 20 and 15 the result is 45.
        for (VideoSource videoSource : mSegmentList) {
            duration = videoSource.getDuration();
            totalDuration += duration;
        }
        return totalDuration;
    }

    @Override
    public IVideoSource.Format getFormat() {
        return mParentSource.getFormat();
    }

    @Override
    public String getFrameRate() {
        return mParentSource.getFrameRate();
    }

    @Override
    public int getId() {
        return mParentSource.getId();
    }

    /**
     * 根据传入的时间获取所在切片的序列
     *
     * @param second 时间
     * @return 切片的序列，超出总时长时为最后一个切片，没有切片时为-1
     */
    public int getOrderByTime(long second) {
        if (mSegmentList == null || mSegmentList.isEmpty()) {
            return -1;
        }

        int order = 0;
        long totalDuration = 0;
        boolean isFound = false;
        // The end of each segment belongs to the next one: with durations 10, 20 and 15, a time of
        // 10 gives order 1, 25 gives 1, and 50 runs past the end and gives 2.
        for (VideoSource videoSource : mSegmentList) {
            totalDuration += videoSource.getDuration();
            if (second < totalDuration) {
                isFound = true;
                break;
            }
            order++;
        }
        if (!isFound) {
            order = mSegmentList.size() - 1;
        }
        return order;
    }

    public List<VideoSource> getSegmentList() {
        return mSegmentList;
    }

    /**
     * 根据传入的切片的序列获取开头的时间
     *
     * @param order 切片的序列
     * @return 切片开头的时间
     */
    public int getStartTime(int order) {
        int startSecond = 0;
        // The compound add narrows each duration to int; with durations 10, 20 and 15, order 2
        // gives 30, while an order at or past the list size skips the loop and gives 0.
        for (int i = 0; i < order && order < mSegmentList.size(); i++) {
            startSecond += mSegmentList.get(i).getDuration();
        }
        return startSecond;
    }

    @Override
    public String getUrl() {
        return mParentSource.getUrl();
    }

    @Override
    public boolean isHdr() {
        return mParentSource.isHdr();
    }
}
