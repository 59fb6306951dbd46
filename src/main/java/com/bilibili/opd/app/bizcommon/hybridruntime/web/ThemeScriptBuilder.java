/*
 * Builds a script that calls window.themeDidChange with the raw theme type, if the page defines
 * that function.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

public class ThemeScriptBuilder {
    public static String themeChangeScript(String themeType) {
        return "if(window.themeDidChange) {"
                +
                "window.themeDidChange({ themeType : " + themeType  + "})"
                +
                "};";
    }
}
