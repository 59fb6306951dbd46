// Stand-in for the player-history database library (playerdb): one history entry, its record data
// with the play position and time.
package com.bilibili.playerdb.basic;

public class PlayerDBEntity<T extends IPlayerDBData> {
    public final Class<T> clazz;
    public T data;
    public String dataType;
    public long duration;
    public long currentPos;
    public long timeStamp;

    public PlayerDBEntity(Class<T> clazz) {
        this.clazz = clazz;
    }
}
