package app.core;

import android.text.TextUtils;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.interceptor.SegmentInterceptor;
import com.bilibili.lib.media.resolver.resolve.MediaResolveApi;
import com.bilibili.lib.media.resource.Segment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last segment step: asks the resolver process for the segment of the params' source.
 */
public class DefaultSegmentInterceptor implements SegmentInterceptor {

    @Override
    public Segment intercept(Chain chain) throws ResolveException {
        String json = MediaResolveApi.resolveSegmentJson(chain.getContext(), chain.getSegmentParams(),
                chain.getSegmentParams().getSourceFrom(), false);
        if (TextUtils.isEmpty(json)) {
            return chain.getSegment();
        }
        try {
            Segment segment = new Segment();
            segment.fromJsonObject(new JSONObject(json));
            return segment;
        } catch (JSONException e) {
            throw new ResolveException(e);
        }
    }
}
