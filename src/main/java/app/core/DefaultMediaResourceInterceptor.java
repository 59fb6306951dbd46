package app.core;

import android.text.TextUtils;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.interceptor.MediaResourceInterceptor;
import com.bilibili.lib.media.resolver.resolve.MediaResolveApi;
import com.bilibili.lib.media.resource.MediaResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last resolve step: asks the resolver process (MediaResolveProvider) for the resource.
 */
public class DefaultMediaResourceInterceptor implements MediaResourceInterceptor {

    @Override
    public MediaResource intercept(MediaResourceChain chain) throws ResolveException {
        String json = MediaResolveApi.resolveMediaResourceJson(chain.getContext(), chain.getParams(),
                chain.getTokenParam(), chain.getResourceExtra());
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            MediaResource resource = new MediaResource();
            resource.fromJsonObject(new JSONObject(json));
            return resource;
        } catch (JSONException e) {
            throw new ResolveException(e);
        }
    }
}
