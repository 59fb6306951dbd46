package app.core;

import com.facebook.imagepipeline.request.ImageRequest;

/**
 * What is known of one image request's timing: its request, caller, id, whether it is a prefetch,
 * and when it started and ended.
 */
public class RequestPerfState {
    private ImageRequest imageRequest;
    private Object callerContext;
    private String requestId;
    private boolean prefetch;
    private long requestStartTime = -1;
    private long requestEndTime = -1;

    public void setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
    }

    public void setCallerContext(Object callerContext) {
        this.callerContext = callerContext;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setPrefetch(boolean prefetch) {
        this.prefetch = prefetch;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public void setRequestEndTime(long requestEndTime) {
        this.requestEndTime = requestEndTime;
    }
}
