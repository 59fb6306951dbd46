/*
 * Persists an AccessToken as AES-encrypted JSON, Base64 encoded, in a file under the app's files
 * directory. Each write or clear is also sent to the AuthProvider URI and announced by an
 * IDENTITY_CHANGED broadcast limited to this app's package. Every file access holds an exclusive
 * FileChannel lock, so processes that share the file do not interleave reads and writes. Reading
 * reverses the encoding: decode the UTF-8 text, Base64 decode it, decrypt it with the app key,
 * then parse the JSON. Failures are logged and give null on read or leave the file as it was on
 * write.
 */
package com.bilibili.lib.passport;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.bilibili.api.BiliConfig;
import com.bilibili.api.utils.JsonUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.lib.account.AuthProvider;
import com.bilibili.nativelibrary.LibBili;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.InvalidKeyException;

import tv.danmaku.android.log.BLog;

public class PassportStorage {
    /**
     * Computed lazily on the first write or clear and shared by all instances.
     */
    private static Boolean mainProcess;
    private String fileName;
    /**
     * Column under which the encoded token, or null on clear, is inserted into the provider.
     */
    public static String tokenColumn = "dxs@gg";

    public PassportStorage(String name) {
        fileName = name;
    }

    /**
     * Returns null for null input or a null decrypt result, and logs and returns null on any
     * exception, such as bad Base64, a key mismatch or unparsable JSON.
     */
    private AccessToken decryptToken(String encrypted) {
        AccessToken accessToken = null;
        if (encrypted != null) {
            try {
                byte[] bytes = LibBili.aesDecrypt(BiliConfig.getAppKey(),
                        Base64.decode(encrypted, Base64.NO_WRAP));
                if (bytes != null) {
                    accessToken = JsonUtils.parseObject(new String(bytes, "UTF-8"), AccessToken.class, true);
                }
            } catch (Exception e) {
                BLog.w("PassportStorage", "error occurred on decrypt token", e);
            }
        }
        return accessToken;
    }

    /**
     * Returns null for a null token or when the key is rejected; writeToken then returns without
     * touching the provider or the file.
     */
    private String encryptToken(AccessToken accessToken) {
        String encrypted = null;
        if (accessToken != null) {
            SerializeConfig config = new SerializeConfig(true);
            byte[] content = JSON.toJSONBytes(accessToken, config);
            try {
                byte[] encryptedBytes = LibBili.aesEncrypt(BiliConfig.getAppKey(), content);
                encrypted = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            } catch (InvalidKeyException ignore) {
            }
        }
        return encrypted;
    }

    /**
     * Receives null when clearing; the broadcast carries the same string in the "identity" extra.
     */
    private void saveTokenToProvider(Context context, String token) {
        BLog.d("PassportStorage", "saveAccountTokenToProvider");
        ContentValues values = new ContentValues();
        values.put(tokenColumn, token);
        Uri uri = AuthProvider.authUri(context);
        context.getContentResolver().insert(uri, values);
        Intent intent = new Intent("com.bilibili.action.IDENTITY_CHANGED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("identity", token);
        context.sendBroadcast(intent);
    }

    /**
     * Only logs; a write or clear from another process still goes ahead.
     */
    private void checkMainProcess() {
        if (mainProcess == null) {
            mainProcess = ProcessUtils.isMainProcess();
        }
        if (!mainProcess) {
            BLog.e("PassportStorage", "writing token file in not main process!!!");
        }
    }

    public void clearToken(Context context) {
        FileLock lock = null;
        RandomAccessFile randomAccessFile = null;
        // The provider is notified before any file I/O, so it is updated even if the truncate
        // below fails.
        saveTokenToProvider(context, null);
        checkMainProcess();
        try {
            randomAccessFile = new RandomAccessFile(getTokenFile(context), "rw");
            FileChannel channel = randomAccessFile.getChannel();
            // Blocks until this process holds the exclusive lock on the whole file.
            lock = channel.lock();
            // Leaves an empty file, which readToken treats as having no token because of its
            // length check.
            channel.truncate(0);
        } catch (IOException e) {
            BLog.w("PassportStorage", "error occurred on clear token ", e);
        } finally {
            // The lock is released before the file is closed, on both the success path and the
            // failure path.
            try {
                if (lock != null) {
                    lock.release();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            IOUtils.closeQuietly(randomAccessFile);
        }
    }

    File getTokenFile(Context context) {
        return new File(context.getFilesDir(), fileName);
    }

    @Nullable
    public AccessToken readToken(Context context) {
        File file = getTokenFile(context);
        // A missing or empty file returns null without opening or locking it.
        if (file.exists() && file.length() > 0) {
            FileLock lock = null;
            RandomAccessFile randomAccessFile = null;
            try {
                // Opened "rw" because channel.lock() takes an exclusive lock, which needs a
                // writable channel.
                randomAccessFile = new RandomAccessFile(file, "rw");
                FileChannel channel = randomAccessFile.getChannel();
                lock = channel.lock();
                MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, randomAccessFile.length());
                byte[] bytes = new byte[(int) randomAccessFile.length()];
                byteBuffer.get(bytes);
                String content = new String(bytes, "UTF-8");
                // Returning here still runs the finally block, so the lock is released and the
                // file is closed.
                return decryptToken(content);
            } catch (IOException e) {
                BLog.w("PassportStorage", "error occurred on read token", e);
            } finally {
                try {
                    if (lock != null) {
                        lock.release();
                    }
                } catch (IOException ignore) {
                }
                IOUtils.closeQuietly(randomAccessFile);
            }
            return null;
        }
        return null;
    }

    public void writeToken(AccessToken accessToken, Context context) {
        if (accessToken == null) {
            BLog.w("PassportStorage", "persistent a null access token");
            return;
        }
        // Encoding runs before anything is touched, so if encryption fails both the provider and
        // the file stay unchanged.
        String content = encryptToken(accessToken);
        if (content == null) {
            return;
        }
        FileLock lock = null;
        RandomAccessFile randomAccessFile = null;
        saveTokenToProvider(context, content);
        checkMainProcess();
        try {
            randomAccessFile = new RandomAccessFile(getTokenFile(context), "rw");
            FileChannel channel = randomAccessFile.getChannel();
            lock = channel.lock();
            // Truncating and then mapping exactly bytes.length in READ_WRITE mode sizes the file
            // to the new content; for example, an old 300-byte file holding a new 200-byte token
            // ends at 200 bytes with no leftover tail.
            channel.truncate(0);
            byte[] bytes = content.getBytes("UTF-8");
            MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, bytes.length);
            byteBuffer.put(bytes);
        } catch (IOException e) {
            BLog.w("PassportStorage", "error occurred on persist token ", e);
        } finally {
            try {
                if (lock != null) {
                    lock.release();
                }
            } catch (IOException ignore) {
            }
            IOUtils.closeQuietly(randomAccessFile);
        }
    }
}
