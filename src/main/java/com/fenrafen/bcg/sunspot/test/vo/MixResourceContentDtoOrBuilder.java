package com.fenrafen.bcg.sunspot.test.vo;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.Map;

/**
 * Read side shared by MixResourceContentDto and its Builder.
 */
public interface MixResourceContentDtoOrBuilder extends MessageLiteOrBuilder {
    boolean containsSourceContents(int key);

    int getResourceId();

    Map<Integer, MixSourceContentDto> getSourceContents();

    int getSourceContentsCount();

    Map<Integer, MixSourceContentDto> getSourceContentsMap();

    MixSourceContentDto getSourceContentsOrDefault(int key, MixSourceContentDto defaultValue);

    MixSourceContentDto getSourceContentsOrThrow(int key);
}
