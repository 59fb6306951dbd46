package app.core;

/**
 * Turns the code of one licence call (codeMsg: 0 local check, 1 client id, 16 register, 17 login, 48 logout) into
 * the result's retCode: 0 when the call succeeded, else the code that the server or the client gave.
 */
public class ResultCodes {
    public static int convert(int codeMsg, int retCode, int resultCode) {
        if (resultCode == 0) {
            return 0;
        }
        return retCode != 0 ? retCode : resultCode;
    }
}
