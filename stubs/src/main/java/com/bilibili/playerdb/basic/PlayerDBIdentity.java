// Stand-in for the player-history database library (playerdb): who the entries being written
// belong to.
package com.bilibili.playerdb.basic;

public interface PlayerDBIdentity {
    String identity(boolean useCache);
}
