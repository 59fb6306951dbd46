/*
 * Base for one upload unit. Subclasses fill events and the text buffer, and toBytes turns the
 * buffer into the request body that EventSender posts to url, gzipped when compressed is set.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public abstract class EventPayload {

    protected final String url;

    @NonNull
    protected StringBuilder buffer;

    @NonNull
    protected final List<InfoEyesEvent> events;

    protected boolean compressed;

    public EventPayload(String url) {
        this.url = url;
        buffer = new StringBuilder();
        events = new ArrayList<>();
    }

    /**
     * Returns null when there are no events, when the buffer holds two characters or fewer, or
     * when gzip fails; EventSender turns a null body into code -3.
     */
    @Nullable
    public byte[] toBytes() {
        if (events.isEmpty()) {
            return null;
        }
        if (buffer.length() <= 2) {
            return null;
        }
        byte[] data;
        String msg = buffer.toString();
        try {
            data = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            data = msg.getBytes();
        }
        // Compression happens before the size check below, so the check measures the bytes
        // actually sent.
        if (isCompressed()) {
            data = gzip(data);
        }
        // Bodies of 61440 bytes (60 KiB) or more are logged as id 3004 with the first event id,
        // the event count and the size in KiB; 70000 bytes gives a size field of 68. The log only
        // goes out when reportLogEnabled is set.
        if (data != null && data.length >= 60 * 1024) {
            StringBuilder event = new StringBuilder();
            event.append(events.get(0).getEventId());
            event.append(", ");
            event.append(events.size());
            event.append(", ");
            event.append(data.length >> 10);
            InfoEyesCore
                    .getInstance()
                    .reportLog(3004, event.toString());
        }
        return data;
    }

    public String getUrl() {
        return url;
    }

    @NonNull
    public List<InfoEyesEvent> getEvents() {
        return events;
    }

    @Nullable
    public byte[] gzip(@Nullable byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        OutputStream output;
        try {
            output = new GZIPOutputStream(arrayOutputStream);
            output.write(byteArray);
            // close must come before toByteArray, because closing finishes the gzip stream and
            // writes its trailer.
            output.close();
        } catch (IOException e) {
            return null;
        }
        return arrayOutputStream.toByteArray();
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

}
