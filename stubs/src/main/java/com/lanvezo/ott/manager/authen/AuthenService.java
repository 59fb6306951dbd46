// Stand-in for the licence vendor SDK's service interface, which the app implements (app.core.AuthServiceImpl).
package com.lanvezo.ott.manager.authen;

import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.beans.DeviceInfo;

public interface AuthenService {
    BesTVResult order(DeviceInfo deviceInfo, int codeMsg);

    BesTVResult authenticate(Object deviceInfo, int codeMsg);

    BesTVResult play(Object deviceInfo, int codeMsg);

    BesTVResult subscribe(Object deviceInfo, int codeMsg);

    BesTVResult unsubscribe(Object deviceInfo, int codeMsg);

    BesTVResult queryProducts(Object deviceInfo, int codeMsg);

    BesTVResult queryOrderRecord(Object deviceInfo, int codeMsg);
}
