package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bilibili.base.BiliContext;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the device environment kept outside the preferences: the first of its copies that holds
 * readable JSON wins (see EnvironmentWriter for where they are).
 */
public final class EnvironmentReader {
    private EnvironmentReader() {
    }

    @Nullable
    public static PersistEnv read(String... names) {
        Context context = BiliContext.application();
        if (context == null) return null;
        for (String name : names) {
            File file = EnvironmentWriter.fileOf(context, name);
            try {
                if (file.isFile()) {
                    PersistEnv env = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), PersistEnv.class);
                    if (env != null) return env;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
