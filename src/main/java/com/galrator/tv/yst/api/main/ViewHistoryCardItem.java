/*
 * Describes one row of a view-history list: a type tag, a title, a layout style code, first-line
 * and last-line flags, and the recommendation data the row shows. The nested Type and ModuleType
 * classes hold the numeric codes that type and moduleType are compared against.
 */
package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

@Keep
public class ViewHistoryCardItem {
    public int type = 0;
    //标题文字
    public String title = "";
    //标题样式模式，见ModuleType
    public int moduleType = -1;
    //是否为第一行
    public boolean isFirstLine = false;
    //是否为最后一行
    public boolean isLastLine = false;
    //同一模块类型
    public int sameModuleType = -1;
    //数据
    public MainRecommendV3.Data data;
    public String regionSceneModule;
    public String regionScenePage;

    /**
     * Because sameModuleType defaults to -1, an item whose sameModuleType was never set matches
     * only a query for -1.
     */
    public boolean isSameModule(int moduleType) {
        return this.sameModuleType == moduleType;
    }

    public static class Type {
        public static int TITLE = 1;
        public static int CARD = 2;
        public static int HISTORY = 3;
        public static int JUMP = 5;
        public static int MINE = 4;
    }

    /**
     * 模块类型样式
     */
    public static class ModuleType {
        public static int HORIZONTAL = 6;        // 横版
        public static int MINE = 32;             // 我的
        public static int HISTORY = 31;          // 历史
    }
}
