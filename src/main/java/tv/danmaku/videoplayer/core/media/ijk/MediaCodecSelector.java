/*
 * Chooses and remembers a hardware video decoder name for each MIME type on behalf of the player.
 * When the player asks for a codec, the best name from IjkOptionsHelper is saved and returned, and
 * getDefaultCodecName reads that saved name back. HEVC names live in their own preference store,
 * while every other MIME type uses the default store. A null context leaves both stores null, so
 * reads return null and writes do nothing.
 */
package tv.danmaku.videoplayer.core.media.ijk;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bilibili.base.SharedPreferencesHelper;

import java.util.Locale;

import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext;

public class MediaCodecSelector implements IMediaPlayControlContext.OnMediaCodecSelectListener {
    private static final String TAG = "MediaCodecSelector";
    private static final String HEVC_KEY = "_hevc_preferences";

    private Context mAppContext;
    private SharedPreferences mPref;
    // hevc 单独一个preference
    private SharedPreferences mPrefHevc;

    public MediaCodecSelector(Context context) {
        if (null != context) {
            mAppContext = context.getApplicationContext();
            SharedPreferencesHelper prefHelper = new SharedPreferencesHelper(mAppContext);
            mPref = prefHelper.getSharedPreferences();
            // hevc 单独一个preference
            prefHelper = new SharedPreferencesHelper(mAppContext, mAppContext.getPackageName() + HEVC_KEY);
            mPrefHevc = prefHelper.getSharedPreferences();

        }
    }

    public String getDefaultCodecName(String mime) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        if (null == mPref) {
            return null;
        }
        // An empty or non-HEVC mime reads the default store; a missing key yields "".
        String codecName = TextUtils.isEmpty(mime) || !mime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC) ? mPref.getString(mime, "") : mPrefHevc.getString(mime, "");
        // An empty saved name is returned as "", a non-empty one only if IjkOptionsHelper accepts
        // it, otherwise null.
        if (TextUtils.isEmpty(codecName) || IjkOptionsHelper.isHwMediaCodecNameValid(codecName)) {
            return TextUtils.isEmpty(mime) || !mime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC) ? mPref.getString(mime, "") : mPrefHevc.getString(mime, "");
        }
        return null;
    }


    @Override
    public String onMediaCodecSelect(IMediaPlayControlContext mp, String mime, int profile, int level) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        Log.i(TAG, String.format(Locale.US, "onSelectCodec: mime=%s, profile=%d, level=%d", mime, profile, level));
        String codecName = IjkOptionsHelper.getBestCodecName(mime);
        // With no usable codec, null is returned and the saved choice stays untouched.
        if (TextUtils.isEmpty(codecName))
            return null;
        // Persisting the pick lets getDefaultCodecName return it later.
        setCodecName(mime, codecName);
        return codecName;
    }


    /**
     * Routing matches getDefaultCodecName; apply() writes to disk asynchronously.
     */
    public void setCodecName(String mime, String codecName) {
        if (TextUtils.isEmpty(mime) || !mime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
            if (null != mPref) {
                mPref.edit()
                        .putString(mime, codecName)
                        .apply();
            }
        } else {
            if (null != mPrefHevc) {
                mPrefHevc.edit()
                        .putString(mime, codecName)
                        .apply();
            }
        }
    }

}
