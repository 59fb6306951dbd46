/*
 * Holds the recommendation payload that fastjson maps from the rec_words call in SearchApiService.
 * It carries hot uploaders, guess-you-like words, hot words, search history and an order string,
 * each bound to its JSON key by @JSONField so the Java names can differ from the wire names.
 */
package com.galrator.tv.yst.api.search;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class BiliRecommendResult {


    @JSONField(name = "hot_uppers")
    private BiliSearchUpperResult hotUpper;

    @JSONField(name = "hot_guess")
    public BiliSearchHotResult guessResult;

    @JSONField(name = "hotwords")
    private BiliSearchHotResult hotWord;

    @JSONField(name = "historys")
    private BiliSearchHistoryResult history;

    /**
     * order has no setter here, so it is filled through the public field.
     */
    @JSONField(name = "order")
    public String order;

    public BiliSearchHotResult getGuessResult() {
        return guessResult;
    }

    public BiliSearchHistoryResult getHistory() {
        return history;
    }

    public BiliSearchUpperResult getHotUpper() {
        return hotUpper;
    }

    public BiliSearchHotResult getHotWord() {
        return hotWord;
    }

    public String getOrder() {
        return order;
    }

    public void setGuessReuslt(BiliSearchHotResult guessReuslt) {
        this.guessResult = guessReuslt;
    }

    public void setHistory(BiliSearchHistoryResult history) {
        this.history = history;
    }

    public void setHotUpper(BiliSearchUpperResult hotUpper) {
        this.hotUpper = hotUpper;
    }

    public void setHotWord(BiliSearchHotResult hotWord) {
        this.hotWord = hotWord;
    }
}
