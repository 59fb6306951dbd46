/*
 * Holds a Segment that is parsed from and written back to JSON through JsonArrayUtils, so a
 * segment request can cross the resolver's string-only call boundary. getSourceFrom falls back to
 * an empty string when playIndex is null.
 */
package com.bilibili.lib.media.resolver.params;

import com.bilibili.lib.media.resource.PlayIndex;
import com.bilibili.lib.media.resource.Segment;
import com.bilibili.lib.media.util.JsonArrayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SegmentParam {
  private PlayIndex playIndex;
  private Segment segment;

  public void fromJsonObject(JSONObject jsonObject) throws JSONException {
    segment = (Segment) JsonArrayUtils.parseObject(jsonObject, Segment.class);
  }

  public String getSourceFrom() {
    return playIndex == null ? "" : playIndex.mFrom;
  }

  public Segment getSegment() {
    return segment;
  }

  public String toJsonString() throws Exception {
    return JsonArrayUtils.toJsonObject(segment).toString();
  }
}
