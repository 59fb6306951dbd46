/*
 * Answers the data binding library's lookups for this module, which registers no layouts of its
 * own. Both lookup tables start empty, so getLayoutId gives 0 for every key and neither
 * getDataBinder overload can throw; both return null. collectDependencies hands the base adapters
 * mapper to the library, so other lookups can go there.
 */
package com.galrator.tv.yst;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get(layoutId) always yields SparseIntArray's default of 0 and the "view must have a
   * tag" checks below never fire.
   */
  private static final SparseIntArray tagRequiredViews = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is mapped, to "_all"; any other id returns null from SparseArray.get.
    return BrNameHolder.brNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequiredViews.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String key) {
    // A null key and a key missing from layoutIds both give 0, so callers cannot tell the two
    // cases apart.
    if (key == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(key);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returning here on a null or empty array keeps views[0] below from throwing.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredViews.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrNameHolder {
    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }
}
