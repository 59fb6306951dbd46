package com.galrator.tv.yst.api.bangumi.uniform;

import com.bilibili.api.base.util.ParamsMap;

/**
 * What the season view call is asked with.
 */
public interface BangumiUniformApiService {

    /**
     * The query of a season view: the user's key, the season (or episode) asked for, and where the
     * request comes from. Null values are left out.
     */
    class UniformSeasonParamsMap extends ParamsMap {
        public UniformSeasonParamsMap(String accessKey, String seasonId, long epId, int trackPath,
                                      String spmid, String fromSpmid, String from, String scene,
                                      String autoPlay) {
            putParams("access_key", accessKey);
            putParams("season_id", seasonId);
            putParams("ep_id", String.valueOf(epId));
            putParams("track_path", String.valueOf(trackPath));
            putParams("spmid", spmid);
            putParams("from_spmid", fromSpmid);
            putParams("from", from);
            putParams("scene", scene);
            putParams("auto_play", autoPlay);
        }
    }
}
