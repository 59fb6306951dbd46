/*
 * Turns a numeric result code into one of the shared message strings, using the codes the
 * BesTVResult failure helpers write.
 */
package com.lanvezo.ott.beans;

import app.core.ResultMessageStrings;

/**
 * Maps a result code to its message text.
 */
public class ResultMessages {
    public static String messageForCode(int retCode) {
        // Codes without a case, including 0 and -92, fall through to this empty string.
        String msg = "";
        switch (retCode) {
            case -1:
                msg = ResultMessageStrings.FAILED;
                break;
            case -99:
                msg = ResultMessageStrings.EXCEPTION;
                break;
            case -98:
                msg = ResultMessageStrings.MESSAGE_98;
                break;
            case -97:
                msg = ResultMessageStrings.MESSAGE_97;
                break;
            case -96:
                msg = ResultMessageStrings.MESSAGE_96;
                break;
            case -95:
                msg = ResultMessageStrings.HTTP_EXCEPTION;
                break;
            case -94:
                msg = ResultMessageStrings.HTTP_TIMEOUT;
                break;
            case -93:
                // -93 maps to HTTP_FAILED, whereas setHttpFailedReturn stores -1, which maps here
                // to FAILED.
                msg = ResultMessageStrings.HTTP_FAILED;
                break;

            case -89:
                msg = ResultMessageStrings.DNS_EXCEPTION;
                break;
            case -90:
                msg = ResultMessageStrings.PARAM_ERR;
                break;
            case -91:
                msg = ResultMessageStrings.TIMEOUT;
                break;

        }
        return msg;
    }

}
