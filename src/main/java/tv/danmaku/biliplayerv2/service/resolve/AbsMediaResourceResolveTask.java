package tv.danmaku.biliplayerv2.service.resolve;

import com.bilibili.lib.media.resource.MediaResource;

/**
 * Resolves the media (play addresses) of one playable item; its error tells why it failed.
 */
public abstract class AbsMediaResourceResolveTask extends Task<MediaResource, AbsMediaResourceResolveTask.ErrorInfo> {

    public static class ErrorInfo {
        private int errorCode;
        private String actionMsg;

        public ErrorInfo() {
        }

        public ErrorInfo(int errorCode) {
            this.errorCode = errorCode;
        }

        /** 0 when there was no server error. */
        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        /** What the server tells the user to do, if anything. */
        public String getActionMsg() {
            return actionMsg;
        }

        public void setActionMsg(String actionMsg) {
            this.actionMsg = actionMsg;
        }

        @Override
        public String toString() {
            return "ErrorInfo(code=" + errorCode + ", action=" + actionMsg + ")";
        }
    }
}
