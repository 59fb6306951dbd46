package com.galrator.tv.yst.api.play;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The answer of a live heartbeat: the next interval in seconds (ufhud), the edge node (edno), the
 * token (reye) and the numbers that sign the next heartbeat (urcs).
 */
@Keep
public class HeartbeatResp {
    public int ufhud;
    public String edno;
    public String reye;
    public List<Integer> urcs;
}
