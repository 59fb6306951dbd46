package app.core;

import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.lanvezo.ott.beans.BesTVResult;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs to the licence server through the app's HTTP client. The server answers JSON with errorCode (0 or
 * none when granted, above 0 when refused) and message.
 */
public class AuthHttpClient {
    public static String postForString(String url, Map<String, String> params, int timeoutMs) throws IOException {
        OkHttpClient client = OkHttpClientWrapper.get().newBuilder()
                .callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            if (response.body() == null) {
                throw new IOException("empty answer from " + url);
            }
            return response.body().string();
        }
    }

    public static BesTVResult postForResult(String url, Map<String, String> params, int timeoutMs) {
        BesTVResult result = new BesTVResult();
        try {
            JSONObject answer = new JSONObject(postForString(url, params, timeoutMs));
            int errorCode = answer.optInt("errorCode", 0);
            if (errorCode > 0) {
                result.setResultCode(errorCode);
                result.setRetCode(errorCode);
                result.setResultMsg(answer.optString("message"));
            } else {
                result.setSuccessReturn();
                result.setClientID(answer.optString("clientID"));
            }
        } catch (UnknownHostException e) {
            result.setDnsExceptionReturn();
        } catch (InterruptedIOException e) {
            result.setHttpTimeoutReturn();
        } catch (IOException e) {
            result.setHttpExceptionReturn();
        } catch (Exception e) {
            result.setExceptionReturn();
        }
        return result;
    }
}
