/*
 * Turns a MediaResource into the player core's MediaSource. A DASH resource becomes one
 * MediaSource holding every listed video and audio stream. Otherwise the play index becomes a
 * single video source, wrapped in a segment list when segments are present. A null resource or a
 * missing play index gives null.
 */
package tv.danmaku.biliplayerimpl.core;

import com.bilibili.lib.media.resource.DashMediaIndex;
import com.bilibili.lib.media.resource.DashResource;
import com.bilibili.lib.media.resource.MediaResource;
import com.bilibili.lib.media.resource.PlayIndex;
import com.bilibili.lib.media.resource.Segment;

import java.util.List;

import tv.danmaku.videoplayer.core.api.media.resource.IAudioSource;
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;
import tv.danmaku.videoplayer.core.media.resource.AudioSource;
import tv.danmaku.videoplayer.core.media.resource.ListVideoSource;
import tv.danmaku.videoplayer.core.media.resource.MediaSource;
import tv.danmaku.videoplayer.core.media.resource.VideoSource;

public class MediaSourceFactory {

    public static MediaSource createMediaSource(MediaResource mediaResource) {
        if (mediaResource == null) return null;
        PlayIndex playIndex = mediaResource.getPlayIndex();
        if (playIndex == null) return null;
        DashResource dashResource = mediaResource.getDashResource();
        // resource is dash
        if (dashResource != null) {
            int drmType = mediaResource.getDrmType();
            MediaSource mediaSource = new MediaSource();
            // The play index quality is the video id the player should pick first.
            mediaSource.setExpectedVideoId(playIndex.mQuality);
            VideoSource videoSource;
            List<DashMediaIndex> videoIndexList = dashResource.getVideoList();
            if (videoIndexList != null && !videoIndexList.isEmpty()) {
                for (DashMediaIndex index : videoIndexList) {
                    videoSource = new VideoSource.Builder(index.getBaseUrl())
                            .setId(index.getId())
                            .setCodec((index.getCodecId() == 12) ? IVideoSource.Codec.CODEC_H265 : IVideoSource.Codec.CODEC_H264)
                            .setFormat(IVideoSource.Format.FORMAT_DASH)
                            .setFrameRate(index.getFrameRate())
                            .setIsHdr(playIndex.isHdr)
                            .setBackupUrls(index.getBackupUrl())
                            .setSize(index.getWidth(), index.getHeight())
                            .setDrmInfo(drmType, (drmType != 3) ? null : index.getBiliDrmKid())
                            .build();
                    mediaSource.addVideoSource(videoSource);
                }
            }
            AudioSource audioSource;
            List<DashMediaIndex> audioIndexList = dashResource.getAudioList();
            if (audioIndexList != null && !audioIndexList.isEmpty()) {
                // The first audio entry's id becomes the expected audio id.
                mediaSource.setExpectedAudioId(audioIndexList.get(0).getId());
                for (DashMediaIndex index : audioIndexList) {
                    audioSource = new AudioSource.Builder(index.getBaseUrl())
                            .setId(index.getId())
                            .setFormat(IAudioSource.Format.FORMAT_AAC)
                            .setBackupUrls(index.getBackupUrl())
                            .build();
                    mediaSource.addAudioSource(audioSource);
                }
            }
            // A DASH resource with no video or audio entries still returns an empty MediaSource,
            // not null.
            return mediaSource;
        }
        // Without DASH data the resource falls back to the single play index.
        return createIndexSource(playIndex);
    }

    public static MediaSource createIndexSource(PlayIndex playIndex) {
        if (playIndex == null) return null;
        int codec = playIndex.videoType;
        VideoSource videoSource;
        videoSource = new VideoSource.Builder(playIndex.mNormalMrl)
                .setId(playIndex.mQuality)
                .setFormat(playIndex.mFormat)
                .setIsHdr(playIndex.isHdr)
                .setCodec((codec == 12) ? IVideoSource.Codec.CODEC_H265 : IVideoSource.Codec.CODEC_H264)
                .setDescription(playIndex.mDescription)
                .setDuration(playIndex.mFakeDuration)
                .build();
        // A non-null segment list, even an empty one, wraps the source in a ListVideoSource; null
        // segments are skipped.
        if (playIndex.mSegmentList != null) {
            ListVideoSource listVideoSource = new ListVideoSource(videoSource);
            for (Segment segment : playIndex.mSegmentList) {
                if (segment == null) continue;
                listVideoSource.addSegmentSource(createSegmentSource(segment));
            }
            videoSource = listVideoSource;
        }
        // The index path has no audio source, so null is passed for audio.
        return new MediaSource(videoSource, null);
    }

    public static VideoSource createSegmentSource(Segment segment) {
        if (segment == null) return null;
        // Segment sources carry only the URL, duration and backup URLs, with no id, codec or
        // format.
        return new VideoSource.Builder(segment.mUrl)
                .setDuration(segment.mDuration)
                .setBackupUrls(segment.mBackupUrls)
                .build();
    }

}
