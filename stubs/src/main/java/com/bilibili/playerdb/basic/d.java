// Stand-in for the player-history database library (playerdb): how a kind of record is keyed. The
// primary key identifies the entry (one per user), the secondary key groups entries, the type
// separates kinds of records. Named as the app's key strategies import it.
package com.bilibili.playerdb.basic;

public interface d<T extends IPlayerDBData> {
    String primaryKey(T data);

    String secondaryKey(T data);

    String type(T data);
}
