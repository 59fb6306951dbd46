// Stand-in for the licence vendor SDK's callback type: the answer of one licence call.
package com.lanvezo.ott.auth.callback;

import com.lanvezo.ott.beans.BesTVResult;

public interface BesTVAuthCallBack {
    void onResult(BesTVResult result);
}
