package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Read side shared by LocationSourceDto and its Builder.
 */
public interface LocationSourceDtoOrBuilder extends MessageLiteOrBuilder {
    int getCardIndex();

    int getIndex();

    int getSourceId();

    boolean getSupportAdx();

    int getTemplateIdList(int index);

    int getTemplateIdListCount();

    List<Integer> getTemplateIdListList();
}
