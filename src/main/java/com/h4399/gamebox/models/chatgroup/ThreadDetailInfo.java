/*
 * Holds a thread's detail response as parsed by Gson: int counters and ids, host and logged-in
 * user objects, tag info, the thread itself, a list under click_14_users and a page of replies.
 * Paging is split between the int fields page and limit and a String totalPage, so totalPage must
 * be parsed before any arithmetic with the others. Nested types come from the
 * models.chatgroup.object package. toString walks all of them through StringUtils to build
 * JSON-shaped text.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.chatgroup.object.ClickUser;
import com.h4399.gamebox.models.chatgroup.object.DetailLoginUser;
import com.h4399.gamebox.models.chatgroup.object.DetailMtagInfo;
import com.h4399.gamebox.models.chatgroup.object.HostInfo;
import com.h4399.gamebox.models.chatgroup.object.Reply;
import com.h4399.gamebox.models.chatgroup.object.Share;
import com.h4399.gamebox.models.chatgroup.object.Summary;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class ThreadDetailInfo {
    private static final String TAG = ThreadDetailInfo.class.getSimpleName();

    @SerializedName(value = "activity")
    private int activity;
    @SerializedName(value = "cid")
    private int cid;
    @SerializedName(value = "click")
    private int click;
    /**
     * The JSON key contains digits and underscores, so it is mapped explicitly onto click14Users.
     */
    @SerializedName(value = "click_14_users")
    private List<ClickUser> click14Users;
    @SerializedName(value = "flow")
    private int flow;
    @SerializedName(value = "hostInfo")
    private HostInfo hostInfo;
    @SerializedName(value = "limit")
    private int limit;
    @SerializedName(value = "loginUser")
    private DetailLoginUser loginUser;
    @SerializedName(value = "model")
    private String model;
    /**
     * Typed as DetailMtagInfo here, while ThreadListInfo reads the same "mtagInfo" key into
     * TagInfo.
     */
    @SerializedName(value = "mtagInfo")
    private DetailMtagInfo mtagInfo;
    @SerializedName(value = "page")
    private int page;
    @SerializedName(value = "pid")
    private int pid;
    /**
     * Null when "reply" is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName(value = "reply")
    private List<Reply> reply;
    @SerializedName(value = "share")
    private Share share;
    @SerializedName(value = "summary")
    private Summary summary;
    @SerializedName(value = "template")
    private int template;
    /**
     * Written out in full because the simple name Thread, with no import, resolves to
     * java.lang.Thread.
     */
    @SerializedName(value = "thread")
    private com.h4399.gamebox.models.chatgroup.object.Thread thread;
    @SerializedName(value = "tip")
    private String tip;
    /**
     * A String here, although ThreadListInfo and SearchListInfo hold totalPage as an int. For
     * example, "3" must go through Integer.parseInt before it can be compared with page.
     */
    @SerializedName(value = "totalPage")
    private String totalPage;

    public ThreadDetailInfo() {
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public List<ClickUser> getClick14Users() {
        return click14Users;
    }

    public void setClick14Users(List<ClickUser> click14Users) {
        this.click14Users = click14Users;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public DetailLoginUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(DetailLoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public DetailMtagInfo getMtagInfo() {
        return mtagInfo;
    }

    public void setMtagInfo(DetailMtagInfo mtagInfo) {
        this.mtagInfo = mtagInfo;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public List<Reply> getReply() {
        return reply;
    }

    public void setReply(List<Reply> reply) {
        this.reply = reply;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    /**
     * The fully qualified type is needed for the same reason as on the field, to avoid
     * java.lang.Thread.
     */
    public com.h4399.gamebox.models.chatgroup.object.Thread getThread() {
        return thread;
    }

    public void setThread(com.h4399.gamebox.models.chatgroup.object.Thread thread) {
        this.thread = thread;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        // Int values are quoted, and nested lists and objects are left bare, except thread, whose
        // formatted text is placed inside quotes. Keys are written back under their JSON names,
        // such as click_14_users.
        return "{\"activity\":\"" + StringUtils.formatObject(activity)
                + "\",\"cid\":\"" + StringUtils.formatObject(cid)
                + "\",\"click\":\"" + StringUtils.formatObject(click)
                + "\",\"click_14_users\":" + StringUtils.formatObject(click14Users)
                + ",\"flow\":\"" + StringUtils.formatObject(flow)
                + "\",\"hostInfo\":" + StringUtils.formatObject(hostInfo)
                + ",\"limit\":\"" + StringUtils.formatObject(limit)
                + "\",\"loginUser\":" + StringUtils.formatObject(loginUser)
                + ",\"model\":\"" + StringUtils.formatString(model)
                + "\",\"mtagInfo\":" + StringUtils.formatObject(mtagInfo)
                + ",\"page\":\"" + StringUtils.formatObject(page)
                + "\",\"pid\":\"" + StringUtils.formatObject(pid)
                + "\",\"reply\":" + StringUtils.formatObject(reply)
                + ",\"share\":" + StringUtils.formatObject(share)
                + ",\"summary\":" + StringUtils.formatObject(summary)
                + ",\"template\":\"" + StringUtils.formatObject(template)
                + "\",\"thread\":\"" + StringUtils.formatObject(thread)
                + "\",\"tip\":\"" + StringUtils.formatString(tip)
                + "\",\"totalPage\":\"" + StringUtils.formatString(totalPage)
                + "\"}";
    }

}
