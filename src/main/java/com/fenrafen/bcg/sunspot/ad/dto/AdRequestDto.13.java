package com.fenrafen.bcg.sunspot.ad.dto;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Immutable message holding the repeated fields of an ad request. Every list starts as the shared
 * empty list, and each mutator copies it into a private mutable list before writing. Callers
 * change a message only through Builder, whose methods call copyOnWrite() first, so a message
 * already returned by build() never changes.
 */
public final class AdRequestDto extends
        GeneratedMessageLite<AdRequestDto, AdRequestDto.Builder> implements
        AdRequestDtoOrBuilder {
    /**
     * The single prototype that every parseFrom and parseDelimitedFrom overload and newBuilder
     * start from. Its lists stay empty; nothing may add to them, or every later parse and builder
     * would inherit those elements.
     */
    private static final AdRequestDto DEFAULT_INSTANCE = new AdRequestDto();
    /**
     * Every list starts as emptyProtobufList(), the shared immutable empty list. Writing to it
     * directly throws UnsupportedOperationException, which is why each add and set calls its
     * ensure...IsMutable() step first.
     */
    private Internal.ProtobufList<LocationResourceDto> resourceList_ = emptyProtobufList();
    private Internal.ProtobufList<LongEventEntryDto> lastVideos_ = emptyProtobufList();
    private Internal.ProtobufList<LongEventEntryDto> lastAdsClick_ = emptyProtobufList();
    private Internal.ProtobufList<UserAppInfoDto> userAppInfoList_ = emptyProtobufList();
    private Internal.ProtobufList<AdEventDto> dmpClickEvents_ = emptyProtobufList();
    private Internal.ProtobufList<AdEventDto> companyGroupClickEvents_ = emptyProtobufList();
    private Internal.ProtobufList<StringEventEntryDto> searchKeyWords_ = emptyProtobufList();
    private Internal.ProtobufList<LongEventEntryDto> lastAds_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentAccountBusinessCategoryTupleSetForFeeds_ = emptyProtobufList();
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentAccountBusinessCategoryTupleSetForVideo_ = emptyProtobufList();
    /**
     * The element type here is AccountBusinessCategoryTupleDto, not CompanyGroupProductTupleDto.
     * Callers must pass that type whatever the field name suggests.
     */
    private Internal.ProtobufList<AccountBusinessCategoryTupleDto> recentCompanyGroupProductTupleSetForFeeds_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupProductTupleDto> coGroupOrAccMultiBrushTupleSetForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto> coGroupOrAccHoursTupleInfoForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<CompanyGroupOrAccountProductInfoDto> coGroupOrAccDaysTupleInfoForDynamic_ = emptyProtobufList();
    private Internal.ProtobufList<FreqRuleDto> freqRules_ = emptyProtobufList();

    /**
     * Starts from the empty default and merges in the prototype. Set scalar fields are copied, and
     * repeated fields are appended to the empty lists, so the builder begins as an equal copy. The
     * prototype itself is never changed.
     */
    public static AdRequestDto.Builder newBuilder(AdRequestDto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. At end of stream it returns null rather than throwing, so a read loop must stop
     * on null.
     */
    public static AdRequestDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdRequestDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Malformed or truncated bytes raise InvalidProtocolBufferException, and no partial message is
     * returned. An empty array is valid input and yields a message equal to the default.
     */
    public static AdRequestDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Inserts at index and shifts later elements right. The index must be in 0..size(): for a list
     * of size 3, index 3 appends and index 4 throws IndexOutOfBoundsException. The same rule holds
     * for every indexed add below.
     */
    private void addCoGroupOrAccDaysTupleInfoForDynamic(int index, CompanyGroupOrAccountProductInfoDto value) {
        // Null check. It throws NullPointerException before the list is copied or touched, so a
        // rejected null leaves the field exactly as it was. Keep it ahead of the ensure call in
        // every add of this form.
        value.getClass();
        // Must run before the add, because the field may still be the shared immutable empty list.
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.add(index, value);
    }

    private void addCoGroupOrAccHoursTupleInfoForDynamic(int index, CompanyGroupOrAccountProductInfoDto value) {
        value.getClass();
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.add(index, value);
    }

    private void addCoGroupOrAccMultiBrushTupleSetForDynamic(int index, CompanyGroupProductTupleDto value) {
        value.getClass();
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.add(index, value);
    }

    private void addCompanyGroupClickEvents(int index, AdEventDto value) {
        value.getClass();
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.add(index, value);
    }

    private void addDmpClickEvents(int index, AdEventDto value) {
        value.getClass();
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.add(index, value);
    }

    private void addFreqRules(int index, FreqRuleDto value) {
        value.getClass();
        ensureFreqRulesIsMutable();
        freqRules_.add(index, value);
    }

    private void addLastAds(int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastAdsIsMutable();
        lastAds_.add(index, value);
    }

    private void addLastAdsClick(int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastAdsClickIsMutable();
        lastAdsClick_.add(index, value);
    }

    private void addLastVideos(int index, LongEventEntryDto value) {
        value.getClass();
        ensureLastVideosIsMutable();
        lastVideos_.add(index, value);
    }

    private void addRecentAccountBusinessCategoryTupleSetForFeeds(int index, AccountBusinessCategoryTupleDto value) {
        value.getClass();
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.add(index, value);
    }

    private void addRecentAccountBusinessCategoryTupleSetForVideo(int index, AccountBusinessCategoryTupleDto value) {
        value.getClass();
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.add(index, value);
    }

    private void addRecentCompanyGroupProductTupleSetForFeeds(int index, AccountBusinessCategoryTupleDto value) {
        value.getClass();
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.add(index, value);
    }

    private void addResourceList(int index, LocationResourceDto value) {
        value.getClass();
        ensureResourceListIsMutable();
        resourceList_.add(index, value);
    }

    private void addSearchKeyWords(int index, StringEventEntryDto value) {
        value.getClass();
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.add(index, value);
    }

    private void addUserAppInfoList(int index, UserAppInfoDto value) {
        value.getClass();
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.add(index, value);
    }

    public static AdRequestDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Replaces an existing element, so the index must be in 0..size()-1. Unlike add, index size()
     * throws here. The same holds for every set below.
     */
    private void setCoGroupOrAccDaysTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        // build() takes a snapshot: later changes to builderForValue do not reach the stored
        // element. A null builder throws NullPointerException at build(), after the list may
        // already have been made mutable but before any element changes.
        coGroupOrAccDaysTupleInfoForDynamic_.set(index, builderForValue.build());
    }

    private void setCoGroupOrAccHoursTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.set(index, builderForValue.build());
    }

    private void setCoGroupOrAccMultiBrushTupleSetForDynamic(
            int index, CompanyGroupProductTupleDto.Builder builderForValue) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.set(index, builderForValue.build());
    }

    private void setCompanyGroupClickEvents(int index, AdEventDto.Builder builderForValue) {
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.set(index, builderForValue.build());
    }

    private void setDmpClickEvents(int index, AdEventDto.Builder builderForValue) {
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.set(index, builderForValue.build());
    }

    private void setFreqRules(int index, FreqRuleDto.Builder builderForValue) {
        ensureFreqRulesIsMutable();
        freqRules_.set(index, builderForValue.build());
    }

    private void setLastAds(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsIsMutable();
        lastAds_.set(index, builderForValue.build());
    }

    private void setLastAdsClick(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsClickIsMutable();
        lastAdsClick_.set(index, builderForValue.build());
    }

    private void setLastVideos(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastVideosIsMutable();
        lastVideos_.set(index, builderForValue.build());
    }

    private void setRecentAccountBusinessCategoryTupleSetForFeeds(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.set(index, builderForValue.build());
    }

    private void setRecentAccountBusinessCategoryTupleSetForVideo(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.set(index, builderForValue.build());
    }

    private void setRecentCompanyGroupProductTupleSetForFeeds(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.set(index, builderForValue.build());
    }

    private void setResourceList(int index, LocationResourceDto.Builder builderForValue) {
        ensureResourceListIsMutable();
        resourceList_.set(index, builderForValue.build());
    }

    private void setSearchKeyWords(int index, StringEventEntryDto.Builder builderForValue) {
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.set(index, builderForValue.build());
    }

    private void setUserAppInfoList(int index, UserAppInfoDto.Builder builderForValue) {
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.set(index, builderForValue.build());
    }

    /**
     * Reads the stream to its end as one message with no length prefix. For streams that carry
     * several messages, use parseDelimitedFrom instead.
     */
    public static AdRequestDto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdRequestDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Appends a snapshot of the builder's current state. Calling it twice with the same builder
     * stores two separate, equal elements; duplicates are kept, not merged.
     */
    private void addCoGroupOrAccDaysTupleInfoForDynamic(
            CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.add(builderForValue.build());
    }

    private void addCoGroupOrAccHoursTupleInfoForDynamic(
            CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.add(builderForValue.build());
    }

    private void addCoGroupOrAccMultiBrushTupleSetForDynamic(CompanyGroupProductTupleDto.Builder builderForValue) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.add(builderForValue.build());
    }

    private void addCompanyGroupClickEvents(AdEventDto.Builder builderForValue) {
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.add(builderForValue.build());
    }

    private void addDmpClickEvents(AdEventDto.Builder builderForValue) {
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.add(builderForValue.build());
    }

    private void addFreqRules(FreqRuleDto.Builder builderForValue) {
        ensureFreqRulesIsMutable();
        freqRules_.add(builderForValue.build());
    }

    private void addLastAds(LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsIsMutable();
        lastAds_.add(builderForValue.build());
    }

    private void addLastAdsClick(LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsClickIsMutable();
        lastAdsClick_.add(builderForValue.build());
    }

    private void addLastVideos(LongEventEntryDto.Builder builderForValue) {
        ensureLastVideosIsMutable();
        lastVideos_.add(builderForValue.build());
    }

    private void addRecentAccountBusinessCategoryTupleSetForFeeds(
            AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.add(builderForValue.build());
    }

    private void addRecentAccountBusinessCategoryTupleSetForVideo(
            AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.add(builderForValue.build());
    }

    private void addRecentCompanyGroupProductTupleSetForFeeds(
            AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.add(builderForValue.build());
    }

    private void addResourceList(LocationResourceDto.Builder builderForValue) {
        ensureResourceListIsMutable();
        resourceList_.add(builderForValue.build());
    }

    private void addSearchKeyWords(StringEventEntryDto.Builder builderForValue) {
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.add(builderForValue.build());
    }

    private void addUserAppInfoList(UserAppInfoDto.Builder builderForValue) {
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.add(builderForValue.build());
    }

    /**
     * Reads from the stream's current position. The CodedInputStream's own size and recursion
     * limits apply to the input.
     */
    public static AdRequestDto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdRequestDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Indexed form of the builder add: build() runs first, then the element is inserted with the
     * 0..size() index rule.
     */
    private void addCoGroupOrAccDaysTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccDaysTupleInfoForDynamicIsMutable();
        coGroupOrAccDaysTupleInfoForDynamic_.add(index, builderForValue.build());
    }

    private void addCoGroupOrAccHoursTupleInfoForDynamic(
            int index, CompanyGroupOrAccountProductInfoDto.Builder builderForValue) {
        ensureCoGroupOrAccHoursTupleInfoForDynamicIsMutable();
        coGroupOrAccHoursTupleInfoForDynamic_.add(index, builderForValue.build());
    }

    private void addCoGroupOrAccMultiBrushTupleSetForDynamic(
            int index, CompanyGroupProductTupleDto.Builder builderForValue) {
        ensureCoGroupOrAccMultiBrushTupleSetForDynamicIsMutable();
        coGroupOrAccMultiBrushTupleSetForDynamic_.add(index, builderForValue.build());
    }

    private void addCompanyGroupClickEvents(int index, AdEventDto.Builder builderForValue) {
        ensureCompanyGroupClickEventsIsMutable();
        companyGroupClickEvents_.add(index, builderForValue.build());
    }

    private void addDmpClickEvents(int index, AdEventDto.Builder builderForValue) {
        ensureDmpClickEventsIsMutable();
        dmpClickEvents_.add(index, builderForValue.build());
    }

    private void addFreqRules(int index, FreqRuleDto.Builder builderForValue) {
        ensureFreqRulesIsMutable();
        freqRules_.add(index, builderForValue.build());
    }

    private void addLastAds(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsIsMutable();
        lastAds_.add(index, builderForValue.build());
    }

    private void addLastAdsClick(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastAdsClickIsMutable();
        lastAdsClick_.add(index, builderForValue.build());
    }

    private void addLastVideos(int index, LongEventEntryDto.Builder builderForValue) {
        ensureLastVideosIsMutable();
        lastVideos_.add(index, builderForValue.build());
    }

    private void addRecentAccountBusinessCategoryTupleSetForFeeds(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForFeedsIsMutable();
        recentAccountBusinessCategoryTupleSetForFeeds_.add(index, builderForValue.build());
    }

    private void addRecentAccountBusinessCategoryTupleSetForVideo(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentAccountBusinessCategoryTupleSetForVideoIsMutable();
        recentAccountBusinessCategoryTupleSetForVideo_.add(index, builderForValue.build());
    }

    private void addRecentCompanyGroupProductTupleSetForFeeds(
            int index, AccountBusinessCategoryTupleDto.Builder builderForValue) {
        ensureRecentCompanyGroupProductTupleSetForFeedsIsMutable();
        recentCompanyGroupProductTupleSetForFeeds_.add(index, builderForValue.build());
    }

    private void addResourceList(int index, LocationResourceDto.Builder builderForValue) {
        ensureResourceListIsMutable();
        resourceList_.add(index, builderForValue.build());
    }

    private void addSearchKeyWords(int index, StringEventEntryDto.Builder builderForValue) {
        ensureSearchKeyWordsIsMutable();
        searchKeyWords_.add(index, builderForValue.build());
    }

    private void addUserAppInfoList(int index, UserAppInfoDto.Builder builderForValue) {
        ensureUserAppInfoListIsMutable();
        userAppInfoList_.add(index, builderForValue.build());
    }

    /**
     * Mutable front for AdRequestDto. Every method calls copyOnWrite() before delegating to the
     * private mutators on instance and returns this for chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AdRequestDto, AdRequestDto.Builder> implements
            AdRequestDtoOrBuilder {

        public Builder addAdAccountConversions(String value) {
            // Must come before the write to instance. If the current instance is shared with a
            // message already returned by build(), it is copied here so that message keeps its old
            // contents.
            copyOnWrite();
            instance.addAdAccountConversions(value);
            return this;
        }

        /**
         * Adds the same repeated string as addAdAccountConversions, taking the bytes form of one
         * value.
         */
        public Builder addAdAccountConversionsBytes(ByteString value) {
            copyOnWrite();
            instance.addAdAccountConversionsBytes(value);
            return this;
        }

        /**
         * Primitive double, so there is no null case. Values are appended in call order, and
         * nothing here limits the range.
         */
        public Builder addAgeProbList(double value) {
            copyOnWrite();
            instance.addAgeProbList(value);
            return this;
        }

        /**
         * Appends every element of values after the existing ones, in iteration order. An empty
         * Iterable leaves the field unchanged but still triggers copyOnWrite().
         */
        public Builder addAllAdAccountConversions(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllAdAccountConversions(values);
            return this;
        }

        public Builder addAllAgeProbList(
                Iterable<? extends Double> values) {
            copyOnWrite();
            instance.addAllAgeProbList(values);
            return this;
        }

        public Builder addAllAvoidCompanyGroupIdSet(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAvoidCompanyGroupIdSet(values);
            return this;
        }

        public Builder addAllBangumis(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBangumis(values);
            return this;
        }

        public Builder addAllBlackListMids(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBlackListMids(values);
            return this;
        }

        public Builder addAllBlackListedMids(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBlackListedMids(values);
            return this;
        }

        public Builder addAllBusinessGroups(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBusinessGroups(values);
            return this;
        }

        /**
         * Appends rather than replaces, so calling it twice with the same values doubles the list.
         * Clear the field first to replace its contents.
         */
        public Builder addAllCoGroupOrAccDaysTupleInfoForDynamic(
                Iterable<? extends CompanyGroupOrAccountProductInfoDto> values) {
            copyOnWrite();
            instance.addAllCoGroupOrAccDaysTupleInfoForDynamic(values);
            return this;
        }

        public Builder addAllCoGroupOrAccHoursTupleInfoForDynamic(
                Iterable<? extends CompanyGroupOrAccountProductInfoDto> values) {
            copyOnWrite();
            instance.addAllCoGroupOrAccHoursTupleInfoForDynamic(values);
            return this;
        }

        public Builder addAllCoGroupOrAccMultiBrushTupleSetForDynamic(
                Iterable<? extends CompanyGroupProductTupleDto> values) {
            copyOnWrite();
            instance.addAllCoGroupOrAccMultiBrushTupleSetForDynamic(values);
            return this;
        }

        public Builder addAllCompanyGroupClickEvents(
                Iterable<? extends AdEventDto> values) {
            copyOnWrite();
            instance.addAllCompanyGroupClickEvents(values);
            return this;
        }

        public Builder addAllCompanyGroupConversions(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllCompanyGroupConversions(values);
            return this;
        }

        public Builder addAllCrowIds(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllCrowIds(values);
            return this;
        }

        public Builder addAllDisabledSources(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllDisabledSources(values);
            return this;
        }
    }
}
