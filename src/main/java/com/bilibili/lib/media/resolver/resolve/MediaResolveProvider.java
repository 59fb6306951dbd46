/*
 * Exposes resolution through a ContentProvider call interface keyed by method name, so callers
 * exchange only Bundles. callResolver packs the arguments into a byte array and calls the provider
 * at the package's resolver URI; if that call throws, it runs the same handler in this process
 * through dispatchCall. Handlers put the result JSON under bundle_result_parcel or a
 * ResolveException under bundle_result_exception, and callResolver rethrows that exception. init
 * sends the config through the initLua method and also initializes settings locally if they are
 * still unset.
 */
package com.bilibili.lib.media.resolver.resolve;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.media.ResolveConfig;
import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.params.DeviceInfo;
import com.bilibili.lib.media.util.CapabilityProbe;
import com.bilibili.lib.media.util.ResolveUtil;

public class MediaResolveProvider extends ContentProvider {

  /**
   * A failing probe leaves the bundle empty, so a reader of the key gets the Bundle default of
   * false.
   */
  private static Bundle nativeResolveBundle() {
    Bundle bundle = new Bundle();
    try {
      bundle.putBoolean("bundle_result_boolean", CapabilityProbe.isAvailable());
    } catch (Exception ignored) {
    }
    return bundle;
  }

  private static Bundle pgcVipQualitiesBundle() {
    Bundle bundle = new Bundle();
    try {
      bundle.putIntArray("bundle_result_int_array", CapabilityProbe.getSecondaryResolutions());
    } catch (Exception ignored) {
    }
    return bundle;
  }

  /**
   * Returns null when the provider call throws or returns no bundle. The array comes from
   * pgcVipQualitiesBundle, which asks CapabilityProbe for its secondary resolutions.
   */
  public static int[] getPgcVipQualities(Context context) {
    Bundle bundle = null;
    try {
      bundle = context.getContentResolver().call(getResolverUri(context), "getPgcVipQualities",
          null, null);
    } catch (Exception ignored) {
    }
    if (bundle != null) {
      return bundle.getIntArray("bundle_result_int_array");
    }
    return null;
  }

  private static Bundle ugcVipQualitiesBundle() {
    Bundle bundle = new Bundle();
    try {
      bundle.putIntArray("bundle_result_int_array", CapabilityProbe.getPrimaryResolutions());
    } catch (Exception ignored) {
    }
    return bundle;
  }

  /**
   * Follows the same path as getPgcVipQualities, but the array comes from the primary resolutions.
   */
  public static int[] getUgcVipQualities(Context context) {
    Bundle bundle = null;
    try {
      bundle = context.getContentResolver().call(getResolverUri(context), "getUgcVipQualities",
          null, null);
    } catch (Exception ignored) {
    }
    if (bundle != null) {
      return bundle.getIntArray("bundle_result_int_array");
    }
    return null;
  }

  public static Uri getResolverUri(@NonNull Context context) {
    return Uri.parse("content://" + context.getPackageName() + ".provider.resolver");
  }

  private static void initConfig(Bundle bundle) {
    // The class loader is set before getParcelable so the ResolveConfig parcel can be unmarshalled
    // into its own class.
    bundle.setClassLoader(ResolveConfig.class.getClassLoader());
    MediaResolveApi
        .initSettings(bundle.<ResolveConfig>getParcelable("bundle_config"));
  }

  /**
   * The config is first sent to the provider, which may live in another process. Then, if
   * getSettings still throws, this process initializes its own settings from the same config.
   */
  public static void init(Context context, ResolveConfig config) {
    final Bundle bundle = new Bundle();
    bundle.putParcelable("bundle_config", config);
    try {
      context.getContentResolver().call(getResolverUri(context), "initLua",
          null, bundle);
    } catch (Exception ignored) {
    }
    try {
      MediaResolveApi.getSettings();
    } catch (NullPointerException ignored) {
      MediaResolveApi.initSettings(config);
    }
  }

  // returns a copy of args with obj inserted at index (appended if index is past the end)
  private static Object[] insertArgument(int index, Object obj, Object[] args) {
    Object[] arr = new Object[args.length + 1];
    if (index >= args.length) {
      System.arraycopy(args, 0, arr, 0, args.length);
      arr[args.length] = obj;
    } else {
      // hasAdd turns true at index and stays true, shifting that element and all later ones one
      // slot right. For example, index 1 with [a,b,c] gives [a,_,b,c], and arr[index]=obj then
      // makes [a,obj,b,c].
      boolean hasAdd = false;
      for (int i = 0; i < args.length; i++) {
        if (i == index) {
          hasAdd = true;
        }
        arr[hasAdd ? i + 1 : i] = args[i];
      }
      arr[index] = obj;
    }
    return arr;
  }

  /**
   * In-process fallback for callResolver that covers only the two resolve methods. Any other
   * method gives null, which callResolver turns into an empty string.
   */
  private static Bundle dispatchCall(Context context, String method, Bundle bundle) {
    if ("resolveMediaResource".equals(method)) {
      return resolveMediaResourceBundle(context, bundle);
    } else if ("resolveSegment".equals(method)) {
      return resolveSegmentBundle(context, bundle);
    }
    return null;
  }

  static String callResolver(Context context, String method, Object... args) throws ResolveException {
    Bundle bundle = new Bundle();
    // Arguments travel as a single byte array so mixed Object values fit in one Bundle. Each
    // handler decodes them with ResolveUtil.transBytesToObjects.
    bundle.putByteArray("bundle_run_args", ResolveUtil.transObjectsToBytes(args));
    Bundle response = null;
    try {
      response = context.getContentResolver().call(getResolverUri(context), method,
          null, bundle);
    } catch (Exception e) {
      // If the provider call throws, for instance when the provider cannot be reached, the same
      // handler runs directly in this process with the same bundle.
      response = dispatchCall(context, method, bundle);
    }
    if (response != null) {
      // The class loader is needed to read the serialized ResolveException back. A non-null
      // exception is thrown to the caller instead of returning a result.
      response.setClassLoader(ResolveException.class.getClassLoader());
      ResolveException resolveException = ((ResolveException) response.getSerializable("bundle_result_exception"));
      if (resolveException != null) {
        throw resolveException;
      } else {
        return response.getString("bundle_result_parcel");
      }
    }
    // A null response gives an empty string rather than null.
    return "";
  }

  private static Bundle resolveMediaResourceBundle(Context context, Bundle bundle) {
    Bundle response = new Bundle();
    try {
      // Args from resolveMediaResourceJson are params, token and extra. After the insert below,
      // they match the four-slot order that MediaResolveApi.resolveMediaResource reads.
      Object[] args = ResolveUtil.transBytesToObjects(bundle.getByteArray("bundle_run_args"));
      // insert local deviceInfo String at position 1
      args = insertArgument(1, DeviceInfo.getCurrent(context).toJsonString(), args);
      // Errors are stored in the response rather than thrown, so they cross the provider boundary
      // as a Serializable.
      response.putString("bundle_result_parcel",
          MediaResolveApi.resolveMediaResource(context, args).toJsonObject().toString());
    } catch (ResolveException e) {
      response.putSerializable("bundle_result_exception", e);
    } catch (Exception e) {
      response.putSerializable("bundle_result_exception", new ResolveException(e));
    }
    return response;
  }

  private static Bundle resolveSegmentBundle(Context context, Bundle bundle) {
    Bundle response = new Bundle();
    try {
      Object[] args = ResolveUtil.transBytesToObjects(bundle.getByteArray("bundle_run_args"));
      response.putString("bundle_result_parcel", MediaResolveApi.resolveSegment(context, args).toJsonObject().toString());
    } catch (ResolveException e) {
      response.putSerializable("bundle_result_exception", e);
    } catch (Exception e) {
      response.putSerializable("bundle_result_exception", new ResolveException(e));
    }
    return response;
  }

  /**
   * Dispatches by method name, using the provider's own context for the resolve handlers. initLua
   * only records the config and returns null, as do unknown methods.
   */
  @Override
  @Nullable
  public Bundle call(@NonNull String method, String arg, Bundle extras) {
    switch (method) {
      case "resolveMediaResource":
        return resolveMediaResourceBundle(getContext(), extras);
      case "resolveSegment":
        return resolveSegmentBundle(getContext(), extras);
      case "getPgcVipQualities":
        return pgcVipQualitiesBundle();
      case "getUgcVipQualities":
        return ugcVipQualitiesBundle();
      case "initLua":
        initConfig(extras);
        break;
      case "enableNativeResolve":
        return nativeResolveBundle();
      default:
        break;
    }
    return null;
  }

  /**
   * Does no work; settings arrive later through initLua or init.
   */
  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  @Nullable
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  @Nullable
  public String getType(Uri uri) {
    return null;
  }

  @Override
  @Nullable
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
