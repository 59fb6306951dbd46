/*
 * Holds a key and a data string as a value object whose equality and hash both use the two fields.
 */
package com.obbetia.angel.voice.bean;

import java.util.Arrays;
import java.util.Objects;

public class PipeData {

    private String key;
    private String data;

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never compares equal.
        if (o == null || PipeData.class != o.getClass()) return false;
        PipeData pipeData = (PipeData) o;
        return Objects.equals(key, pipeData.key) &&
                Objects.equals(data, pipeData.data);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances hash alike; a null field hashes
        // as zero.
        return Arrays.hashCode(new Object[]{key, data});
    }

    @Override
    public String toString() {
        return "PipeData{" +
                "key='" + key + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
