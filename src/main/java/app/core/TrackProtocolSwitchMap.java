/*
 * Maps RpcTrackSource constants to small case numbers for switch statements, indexed by ordinal so
 * each lookup is a single array read. The first table numbers twelve sources from 1 to 12. The
 * second numbers only OKHTTP_CRONET, MOSS_OKHTTP_CRONET and MOSS_DOWNGRADE_OKHTTP_CRONET as 1 to
 * 3. Both tables are filled once in the static initializer, and their contents stay writable
 * through the public fields.
 */
package app.core;

import com.bilibili.lib.rpc.track.model.RpcTrackSource;

// Ordinal lookup tables for switching over RpcTrackSource values.
public final class TrackProtocolSwitchMap {
    /**
     * Indexed by RpcTrackSource.ordinal(). The listed tunnels map to case numbers 1 to 12, and any other
     * tunnel reads 0.
     */
    public static final int[] $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel = new int[RpcTrackSource.values().length];
    /**
     * Declared final without an initializer, so its only assignment is the one in the static
     * block.
     */
    public static final int[] $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel$;

    static {
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[RpcTrackSource.OKHTTP.ordinal()] = 1;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[RpcTrackSource.BBC_SOCKET.ordinal()] = 2;
        // The constant is kept in a local so that the second table can reuse it below.
        RpcTrackSource okhttpCronet = RpcTrackSource.OKHTTP_CRONET;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[okhttpCronet.ordinal()] = 3;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[RpcTrackSource.MOSS_CRONET.ordinal()] = 4;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[RpcTrackSource.MOSS_OKHTTP.ordinal()] = 5;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[RpcTrackSource.MOSS_DOWNGRADE_OKHTTP.ordinal()] = 6;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[RpcTrackSource.MOSS_STREAM_CRONET.ordinal()] = 7;
        RpcTrackSource mossOkhttpCronet = RpcTrackSource.MOSS_OKHTTP_CRONET;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[mossOkhttpCronet.ordinal()] = 8;
        RpcTrackSource mossDowngradeOkhttpCronet = RpcTrackSource.MOSS_DOWNGRADE_OKHTTP_CRONET;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[mossDowngradeOkhttpCronet.ordinal()] = 9;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[RpcTrackSource.HTTPDNS_CHROMIUM_NET.ordinal()] = 10;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[RpcTrackSource.CRONET.ordinal()] = 11;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel[RpcTrackSource.CRONET_JAVA.ordinal()] = 12;
        // Both tables are sized from RpcTrackSource.values() at class initialization, so every ordinal
        // fits.
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel$ = new int[RpcTrackSource.values().length];
        // Example: OKHTTP_CRONET reads 3 from the first table and 1 from this one, while OKHTTP
        // reads 0 here.
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel$[okhttpCronet.ordinal()] = 1;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel$[mossOkhttpCronet.ordinal()] = 2;
        $SwitchMap$com$bilibili$lib$rpc$track$model$Tunnel$[mossDowngradeOkhttpCronet.ordinal()] = 3;
    }
}
