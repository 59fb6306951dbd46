// Stand-in for the player-history database library (playerdb): the answer to a query, its entries
// or the failure that stopped it.
package com.bilibili.playerdb.basic;

import java.util.ArrayList;
import java.util.List;

public class ActivityEventReporter<T extends IPlayerDBData> {
    public final List<PlayerDBEntity<T>> entities = new ArrayList<>();
    public Throwable error;

    public boolean isError() {
        return error != null;
    }
}
