/*
 * Reports an upload failure with domain, server code and message through InfoEyesManager's report
 * call.
 */
package app.core;

import com.bilibili.lib.infoeyes.InfoEyesManager;

public class UploadFailureReporter {
    public static void reportUploadFailure(String domain, String serverCode, String responseMessage) {
        InfoEyesManager.getInstance().report(false, "000225", "upload_interface_fail", "click", domain, serverCode, responseMessage);
    }
}
