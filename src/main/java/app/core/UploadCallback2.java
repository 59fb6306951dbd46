/*
 * OkHttp callback for one file upload that only logs the outcome and deletes the local file when
 * the response is successful.
 */
package app.core;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class UploadCallback2 implements Callback {
    final File file;

    UploadCallback2(FileUploader uploader, File file) {
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure is only logged; the file is left in place.
        EventLogger.info(String.format("upLoadFile:failure Exception-%s", e.toString()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // the uploaded file is deleted once the server accepted it
            EventLogger.info(String.format("upLoadFile:%s:success,and delete it %s; body: %s", this.file.getAbsolutePath(), Boolean.valueOf(this.file.delete()), response.body().string()));
            return;
        }
        // On an unsuccessful response the file is also kept, and the body is read into the log
        // message.
        EventLogger.warn(String.format("upLoadFile:%s:failure,%s error : body: %s", this.file.getAbsolutePath(), response.message(), response.body().string()));
    }
}
