package com.velrevo.platinum;

import java.util.Map;

/**
 * The renderer's current media, as the native side reports it: cur_uri, cur_metadata, next_uri,
 * next_metadata, play_medium, rec_medium and write_status.
 */
public class MediaInfo {
    public final Map<String, String> info;

    public MediaInfo(Map<String, String> info) {
        this.info = info;
    }
}
