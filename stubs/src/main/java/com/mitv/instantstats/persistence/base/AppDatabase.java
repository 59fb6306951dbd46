// Stand-in for the Xiaomi instant-stats SDK's Room database (app_stats.db).
package com.mitv.instantstats.persistence.base;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract StatsDao statsDao();
}
