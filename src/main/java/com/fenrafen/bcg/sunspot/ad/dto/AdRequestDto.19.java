package com.fenrafen.bcg.sunspot.ad.dto;

/**
 * Lite-runtime protobuf message for an ad request. Callers read it through AdRequestDtoOrBuilder,
 * and every change goes through Builder, so a message handed out by build() keeps its values.
 */
public final class AdRequestDto extends
        com.google.protobuf.GeneratedMessageLite<
                AdRequestDto, AdRequestDto.Builder> implements
        AdRequestDtoOrBuilder {

    /**
     * Builder holds one message object in the inherited field instance and changes it in place.
     * Every setter returns this, so calls can be chained, for example
     * newBuilder().setSid(a).setUpMid(b).build(). Each setter starts with copyOnWrite() before it
     * touches instance.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    AdRequestDto, Builder> implements
            AdRequestDtoOrBuilder {

        public Builder setOuterThresBottom(boolean value) {
            // copyOnWrite() must run before instance is touched. After build() has handed instance
            // to a caller, that object is shared, and copyOnWrite() puts a private copy in its
            // place so the message already built keeps its values. If this line were dropped or
            // moved below the mutation, a later setter would silently change messages that were
            // built earlier.
            copyOnWrite();
            instance.setOuterThresBottom(value);
            return this;
        }

        public Builder setOutterCtrQFactor(double value) {
            copyOnWrite();
            instance.setOutterCtrQFactor(value);
            return this;
        }

        /**
         * Replaces the element at index in the repeated packageGroups list and never appends. The
         * index has to point at an existing element (0 <= index < current count). With 3 elements,
         * index 3 is out of range and does not grow the list. The same rule holds for every setter
         * here that takes an index.
         */
        public Builder setPackageGroups(
                int index, int value) {
            copyOnWrite();
            instance.setPackageGroups(index, value);
            return this;
        }

        /**
         * The String form and the ByteString form of a field write the same field, so whichever
         * call comes last wins. For example, setPctrStrategy(x) followed by
         * setPctrStrategyBytes(y) leaves the value from y.
         */
        public Builder setPctrFlyStrategy(
                String value) {
            copyOnWrite();
            instance.setPctrFlyStrategy(value);
            return this;
        }
        /**
         * Takes the value already as a ByteString, so a caller that holds encoded bytes does not
         * have to convert them to a String first.
         */
        public Builder setPctrFlyStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPctrFlyStrategyBytes(value);
            return this;
        }

        public Builder setPctrForCpm(boolean value) {
            copyOnWrite();
            instance.setPctrForCpm(value);
            return this;
        }

        public Builder setPctrStrategy(
                String value) {
            copyOnWrite();
            instance.setPctrStrategy(value);
            return this;
        }
        public Builder setPctrStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPctrStrategyBytes(value);
            return this;
        }

        public Builder setPcvrFlyStrategy(
                String value) {
            copyOnWrite();
            instance.setPcvrFlyStrategy(value);
            return this;
        }
        public Builder setPcvrFlyStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPcvrFlyStrategyBytes(value);
            return this;
        }

        public Builder setPcvrStrategy(
                String value) {
            copyOnWrite();
            instance.setPcvrStrategy(value);
            return this;
        }
        public Builder setPcvrStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPcvrStrategyBytes(value);
            return this;
        }

        public Builder setPcvrTable(
                String value) {
            copyOnWrite();
            instance.setPcvrTable(value);
            return this;
        }
        public Builder setPcvrTableBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPcvrTableBytes(value);
            return this;
        }

        public Builder setPcvrThresholdExpKey(
                String value) {
            copyOnWrite();
            instance.setPcvrThresholdExpKey(value);
            return this;
        }
        public Builder setPcvrThresholdExpKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPcvrThresholdExpKeyBytes(value);
            return this;
        }

        public Builder setPerformanceExpName(
                String value) {
            copyOnWrite();
            instance.setPerformanceExpName(value);
            return this;
        }
        public Builder setPerformanceExpNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPerformanceExpNameBytes(value);
            return this;
        }

        /**
         * Sets one long element of the repeated persoanlFlyShieldList. Both the index rule and the
         * copyOnWrite ordering apply here as they do in the other indexed setters.
         */
        public Builder setPersoanlFlyShieldList(
                int index, long value) {
            copyOnWrite();
            instance.setPersoanlFlyShieldList(index, value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdExpKey(
                String value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdExpKey(value);
            return this;
        }
        public Builder setPersonUpDynamicThresholdExpKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdExpKeyBytes(value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdFansIncreaseDefaultThreshold(double value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdFansIncreaseDefaultThreshold(value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdFansIncreaseT(double value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdFansIncreaseT(value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdPlayCountDefaultThreshold(double value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdPlayCountDefaultThreshold(value);
            return this;
        }

        public Builder setPersonUpDynamicThresholdPlayCounts(double value) {
            copyOnWrite();
            instance.setPersonUpDynamicThresholdPlayCounts(value);
            return this;
        }

        public Builder setPersonalFlyFeedCtrThreshold(long value) {
            copyOnWrite();
            instance.setPersonalFlyFeedCtrThreshold(value);
            return this;
        }

        public Builder setPersonalFlyFeedEcpmThreshold(long value) {
            copyOnWrite();
            instance.setPersonalFlyFeedEcpmThreshold(value);
            return this;
        }

        public Builder setPersonalFlyPlayPageCtrThreshold(long value) {
            copyOnWrite();
            instance.setPersonalFlyPlayPageCtrThreshold(value);
            return this;
        }

        public Builder setPersonalFlyPlayPageEcpmThreshold(long value) {
            copyOnWrite();
            instance.setPersonalFlyPlayPageEcpmThreshold(value);
            return this;
        }

        public Builder setPersonalUpEcpmWeight(double value) {
            copyOnWrite();
            instance.setPersonalUpEcpmWeight(value);
            return this;
        }

        public Builder setPersonalUpFeatureWeightExpName(
                String value) {
            copyOnWrite();
            instance.setPersonalUpFeatureWeightExpName(value);
            return this;
        }
        public Builder setPersonalUpFeatureWeightExpNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPersonalUpFeatureWeightExpNameBytes(value);
            return this;
        }

        public Builder setPersonalUpFeatureWeightInnerSquashing(double value) {
            copyOnWrite();
            instance.setPersonalUpFeatureWeightInnerSquashing(value);
            return this;
        }

        public Builder setPersonalUpFeatureWeightOuterSquashing(double value) {
            copyOnWrite();
            instance.setPersonalUpFeatureWeightOuterSquashing(value);
            return this;
        }

        public Builder setPkInnerCtrQFactor(double value) {
            copyOnWrite();
            instance.setPkInnerCtrQFactor(value);
            return this;
        }

        public Builder setPkOuterCtrQFactor(double value) {
            copyOnWrite();
            instance.setPkOuterCtrQFactor(value);
            return this;
        }

        public Builder setPlayPageCtrPredictor(boolean value) {
            copyOnWrite();
            instance.setPlayPageCtrPredictor(value);
            return this;
        }

        public Builder setPlaypageCloseSmallBudget(boolean value) {
            copyOnWrite();
            instance.setPlaypageCloseSmallBudget(value);
            return this;
        }

        public Builder setPlaypageDpaCreativeCutCount(int value) {
            copyOnWrite();
            instance.setPlaypageDpaCreativeCutCount(value);
            return this;
        }

        public Builder setPlaypageDpaCreativeCutOn(boolean value) {
            copyOnWrite();
            instance.setPlaypageDpaCreativeCutOn(value);
            return this;
        }

        public Builder setPlaypageInnerAndroidCtrThreshold(long value) {
            copyOnWrite();
            instance.setPlaypageInnerAndroidCtrThreshold(value);
            return this;
        }

        public Builder setPlaypageInnerAndroidEcpmThreshold(double value) {
            copyOnWrite();
            instance.setPlaypageInnerAndroidEcpmThreshold(value);
            return this;
        }

        public Builder setPlaypageInnerIosCtrThreshold(long value) {
            copyOnWrite();
            instance.setPlaypageInnerIosCtrThreshold(value);
            return this;
        }

        public Builder setPlaypageInnerIosEcpmThreshold(double value) {
            copyOnWrite();
            instance.setPlaypageInnerIosEcpmThreshold(value);
            return this;
        }

        public Builder setPlaypageMidPlaypage7DShwClkFromRedisOn(boolean value) {
            copyOnWrite();
            instance.setPlaypageMidPlaypage7DShwClkFromRedisOn(value);
            return this;
        }

        public Builder setPlaypagePctrStrategy(
                String value) {
            copyOnWrite();
            instance.setPlaypagePctrStrategy(value);
            return this;
        }
        public Builder setPlaypagePctrStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPlaypagePctrStrategyBytes(value);
            return this;
        }

        public Builder setPlaypagePcvrTable(
                String value) {
            copyOnWrite();
            instance.setPlaypagePcvrTable(value);
            return this;
        }
        public Builder setPlaypagePcvrTableBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPlaypagePcvrTableBytes(value);
            return this;
        }

        public Builder setPlaypageRecallStrategy(
                String value) {
            copyOnWrite();
            instance.setPlaypageRecallStrategy(value);
            return this;
        }
        public Builder setPlaypageRecallStrategyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPlaypageRecallStrategyBytes(value);
            return this;
        }

        public Builder setPowderRisingBetaMax(double value) {
            copyOnWrite();
            instance.setPowderRisingBetaMax(value);
            return this;
        }

        public Builder setPowderRisingBetaMin(double value) {
            copyOnWrite();
            instance.setPowderRisingBetaMin(value);
            return this;
        }

        public Builder setPowderRisingDefaultAvgCvr(double value) {
            copyOnWrite();
            instance.setPowderRisingDefaultAvgCvr(value);
            return this;
        }

        public Builder setPowderRisingExpKey(
                String value) {
            copyOnWrite();
            instance.setPowderRisingExpKey(value);
            return this;
        }
        public Builder setPowderRisingExpKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPowderRisingExpKeyBytes(value);
            return this;
        }

        public Builder setPreLoading(boolean value) {
            copyOnWrite();
            instance.setPreLoading(value);
            return this;
        }

        public Builder setPreferStypeIds(
                int index, int value) {
            copyOnWrite();
            instance.setPreferStypeIds(index, value);
            return this;
        }

        public Builder setPreferTagIds(
                int index, int value) {
            copyOnWrite();
            instance.setPreferTagIds(index, value);
            return this;
        }

        public Builder setPricingStrategyName(
                String value) {
            copyOnWrite();
            instance.setPricingStrategyName(value);
            return this;
        }
        public Builder setPricingStrategyNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPricingStrategyNameBytes(value);
            return this;
        }

        public Builder setProvince(
                String value) {
            copyOnWrite();
            instance.setProvince(value);
            return this;
        }
        public Builder setProvinceBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setProvinceBytes(value);
            return this;
        }

        /**
         * The element is a whole AccountBusinessCategoryTupleDto message. It replaces the entry at
         * index as a unit and is not merged field by field into the old entry. The index must name
         * an existing entry.
         */
        public Builder setRecentAccountBusinessCategoryTupleSetForFeeds(
                int index, AccountBusinessCategoryTupleDto value) {
            copyOnWrite();
            instance.setRecentAccountBusinessCategoryTupleSetForFeeds(index, value);
            return this;
        }

        /**
         * This sets the video list, which is a separate list from the feeds list set above, even
         * though both use the same element type. Writing index i here leaves the feeds list
         * unchanged.
         */
        public Builder setRecentAccountBusinessCategoryTupleSetForVideo(
                int index, AccountBusinessCategoryTupleDto value) {
            copyOnWrite();
            instance.setRecentAccountBusinessCategoryTupleSetForVideo(index, value);
            return this;
        }

        /**
         * This also uses AccountBusinessCategoryTupleDto as its element type, but it is a separate
         * repeated field from both of the account/business-category lists above.
         */
        public Builder setRecentCompanyGroupProductTupleSetForFeeds(
                int index, AccountBusinessCategoryTupleDto value) {
            copyOnWrite();
            instance.setRecentCompanyGroupProductTupleSetForFeeds(index, value);
            return this;
        }

        public Builder setRecentUnitIds(
                int index, long value) {
            copyOnWrite();
            instance.setRecentUnitIds(index, value);
            return this;
        }

        public Builder setRegularGroups(
                int index, int value) {
            copyOnWrite();
            instance.setRegularGroups(index, value);
            return this;
        }

        public Builder setRemoveComCreativeTypeFilter(boolean value) {
            copyOnWrite();
            instance.setRemoveComCreativeTypeFilter(value);
            return this;
        }

        public Builder setRemoveFrequencyControl(boolean value) {
            copyOnWrite();
            instance.setRemoveFrequencyControl(value);
            return this;
        }

        public Builder setRequestId(
                String value) {
            copyOnWrite();
            instance.setRequestId(value);
            return this;
        }
        public Builder setRequestIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRequestIdBytes(value);
            return this;
        }

        public Builder setRequestTime(long value) {
            copyOnWrite();
            instance.setRequestTime(value);
            return this;
        }

        public Builder setRequestType(
                String value) {
            copyOnWrite();
            instance.setRequestType(value);
            return this;
        }
        public Builder setRequestTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRequestTypeBytes(value);
            return this;
        }

        public Builder setResistGif(int value) {
            copyOnWrite();
            instance.setResistGif(value);
            return this;
        }

        /**
         * Replaces the LocationResourceDto at index as a whole message. The index must be less
         * than the current size of the resource list.
         */
        public Builder setResourceList(
                int index, LocationResourceDto value) {
            copyOnWrite();
            instance.setResourceList(index, value);
            return this;
        }

        public Builder setScreenSize(
                String value) {
            copyOnWrite();
            instance.setScreenSize(value);
            return this;
        }
        public Builder setScreenSizeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setScreenSizeBytes(value);
            return this;
        }

        /**
         * Replaces the StringEventEntryDto at index in the searchKeyWords list. The other entries
         * keep their order and their values.
         */
        public Builder setSearchKeyWords(
                int index, StringEventEntryDto value) {
            copyOnWrite();
            instance.setSearchKeyWords(index, value);
            return this;
        }

        public Builder setSeasonId(long value) {
            copyOnWrite();
            instance.setSeasonId(value);
            return this;
        }

        public Builder setSensitiveAccountIds(
                int index, long value) {
            copyOnWrite();
            instance.setSensitiveAccountIds(index, value);
            return this;
        }

        public Builder setSensitiveCategoryIds(
                int index, long value) {
            copyOnWrite();
            instance.setSensitiveCategoryIds(index, value);
            return this;
        }

        public Builder setSensitiveCompanyIds(
                int index, long value) {
            copyOnWrite();
            instance.setSensitiveCompanyIds(index, value);
            return this;
        }

        public Builder setSensitiveCreativeTagIds(
                int index, long value) {
            copyOnWrite();
            instance.setSensitiveCreativeTagIds(index, value);
            return this;
        }

        public Builder setSid(
                String value) {
            copyOnWrite();
            instance.setSid(value);
            return this;
        }
        public Builder setSidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSidBytes(value);
            return this;
        }

        public Builder setSortAdx(boolean value) {
            copyOnWrite();
            instance.setSortAdx(value);
            return this;
        }

        public Builder setSpmid(
                String value) {
            copyOnWrite();
            instance.setSpmid(value);
            return this;
        }
        public Builder setSpmidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSpmidBytes(value);
            return this;
        }

        public Builder setSspParallel(boolean value) {
            copyOnWrite();
            instance.setSspParallel(value);
            return this;
        }

        /**
         * An indexed setter over a list of strings. The index rule is the same as for the numeric
         * lists, and the String value replaces the old element at that position.
         */
        public Builder setStyleAbilityBrush(
                int index, String value) {
            copyOnWrite();
            instance.setStyleAbilityBrush(index, value);
            return this;
        }

        public Builder setStyleAbilityEnumIds(
                int index, long value) {
            copyOnWrite();
            instance.setStyleAbilityEnumIds(index, value);
            return this;
        }

        public Builder setSubscribeTags(
                int index, int value) {
            copyOnWrite();
            instance.setSubscribeTags(index, value);
            return this;
        }

        public Builder setSwitchOnLowCreativeWeight(boolean value) {
            copyOnWrite();
            instance.setSwitchOnLowCreativeWeight(value);
            return this;
        }

        public Builder setTopViewId(int value) {
            copyOnWrite();
            instance.setTopViewId(value);
            return this;
        }

        public Builder setUa(
                String value) {
            copyOnWrite();
            instance.setUa(value);
            return this;
        }
        public Builder setUaBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUaBytes(value);
            return this;
        }

        public Builder setUaSys(
                String value) {
            copyOnWrite();
            instance.setUaSys(value);
            return this;
        }
        public Builder setUaSysBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUaSysBytes(value);
            return this;
        }

        public Builder setUaWeb(
                String value) {
            copyOnWrite();
            instance.setUaWeb(value);
            return this;
        }
        public Builder setUaWebBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUaWebBytes(value);
            return this;
        }

        public Builder setUnDpaAndroidCtrThreshold(long value) {
            copyOnWrite();
            instance.setUnDpaAndroidCtrThreshold(value);
            return this;
        }

        public Builder setUnDpaAndroidEcpmThreshold(double value) {
            copyOnWrite();
            instance.setUnDpaAndroidEcpmThreshold(value);
            return this;
        }

        public Builder setUnDpaIosCtrThreshold(long value) {
            copyOnWrite();
            instance.setUnDpaIosCtrThreshold(value);
            return this;
        }

        public Builder setUnDpaIosEcpmThreshold(double value) {
            copyOnWrite();
            instance.setUnDpaIosEcpmThreshold(value);
            return this;
        }

        public Builder setUnDpaPctrCoefficient(double value) {
            copyOnWrite();
            instance.setUnDpaPctrCoefficient(value);
            return this;
        }

        public Builder setUnitConversions(
                int index, String value) {
            copyOnWrite();
            instance.setUnitConversions(index, value);
            return this;
        }

        public Builder setUpMid(long value) {
            copyOnWrite();
            instance.setUpMid(value);
            return this;
        }

        public Builder setUseH5(boolean value) {
            copyOnWrite();
            instance.setUseH5(value);
            return this;
        }

        public Builder setUseNewDynamicThreshold(boolean value) {
            copyOnWrite();
            instance.setUseNewDynamicThreshold(value);
            return this;
        }
    }

}
