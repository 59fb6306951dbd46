/*
 * Keeps one lazily created, process-wide map from integer keys to name/value records; update only
 * rewrites a record already stored under the key and does nothing when none exists.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountInfoCache {

    /**
     * Volatile so threads passing the unlocked null check see a fully built instance.
     */
    private static volatile AccountInfoCache instance = null;
    private Map<Integer, Record> entries;

    private AccountInfoCache() {
        this.entries = new ConcurrentHashMap<>();
    }

    public static AccountInfoCache getInstance() {
        if (instance == null) {
            synchronized (AccountInfoCache.class) {
                if (instance == null) {
                    instance = new AccountInfoCache();
                }
            }
        }
        return instance;
    }

    public void update(String name, String value, int frequency) {
        Record record = this.entries.get(frequency);
        if (record != null) {
            record.first = name;
            record.second = value;
            this.entries.put(frequency, record);
        }
    }

    static class Record {
        private String first;
        private String second;
    }
}
