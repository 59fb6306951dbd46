package com.bilibili.opd.app.bizcommon.hybridruntime.web;

/**
 * An error of a web page that is not one of the web view's own error types: its kind, code and description.
 */
public class WebErrorInfo {
    private final ErrorType type;
    private final String code;
    private final String desc;

    public WebErrorInfo(ErrorType type, String code, String desc) {
        this.type = type;
        this.code = code;
        this.desc = desc;
    }

    public ErrorType getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public enum ErrorType {
        WEB_ERROR_CONSOLE("console"),
        WEB_ERROR_SSL("ssl"),
        WEB_ERROR_RESOURCE("resource");

        private final String name;

        ErrorType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
