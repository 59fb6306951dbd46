package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by LocationResourceDto and its Builder.
 */
public interface LocationResourceDtoOrBuilder extends MessageLiteOrBuilder {
    boolean getDynamicPage();

    boolean getFeeds();

    int getPageId();

    int getPlatform();

    int getResourceId();

    int getResourceType();

    LocationSourceDto getSourceList(int index);

    int getSourceListCount();

    List<LocationSourceDto> getSourceListList();

    boolean getVideoPageRecommend();
}
