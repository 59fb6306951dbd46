package com.fenrafen.bcg.sunspot.ad.dto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by FreqRuleDto and its Builder.
 */
public interface FreqRuleDtoOrBuilder extends MessageLiteOrBuilder {
    boolean containsShowInfo(java.lang.String key);

    int getFreqTarget();

    int getFreqUnit();

    int getInterval();

    int getLimit();

    java.lang.String getName();

    com.google.protobuf.ByteString getNameBytes();

    java.util.Map<java.lang.String, java.lang.Integer> getShowInfo();

    int getShowInfoCount();

    java.util.Map<java.lang.String, java.lang.Integer> getShowInfoMap();

    int getShowInfoOrDefault(java.lang.String key, int defaultValue);

    int getShowInfoOrThrow(java.lang.String key);
}
