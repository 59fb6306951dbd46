/*
 * Models a main-screen module as parsed by fastjson, with its cards under data or cards plus
 * nested holders for jump targets, uploader, live, external page, VIP and text-style parts a card
 * may carry. Data is the per-card item: it maps JSON keys to fields, implements Parcelable for a
 * fixed subset of them, and implements ICardInfo so card views can read title, cover, badge and a
 * progress percentage. Which nested object matters depends on dataType, as getReportId shows when
 * it picks the id to report. The small helpers on the module, VipInfo and Texts turn integer flags
 * into booleans.
 */
package com.galrator.tv.yst.api.main;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.app.comm.dynamicview.DynamicModel;
import com.galrator.tv.yst.api.LabelType3;
import com.galrator.tv.yst.api.SubTitle;
import com.galrator.tv.yst.api.attention.OfficialInfo;
import com.galrator.tv.yst.api.eg.EgDetail;
import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.report.InfoEyesReportHelper;
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * module data at main interface
 */
@Keep
public class MainRecommendV3 {

  @JSONField(name = "id")    public int id;
  @JSONField(name = "data")  public List<Data> data;
  @JSONField(name = "cards") public ArrayList<Data> cards;
  @JSONField(name = "contests") public ArrayList<EgDetail> contests;

  @JSONField(name = "type")            public int    type;
  @JSONField(name = "source")          public int    source;
  @JSONField(name = "page_id")         public int    pageId;
  /**
   * The JSON key name fills reportName, while title is read from its own key.
   */
  @JSONField(name = "name")            public String reportName;
  @JSONField(name = "title")           public String title;
  @JSONField(name = "background")      public String background;
  @JSONField(name = "icon")            public String icon;
  @JSONField(name = "more")            public int    more;
  @JSONField(name = "more_type")       public int    moreType;
  @JSONField(name = "more_page")       public int    morePage;
  @JSONField(name = "more_style_id")   public int    morePgcStyleId;
  @JSONField(name = "more_type_id")    public int    moreUgcTypeId;
  @JSONField(name = "capacity")        public int    capacity;
  @JSONField(name = "dynamicModuleId") public int    dynamicModuleId;
  @JSONField(name = "flexible")        public int    flexible;
  @JSONField(name = "commonly_channel")public boolean  commonlyChannel;
  /**
   * fastjson skips this field in both directions, so it only carries local tab state and starts at
   * 0 on every parsed module.
   */
  @JSONField(deserialize = false, serialize = false)
  public int       selectedTabPosition = 0;

  public int grid;
  public int detailType;

  public DynamicModel dynamicModel;

  @JSONField(name = "order") public int order;
  @JSONField(name = "top_seven") public String topSeven;
  /**
   * The JSON key more_new_page fills moreIndexCategory despite the different name.
   */
  @JSONField(name = "more_new_page") public int moreIndexCategory;
  @JSONField(name = "vip_info")                   public VipInfo               vipInfo;
  @JSONField(name = "region_scene_module") public String regionSceneModule;

  @JSONField(name = "module_style") public String moduleStyle;
  @JSONField(name = "rank_module_tab") public List<RankTab> rankTab;

  /**
   * One card of a module. Besides JSON mapping it is Parcelable and an ICardInfo, and equality
   * uses seasonId alone.
   */
  public static class Data implements Parcelable, ICardInfo{
    @JSONField(name = "season_id") public long seasonId;
    public String title;
    @JSONField(name = "subtitle") public String subTitle;
    public String cover;
    @JSONField(name = "overlay_img") public String overImg;
    @JSONField(name = "desc") public String videoDesc;

    @JSONField(name = "last_ep_index") public String lastEpIndex;
    @JSONField(name = "newest_ep_index") public String newestEpIndex;
    @JSONField(name = "total_count") public String totalCount;
    @JSONField(name = "is_finish") public boolean isFinish;
    @JSONField(name = "type") public int dataType;
    @JSONField(name = "cover2") public String cover2;

    public int reportType;
    public String reportTitle;
    @JSONField(name = "cornermark") public BadgeContent badge;
    @JSONField(name = "esports") public List<EgDetail> egSports;
    @JSONField(name = "contest_detail") public EgDetail contestDetail;

    @JSONField(name = "video_id")
    public long videoId;

    //for report
    public String fromSpmid;
    //click uri if have
    public String uri;

    @JSONField(name = "upcoming_list") public TimelineModule timeline;
    //timeline for MainScreenType.TIMELINE
    public TimelineModule.TimelineContent timelineContent;

    /**
     * duration and progress are read by getCardExtra and getProgress here and are not written to
     * the parcel, so a copy rebuilt from a Parcel has both at 0.
     */
    @JSONField(name = "duration")
    public long duration;
    @JSONField(name = "progress")
    public long progress;
    @JSONField(name = "is_fav")
    public int isFav;
    @JSONField(name = "sub_items")
    public List<RecommendSubItem> subItems;
    @JSONField(name = "full_screen") public FullScreen fullScreen;// 新推荐接口电影栏目
    @JSONField(name = "list_subtitle") public SubTitle listSubtitle;// 列表页的角标subtitle信息
    @JSONField(name = "cover_images") public List<String> coverImages; // 合集视频封面

    public int viewType;
    @JSONField(name = "dynamic_ext") public DynamicExt dynamicExt; // 动态文案扩展位
    public DynamicModel dynamicModel;
    @JSONField(name = "dynamicTextTitle") public Texts dynamicTextTitle;
    @JSONField(name = "dynamicTextDesc") public Texts dynamicTextDesc;
    @JSONField(name = "dynamicTextRcmdReson") public Texts dynamicTextRcmdReson;
    @JSONField(name = "dynamicTextTotalDesc") public Texts dynamicTextTotalDesc;

    @JSONField(name = "score")
    public float score;

    @JSONField(name = "uploader")
    public UpInfo upInfo; // up主, 鸽片&&动态

    @JSONField(name = "ugc_goto")
    public UgcGoto ugcGoto; // ugc跳转 category-动态&&片库栏目id(pgc点播栏目id)

    @JSONField(name = "pgc_goto")
    public PgcGoto pgcGoto; // pgc跳转

    @JSONField(name = "region_goto")
    public RegionGoto regionGoto;

    public ModuleTopic topic; // 话题 动态
    public ModuleActivity activity; // 动态
    @JSONField(name = "new_ep") public NewEp newEp; // pgc点播
    public NormalLive live; // 普通直播
    @JSONField(name = "external_page") public ExternalPage externalPage;// 自定义
    @JSONField(name = "play_focus")
    public PlayFocus playFocus;// 自媒体重点

    public RecCover publicity;//自媒体宣传位

    @JSONField(name = "epid") public long epid;
    @JSONField(name = "archive_view") public String archiveView;
    @JSONField(name = "category_name") public String categoryName;
    @JSONField(name = "cid_count") public int cidCount;
    @JSONField(name = "cid_list") public List<AutoPlay> cidList;
    @JSONField(name = "pup_data") public String pupData;
    @JSONField(name = "region_scene_card") public String regionSceneCard;
    public String regionSceneModule;
    @JSONField(name = "seq_cover") public String seqCover;
    @JSONField(name = "serial") public serialData serial;
    @JSONField(name = "subtitles") public List<SubTitle> viewHistoryTitles;

    public static class PlayFocus {
        @JSONField(name = "season_id") public int seasonId;
        @JSONField(name = "play_stime") public int startTime;
        @JSONField(name = "play_etime") public int endTime;
        public long cid; // focus ep index
        public long aid; // focus video
        @JSONField(name = "epid") public long epId; // focus project
        public String from;
        @JSONField(name = "is_portrait") public boolean isPortrait;
        @JSONField(name = "hidemark")
        public boolean hideMark;
    }

    /**
     * Writes a fixed subset of fields in a fixed order; Data(Parcel) must read the same types in
     * exactly this order, so a field added here needs a matching read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(this.seasonId);
      dest.writeString(this.title);
      dest.writeString(this.subTitle);
      dest.writeString(this.cover);
      dest.writeString(this.overImg);
      dest.writeString(this.lastEpIndex);
      dest.writeString(this.newestEpIndex);
      dest.writeString(this.videoDesc);
      dest.writeString(this.totalCount);
      // A boolean goes out as one byte, 1 or 0, and the reader turns any nonzero byte back into
      // true.
      dest.writeByte(this.isFinish ? (byte) 1 : (byte) 0);
      dest.writeInt(this.dataType);
      dest.writeString(this.cover2);
      dest.writeInt(this.reportType);
      dest.writeString(this.reportTitle);
      dest.writeParcelable(this.badge, flags);
      dest.writeTypedList(this.egSports);
      dest.writeParcelable(this.contestDetail, flags);
      dest.writeLong(this.videoId);
      dest.writeString(this.fromSpmid);
      dest.writeString(this.uri);
    }

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this restores a public
     * no-arg constructor.
     */
    public Data() {
    }

    /**
     * Rebuilds a card from a Parcel. It is protected and reached through CREATOR.
     */
    protected Data(Parcel in) {
      this.seasonId = in.readLong();
      this.title = in.readString();
      this.subTitle = in.readString();
      this.cover = in.readString();
      this.overImg = in.readString();
      // same order as writeToParcel
      this.lastEpIndex = in.readString();
      this.newestEpIndex = in.readString();
      this.videoDesc = in.readString();
      this.totalCount = in.readString();
      this.isFinish = in.readByte() != 0;
      this.dataType = in.readInt();
      this.cover2 = in.readString();
      this.reportType = in.readInt();
      this.reportTitle = in.readString();
      // Nested Parcelables are rebuilt with their own class's loader, so BadgeContent and EgDetail
      // must stay Parcelable for this to work.
      this.badge = in.readParcelable(BadgeContent.class.getClassLoader());
      this.egSports = in.createTypedArrayList(EgDetail.CREATOR);
      this.contestDetail = in.readParcelable(EgDetail.class.getClassLoader());
      this.videoId = in.readLong();
      this.fromSpmid = in.readString();
      this.uri = in.readString();
    }

    /**
     * Passes seasonId as a decimal string together with dataType to InfoEyesReportHelper.fetchId
     * and returns its result unchanged.
     */
    public String buildId() {
      String id = InfoEyesReportHelper.INSTANCE.fetchId(
          String.valueOf(seasonId), dataType);
      return id;
    }

    public String getCover() {
      return cover;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, an empty cover with dataType 1 and
     * a newEp present yields newEp.cover, while the same card with dataType 2 yields null.
     */
    public String getHorizontalCover() {
      return !TextUtils.isEmpty(cover) ? cover : (dataType == 1 && newEp != null ? newEp.cover : null);
    }

    public String getTitle() {
      return title;
    }

    public String getSubTitle() {
      return subTitle;
    }

    /**
     * Types 0 to 2 report seasonId directly. For example, dataType 3 with topic null but activity
     * set returns the activity id, and dataType 5 with upInfo, pgcGoto, ugcGoto and regionGoto all
     * null falls through to default and reports seasonId. Any type outside 0 to 9 also reports
     * seasonId.
     */
    public String getReportId() {
      // a case whose object is missing falls through to the next case
      switch (dataType) {
        case 0:
        case 1:
        case 2: return String.valueOf(seasonId);
        case 3: if (topic != null) return String.valueOf(topic.id);
        // Concatenating with "" gives the same decimal text as String.valueOf.
        case 4: if (activity != null) return "" + activity.id;
        case 5:
        case 6: if (upInfo != null) return String.valueOf(upInfo.mid);
        case 7: if (pgcGoto != null) return String.valueOf(pgcGoto.category);
        case 8: if (ugcGoto != null) return String.valueOf(ugcGoto.category);
        case  9: if (regionGoto != null) return String.valueOf(regionGoto.pageId);
        default: return String.valueOf(seasonId);
      }
    }

    /**
     * Only seasonId is compared, so two cards with the same seasonId but different dataType or
     * title are equal and would collapse in a HashSet. The exact-class check keeps instances of a
     * subclass from ever equalling a plain Data.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Data data = (Data) o;
      if ( seasonId != data.seasonId)
        return  false;
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the high 32 bits into the low 32, matching equals on seasonId. For example, seasonId
      // 4294967297 (2^32 + 1) gives 2^32 ^ 1 ^ 1 = 2^32, which casts to 0.
      return (int) (seasonId ^ (seasonId >>> 32));
    }

    @Override
    public int describeContents() {
      // 0 means the parcel holds no file descriptors.
      return 0;
    }

    /**
     * As an ICardInfo the card supplies only title, cover and badge-derived values. Display type
     * is fixed at 0, and portrait, subtitle, info, episode subtitle and type3 label are always
     * null.
     */
    @Override
    public int getCardDisplayType() {
      return 0;
    }

    @Override
    @Nullable
    public String getCardPortrait() {
      return null;
    }

    @Override
    @Nullable
    public String getCardTitle() {
      return title;
    }

    @Override
    @Nullable
    public String getCardSubTitle() {
      return null;
    }

    @Override
    @Nullable
    public String getCardCover() {
      return cover;
    }

    @Override
    @Nullable
    public String getCardInfo() {
      return null;
    }

    @Override
    @Nullable
    public BadgeContent getBadge() {
      return badge;
    }

    @Override
    @Nullable
    public String getCornerMarkUrl() {
      // Yields null when the card has no badge, otherwise the badge's link as is.
      return badge != null ? badge.link : null;
    }

    /**
     * Builds a new map on every call holding the watched percentage under extra_key_progress. A
     * zero duration short-circuits to "0", which avoids dividing by zero.
     */
    @Override
    @Nullable
    public Map<String, String> getCardExtra() {
      Map<String, String> map = new HashMap<>();
      if (duration == 0) {
        map.put("extra_key_progress", "0");
      } else {
        // The math runs in long and truncates. For example, progress 59 and duration 120 give 5900
        // / 120 = 49, stored as "49".
        map.put("extra_key_progress", "" + ((progress * 100) / duration));
      }
      return map;
    }

    @Override
    @Nullable
    public String getEpisodeSubtitle() {
      return null;
    }

    @Override
    @Nullable
    public LabelType3 getType3Label() {
      return null;
    }

    public long getProgress() {
      return progress;
    }

    /**
     * TYPE_PGC has the same value, 1, that getHorizontalCover compares dataType against.
     */
    public static final int TYPE_PGC = 1;
    public static final int TYPE_UGC = 2;
    public static final int TYPE_NORMAL_LIVE = 11;
    /**
     * Parcelable requires this public static field named CREATOR. createFromParcel delegates to
     * the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
      @Override
      public Data createFromParcel(Parcel source) {
        return new Data(source);
      }

      @Override
      public Data[] newArray(int size) {
        return new Data[size];
      }
    };
  }

    // 动态文案扩展位
    @Keep
    public static class DynamicExt {
        public List<Texts> texts;
    }

    // 自定义 外部页面
    @Keep public static class ExternalPage {
        public long ctime;
        public int id;
        public long mtime;
        public String title;
        @JSONField(name = "horizontal_cover") public String horizontalCover; // 横图
        @JSONField(name = "vertical_cover") public String verticalCover; // 竖图
        @JSONField(name = "url") public String jumpUri; // 外链URl
        @JSONField(name = "app_external") public int appExternal; // 1 开启 0,-1 关闭
        @JSONField(name = "app") public App appInfo;
    }

    @Keep public static class App {
        public long ctime;
        public int id;
        public String title;
        public String version;
        public String log;
        @JSONField(name = "app_name")
        public String appName; // 名字
        public String hash;
        public int size; // 大小
        @JSONField(name = "url")
        public String downloadUrl; //链接
        public long mtime;
    }

    // 直播
    @Keep public static class NormalLive {
        public int id;
        public String title;
        public String cover;
        public int valid;
        public long ctime;
        public long stime;
        @JSONField(name = "default_qn")
        public int qn;
        @JSONField(name = "type_id")
        public int typeId;
        @JSONField(name = "is_deleted")
        public int idDeleted;
        @JSONField(name = "live_type") public int liveType; // 直播类型(全屏或者小窗)
        @JSONField(name = "live_screen_type") public int liveScreenType; // 横图竖图
        @JSONField(name = "live_room") public int liveRoom;
    }

    // pgc点播
    @Keep public static class NewEp {
        public int id;
        public String index; // 标题
        public String cover; // 封面
        @JSONField(name = "index_show") public String indexShow; // 标题
    }

    @Keep public static class FullScreen {
        @JSONField(name = "epid")        public long epid;
        @JSONField(name = "pre_id")      public long preId;
        @JSONField(name = "aid")         public long aid;
        @JSONField(name = "cid")         public long cid;
        public int  id;
        @JSONField(name = "pre_stime")   public long preStime;
        @JSONField(name = "pre_etime")   public int   preEtime;
        @JSONField(name = "pre_type")    public int   preType;
        @JSONField(name = "pre_cover")   public String preCover;
        @JSONField(name = "title_icon")  public String titleIcon;
        @JSONField(name = "msg_upper")   public String msgUpper;
        @JSONField(name = "msg_info")    public String msgInfo;
        @JSONField(name = "custom_msg_one") public String customMsgOne;
        @JSONField(name = "custom_msg_two") public String customMsgTwo;

    }

    @Keep
    public static class serialData {
        @JSONField(name = "jump_ep")
        public long jumpEp;// ep id
        @JSONField(name = "jump_cid")
        public long jumpCid;// cid
        @JSONField(name = "jump_ep_type")
        public long jumpEpType;// 0: UGC 1: PGC 单一视频
    }

    @Keep
    public static class UserInfo {
        @JSONField(name = "bottom_pic_url")
        public String background;
        /**
         * Boxed Integer, so a missing coupon_num stays null here, unlike VipInfo.couponNum, which
         * defaults to 0.
         */
        @JSONField(name = "coupon_num")
        public Integer couponNum;
        @JSONField(name = "icon_text")
        public String iconText;
        @JSONField(name = "internal_link_id")
        public String internalLinkId;
        @JSONField(name = "sub_title")
        public String overdueTime;
        @JSONField(name = "user_name")
        public String userName;
    }

    // UP主信息
    @Keep
    public static class UpInfo {
        public long mid; // up主mid
        public String name; // up主昵称
        public String face; // up主face
        public int follower; // 粉丝数量
        @JSONField(name = "official") public OfficialInfo officialInfo;
    }

    // ugc的跳转信息
    @Keep
    public static class UgcGoto {
        public int category; // 动态的category
        @JSONField(name = "type_id") public int typeId; // 片库的typeId
    }

    // pgc的跳转信息
    @Keep
    public static class PgcGoto {
        public int category; //pgc模块id
        @JSONField(name = "style_id") public int styleId; //pgc推荐页面id
        @JSONField(name = "custom_style_id") public int customStyleId; //pgc推荐页面customStyleId
    }

    @Keep
    public static class RegionGoto {
        @JSONField(name = "page_id") public int pageId; //运营模块自定义跳转页面id
    }
    // 话题跳转信息
    @Keep
    public static class ModuleTopic {
        public int id;
        public int type;
        @JSONField(name = "overlay_img") public String overImg;
        @JSONField(name = "background_img") public String backImg;
        public String title; // 标题
        public String name; // 名字
    }

    // 活动跳转信息
    @Keep
    public static class ModuleActivity {
        public int id; // 活动id
        public String name; // 名字
        @JSONField(name = "overlay_img") public String overImg;
        @JSONField(name = "background_img") public String backImg;
        public String link;
    }

    public static class NewRecommend {
        @JSONField(name = "list")
        public ArrayList<Data> list;
    }

    @Override
    public String toString() {
        return "MainRecommendV3{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    /**
     * A more count of zero or below means no more link; only a positive count returns true.
     */
    public boolean hasMore() {
        return more > 0;
    }

    @Keep
    public static class VipInfo{
        @JSONField(name = "user_name")
        public String userName;
        @JSONField(name = "vip_icon_text")
        public String vipIconText;
        @JSONField(name = "icon_text")
        public String iconText;
        @JSONField(name = "coupon_num")
        public int couponNum;
        // 是否高亮 1=高亮
        @JSONField(name = "highlight")
        public int highlight;
        @JSONField(name = "jump_url")
        public String jumpUrl;
        @JSONField(name = "vip_jump_url")
        public String vipJumpUrl;
        @JSONField(name = "sub_jump_url")
        public String subJumpUrl;
        // 弹窗中靠下是小黄条
        @JSONField(name = "sub_title")
        public String subTitle;
        // 弹窗中小黄条内容
        @JSONField(name = "sub_icon_text")
        public String subIconText;
        @JSONField(name = "internal_link_id")
        public int internalLinkId;
        // 忧惠券位置的背景
        @JSONField(name = "bottom_pic_url")
        public String bottomPicUrl;
        @JSONField(name = "vip_icon_pic")
        public String vipIconPic;
        @JSONField(name = "vip_icon_pic_focus")
        public String vipIconPicFocus;
        @JSONField(name = "icon_pic")
        public String iconPic;
        @JSONField(name = "sub_icon_pic")
        public String subIconPic;
        // 当vip icon高亮时滚动的数字内容
        @JSONField(name = "vip_scroll")
        public ArrayList<String> vipScroll;
        @JSONField(name = "icon_pic_focus")
        public String iconPicFocus;
        @JSONField(name = "sub_icon_pic_focus")
        public String subIconPicFocus;

        /**
         * Only exactly 1 counts as highlighted, so a missing key, which leaves 0, reads as not
         * highlighted.
         */
        public boolean isHighLight() {
            return highlight == 1;
        }

    }

    /**
     * Text style for one line of card copy, with separate focus variants of text, color,
     * truncation and boldness. The helper methods below read the integer flags.
     */
    @Keep
    public static class Texts {
        public String text; // 文案内容
        public String color; // 文案颜色
        public int ellipsize; // 是否截断 0 不截断 1 截断
        public String type; // 种文案
        @JSONField(name = "line_num")
        public int lineNum; // 行数

        @JSONField(name = "text_focus")
        public String textFocus; // 焦点文案
        @JSONField(name = "color_focus")
        public String colorFocus; // 焦点文案颜色
        @JSONField(name = "ellipsize_focus")
        public int ellipsizeFocus; //焦点文案是否截断
        @JSONField(name = "is_cornermark")
        public int isConrnermark; // 是否有边框 1 有 0 无

        @JSONField(name = "text_is_bold")
        public int textStyle; // 文本的字体样式 1粗体
        @JSONField(name = "text_focus_is_bold")
        public int textFocusStyle; // 焦点文本的字体样式 1粗体
        @JSONField(name = "border_color")
        public String borderColor; // 字框颜色
        public int flexible; // 是否多行收起 0:单行 1：多行

        /**
         * True only when flexible is 0, which is also the value when the key is absent, so text
         * defaults to a single line.
         */
        public boolean isSingleLine(){
            return flexible == 0;
        }

        /**
         * Each of these checks is true only for exactly 1; 0, a missing key or any other number
         * reads as false.
         */
        public boolean isNormalBold(){
            return textStyle == 1;
        }

        public boolean isFocusBold(){
            return textFocusStyle == 1;
        }

        public boolean isHaveFrame(){
            return isConrnermark == 1;
        }
    }
}
