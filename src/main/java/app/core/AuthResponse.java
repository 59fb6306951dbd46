package app.core;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * What a web page's native call gets back: a code (0 when it worked), a message and the data.
 */
public class AuthResponse {
    public final int code;
    @Nullable
    public final String message;
    @Nullable
    public final Object data;

    private AuthResponse(int code, @Nullable String message, @Nullable Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static AuthResponse create(int code, @Nullable String message, @Nullable Object data) {
        return new AuthResponse(code, message, data);
    }

    public static AuthResponse withCode(int code) {
        return new AuthResponse(code, null, null);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json;
    }
}
