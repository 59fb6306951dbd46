// Stand-in for the RTSP screen-mirroring library's server callback (com.bilibili.rtsplib): the
// native media server is not rebuilt; see MediaHelper.
package com.bilibili.rtsplib;

public interface ImpMediaServerCallback {
    void onRegisterListener(boolean register, String app, String id);

    void onBroadcastStreamNoneReader(String app, String id);
}
