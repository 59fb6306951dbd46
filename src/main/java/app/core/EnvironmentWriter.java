package app.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bilibili.base.BiliContext;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes the device environment as JSON to each of its copies: the first in the app's external
 * files folder (it outlives the preferences), the others in its files folder.
 */
public final class EnvironmentWriter {
    private EnvironmentWriter() {
    }

    static File fileOf(Context context, String name) {
        File external = context.getExternalFilesDir(null);
        boolean first = !name.contains(".");
        return new File(first && external != null ? external : context.getFilesDir(), name);
    }

    public static void write(PersistEnv env, String... names) {
        Context context = BiliContext.application();
        if (context == null) return;
        byte[] json = JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8);
        for (String name : names) {
            try {
                File file = fileOf(context, name);
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                Files.write(file.toPath(), json);
            } catch (Exception ignored) {
            }
        }
    }
}
