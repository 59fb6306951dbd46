/*
 * Models the TV search response that fastjson reads from /x/tv/search/v2: paging counts, per-kind
 * result lists, tabs, trace ids and the result_v2 module list. Validity is judged only from
 * result_v2: isEmpty negates isValid, which calls isListNotEmpty and then hasData. The ugc, pgc,
 * user and resultall lists never decide whether a response counts as empty. The nested SearchItem
 * describes one card and picks its cover by its type string.
 */
package com.galrator.tv.yst.api.search;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.AutoPlayCard;
import com.galrator.tv.yst.api.attention.OfficialInfo;
import com.galrator.tv.yst.api.vip.BadgeContent;

import java.util.List;

@Keep
public class BiliTvSearchResult {

    @JSONField(name = "numResults")
    public int mNumResults;
    @JSONField(name = "numPages")
    public int mNumPages;
    @JSONField(name = "page")
    public int mPage;
    @JSONField(name = "pagesize")
    public int mPageSize;

    @JSONField(name = "ugc")
    public List<SearchItem> mResultUgc;
    @JSONField(name = "pgc")
    public List<SearchItem> mResultPgc;
    @JSONField(name = "user")
    public List<SearchItem> mResultUp;

    @JSONField(name = "tab")
    public List<Tab> mTabs;
    @JSONField(name = "search_type")
    public String mSearchType;

    @JSONField(name = "seid")
    public String mSeid;
    @JSONField(name = "resultall")
    public ResultOverall mAllResults;

    @JSONField(name = "pageinfo")
    public SearchPageInfo mPageInfo; // TV搜索pageinfo

    @JSONField(name = "result_v2")
    public List<ResultV2> resultV2List;

    @JSONField(name = "tab_info")
    public List<TabInfo> tabList;

    @JSONField(name = "internal_track_id")
    public String internalTrackId;

    @JSONField(name = "search_trace")
    public String trace;

    @Keep
    public static class ResultOverall {
        public List<SearchItem> tvugc;
        public List<SearchItem> tvuser;
        public List<SearchItem> tvpgc;
    }

    @Keep
    public static class SearchItem {
        public long id;

        public String title;
        public String cover;
        public String description;
        public int category;
        public String type;
        public String uname;
        @JSONField(name = "archive_view")
        public String archiveView;
        @JSONField(name = "style")
        public String cardCategory;
        @JSONField(name = "index_show")
        public String cardState;
        @JSONField(name = "horizonal_cover")
        public String horizontalCover;
        @JSONField(name = "cornermark")
        public BadgeContent badgeContent;
        @JSONField(name = "official_info")
        public OfficialInfo officialInfo;
        @JSONField(name = "img")
        public String upAvatar;//头像的url
        @JSONField(name = "duration")
        public int duration;//视频时长
        public int fans;//"粉丝数"

        public boolean isReport;

        public int childPosition;
        public SearchItem() {
        }

        public SearchItem(String description) {
            this.description = description;
        }

        public SearchItem(int id, String type, String description) {
            this.id = id;
            this.type = type;
            this.description = description;
        }

        /**
         * Pgc items return horizontalCover even when it is null or empty, with no fallback to
         * cover, unlike TvSuggestResult.getCardCover.
         */
        public String getCover() {
            if (isPgc()){
                return horizontalCover;
            }
            return cover;
        }

        /**
         * The comparison is case-sensitive and null-safe: a null type is neither pgc nor ugc, so
         * isVideo is false for it.
         */
        public boolean isPgc() {
            return "pgc".equals(type);
        }

        public boolean isUgc() {
            return "ugc".equals(type);
        }

        public boolean isVideo() {
            return isPgc() || isUgc();
        }

        @Override
        public String toString() {
            return "SearchItem{" +
                    "\nid=" + id +
                    ", \ntitle='" + title + '\'' +
                    ", \ncover='" + cover + '\'' +
                    ", \ndescription='" + description + '\'' +
                    ", \ncategory=" + category +
                    ", \ntype='" + type + '\'' +
                    ", \nbadgeContent=" + badgeContent +
                    ", \nuname='" + uname + '\'' +
                    ", \nfans=" + fans +
                    ", \nupAvatar='" + upAvatar + '\'' +
                    ", \nofficialInfo=" + officialInfo +
                    ", \ncardState='" + cardState + '\'' +
                    ", \ncardCategory='" + cardCategory + '\'' +
                    ", \nhorizontalCover='" + horizontalCover + '\'' +
                    ", \nisReport=" + isReport +
                    ", \narchiveView=" + archiveView +
                    ", \nduration=" + duration +
                    '}';
        }
    }

    /**
     * The caller must pass a non-null list. Null modules are skipped, and the method returns at
     * the first module whose list holds at least one card. Example: [null, {list: []}, {list:
     * [card]}] gives true at the third entry, and [null] gives false.
     */
    private boolean hasData(List<ResultV2> resultV2List) {
        for (ResultV2 resultV2 : resultV2List) {
            if (resultV2 == null) continue;
            if (resultV2.list != null && resultV2.list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return !isValid();
    }

    /**
     * A null or empty outer list short-circuits before hasData is called, so hasData is never
     * handed null from here.
     */
    public boolean isListNotEmpty(List<ResultV2> resultV2List) {
        return resultV2List != null && resultV2List.size() > 0 && hasData(resultV2List);
    }

    public boolean isValid() {
        return isListNotEmpty(resultV2List);
    }

    @Keep
    public static class Tab {
        public long id;
        public String name;
    }

    @Keep
    public static class InfoBean {
        public int pages;
        public int total;
        public int numResults;
    }

    /**
     * Per-kind paging totals, keyed by the same tvpgc, tvugc and tvuser names as resultall.
     */
    @Keep
    public static class SearchPageInfo {
        @JSONField(name = "tvpgc")
        public InfoBean infoPgc;
        @JSONField(name = "tvugc")
        public InfoBean infoUgc;
        @JSONField(name = "tvuser")
        public InfoBean infoUpper;
    }

    @Keep
    public static class TabInfo {
        @JSONField(name = "name")
        public String title;
        @JSONField(name = "search_type")
        public String searchType;
        /**
         * transient keeps singleLog out of the serialised form; it is per-instance client state
         * that starts false.
         */
        public transient boolean singleLog = false;

        @Override
        public String toString() {
            return "TabInfo{" +
                    "title='" + title + '\'' +
                    ", searchType='" + searchType + '\'' +
                    '}';
        }
    }

    @Keep
    public static class ResultV2 {
        @JSONField(name = "jump_name")
        public String jumpName;
        @JSONField(name = "jump_url")
        public String jumpUrl;
        @JSONField(name = "module_type")
        public int moduleType;
        @JSONField(name = "module_name")
        public String moduleName;
        @JSONField(name = "background")
        public String background;
        /**
         * hasData counts these cards; a module with a null or empty list never makes the result
         * valid on its own.
         */
        @JSONField(name = "list")
        public List<AutoPlayCard> list;
    }
}
