/*
 * Holds one page of search results: paging numbers, a list of TagInfo matches and a ThreadList of
 * threads. The public key constants are also the @SerializedName values, so the same names can be
 * reused wherever these keys are read, and editing one changes the parsed key. Numeric fields are
 * primitive ints, so a missing key yields 0, while a missing list or threadList yields null.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.models.chatgroup.object.ThreadList;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class SearchListInfo {

    /**
     * No code here derives start from page and limit; each value is taken from the response
     * exactly as given.
     */
    public static final String COUNT_KEY = "count";
    public static final String LIMIT_KEY = "limit";
    public static final String PAGE_KEY = "page";
    public static final String START_KEY = "start";
    public static final String TOTAL_PAGE_KEY = "totalPage";
    public static final String LIST_KEY = "list";
    public static final String THREAD_LIST_KEY = "threadList";

    private static final String TAG = SearchListInfo.class.getSimpleName();
    @SerializedName(value = COUNT_KEY)
    private int count;
    @SerializedName(value = LIMIT_KEY)
    private int limit;
    @SerializedName(value = PAGE_KEY)
    private int page;
    @SerializedName(value = START_KEY)
    private int start;
    @SerializedName(value = TOTAL_PAGE_KEY)
    private int totalPage;
    /**
     * Null rather than empty when "list" is absent, so callers that iterate it need a null check
     * first.
     */
    @SerializedName(value = LIST_KEY)
    private List<TagInfo> list;
    @SerializedName(value = THREAD_LIST_KEY)
    private ThreadList threadList;

    public SearchListInfo() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<TagInfo> getList() {
        return list;
    }

    public void setList(List<TagInfo> list) {
        this.list = list;
    }

    public ThreadList getThreadList() {
        return threadList;
    }

    public void setThreadList(ThreadList threadList) {
        this.threadList = threadList;
    }

    @Override
    public String toString() {
        // Numbers are written unquoted here, while list and threadList are rendered through
        // formatObject.
        return "{\"count\":" + StringUtils.formatObject(count) +
                ",\"limit\":" + StringUtils.formatObject(limit) +
                ",\"page\":" + StringUtils.formatObject(page) +
                ",\"start\":" + StringUtils.formatObject(start) +
                ",\"totalPage\":" + StringUtils.formatObject(totalPage) +
                ",\"list\":" + StringUtils.formatObject(list) +
                ",\"threadList\":" + StringUtils.formatObject(threadList)
                + "}";
    }

}
