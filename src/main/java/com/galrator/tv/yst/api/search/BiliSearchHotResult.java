/*
 * Holds one block of hot-search or guess-you-like words as fastjson reads it: the ranked entries,
 * a title, a column count taken from column_size and the search_trace string of that response.
 */
package com.galrator.tv.yst.api.search;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 *<p>热搜和猜你喜欢数据</p>
 */
@Keep
public class BiliSearchHotResult {

    @JSONField(name = "column_size")
    private int wordColumn;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "search_trace")
    private String trace;

    private List<BiliSearchRank> list;

    public List<BiliSearchRank> getList() {
        return list;
    }

    public String getTrace() {
        return trace;
    }

    public int getWordColumn() {
        return wordColumn;
    }

    public void setList(List<BiliSearchRank> list) {
        this.list = list;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void setWordColumn(int wordColumn) {
        this.wordColumn = wordColumn;
    }
}
