// Stand-in for the video engine's track description (tv.danmaku.ijk.media.player.misc): a track of a given type
// whose format holds the given string values.
package tv.danmaku.ijk.media.player.misc;

import java.util.HashMap;
import java.util.Map;

public class IjkTrackInfo implements ITrackInfo {
    private final int mTrackType;
    private final Map<String, String> mValues = new HashMap<>();

    public IjkTrackInfo(int trackType, Map<String, String> values) {
        mTrackType = trackType;
        if (values != null) mValues.putAll(values);
    }

    @Override
    public int getTrackType() {
        return mTrackType;
    }

    @Override
    public IMediaFormat getFormat() {
        return new IMediaFormat() {
            @Override
            public String getString(String name) {
                return mValues.get(name);
            }

            @Override
            public int getInteger(String name) {
                String value = mValues.get(name);
                try {
                    return value == null ? 0 : Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        };
    }

    @Override
    public String getLanguage() {
        return mValues.get("language");
    }
}
