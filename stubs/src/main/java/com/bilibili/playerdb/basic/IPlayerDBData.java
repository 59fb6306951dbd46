// Stand-in for the player-history database library (playerdb): the record data a history entry
// carries, kept as two JSON texts (the main part and the extra part).
package com.bilibili.playerdb.basic;

import android.os.Parcelable;

public interface IPlayerDBData extends Parcelable {
    String mainToJsonString();

    void mainFromJsonString(String json);

    String extraToJsonString();

    void extraFromJsonString(String json);
}
