/*
 * Describes one audio stream by id, main URL, backup URLs and format, which is AAC or a Dolby
 * variant.
 */
package tv.danmaku.videoplayer.core.api.media.resource;

import java.util.List;

public interface IAudioSource {

    enum Format {
        FORMAT_AAC,
        FORMAT_DOLBY,
        FORMAT_DOLBY_ATMOS
    }

    int getId();

    String getUrl();

    Format getFormat();

    List<String> getBackupUrls();

}
