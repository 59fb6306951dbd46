// Stand-in for the licence vendor SDK's service factory: it hands out the app's own implementation of the service,
// which talks to the licence server (a stand-in on this machine that always refuses).
package com.lanvezo.ott.manager.authen;

import app.core.AuthServiceImpl;

public enum AuthenServiceManager {
    INSTANCE;

    public AuthenService BuildAuthenService(Object options) {
        return new AuthServiceImpl();
    }
}
