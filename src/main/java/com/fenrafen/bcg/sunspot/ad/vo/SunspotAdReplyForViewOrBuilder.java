package com.fenrafen.bcg.sunspot.ad.vo;

import com.google.protobuf.Any;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.Map;

/**
 * Read side shared by SunspotAdReplyForView and its Builder.
 */
public interface SunspotAdReplyForViewOrBuilder extends MessageLiteOrBuilder {
    boolean containsResourceContents(int key);

    Any getAdsControl();

    Map<Integer, MixResourceContentDto> getResourceContents();

    int getResourceContentsCount();

    Map<Integer, MixResourceContentDto> getResourceContentsMap();

    MixResourceContentDto getResourceContentsOrDefault(int key, MixResourceContentDto defaultValue);

    MixResourceContentDto getResourceContentsOrThrow(int key);

    boolean hasAdsControl();
}
