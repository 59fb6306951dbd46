/*
 * Request interceptor that fills common query parameters and two headers on outgoing HTTP
 * requests. It takes its values from app config, build info and the device identifier helper.
 * addCommonParam writes fixed keys and then any custom parameters, and addHeader sets the Buvid
 * header and extends the User-Agent.
 */
package app.core;

import android.text.TextUtils;

import com.bilibili.api.BiliConfig;
import com.bilibili.lib.biliid.api.BuvidHelper;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor;

import java.util.Map;

import okhttp3.Request;

import tv.danmaku.app.AppBuildConfig;

public class CommonParamInterceptor2 extends DefaultRequestInterceptor {

  @Override
  protected String getAppKey() {
    return super.getAppKey();
  }

  private String getUserAgent() {
    String appDefaultUA = BiliConfig.getAppDefaultUA();
    return appDefaultUA;
  }

  private String getBuildVersion() {
    return String.valueOf(AppBuildConfig.INSTANCE.getVERSION_CODE());
  }

  private String getBuvid6() {
    String buvidHelper = BuvidHelper.getInstance().getBuvid();
    return buvidHelper;
  }

  private String getChannel() {
    String channel = BiliConfig.getChannel();
    return channel;
  }

  /**
   * The c_locale and s_locale parameters are both always sent as empty strings.
   */
  private String getCLocale() {
    return "";
  }

  private String getMobiApp5() {
    String mobiApp = Foundation.instance().getApps().getMobiApp();
    return mobiApp;
  }

  private String getSLocale() {
    return "";
  }

  private static byte[] hexToBytes(String str) {
    int length = str.length();
    byte[] bArr = new byte[length / 2];
    for (int i = 0; i < length; i += 2) {
      bArr[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
          + Character.digit(str.charAt(i + 1), 16));
    }
    return bArr;
  }

  @Override
  protected void addCommonParam(Map<String, String> map)  {
    map.put("platform", "android");
    map.put("mobi_app", getMobiApp5());
    map.put("appkey", getAppKey());
    map.put("build", getBuildVersion());
    map.put("buvid", getBuvid6());
    map.put("channel", getChannel());
    map.put("c_locale", getCLocale());
    map.put("s_locale", getSLocale());

    // Custom parameters are applied last, so a key they share with the fixed ones replaces the
    // fixed value.
    Map<String, String> customParams = BiliConfig.getCustomParams();
    if (customParams != null) {
      map.putAll(customParams);
    }
  }

  @Override
  protected void addHeader(Request.Builder builder)  {
    // The header is skipped when the identifier is empty, rather than being sent blank.
    String buvid6 = getBuvid6();
    if (!TextUtils.isEmpty(buvid6)) {
      builder.header("Buvid", buvid6);
    }

    String userAgent = getUserAgent();
    if (!TextUtils.isEmpty(userAgent)) {
      // Builds a temporary request to read the User-Agent already set on the builder. The app UA
      // goes first and any existing value follows after a space: "AppUA/1.0" with an existing
      // "okhttp/4" gives "AppUA/1.0 okhttp/4".
      String header =
        builder
        .build()
        .header("User-Agent");
      if (header != null) {
        userAgent = userAgent + " " + header;
      }
      builder.header("User-Agent", userAgent);
    }
  }
}
