/*
 * Groups threads into two Gson-parsed lists, top and normal, each null when its key is absent, and
 * prints both through StringUtils.objectToString in toString.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class ThreadList {
    private static final String simpleName = ThreadList.class.getSimpleName();

    /**
     * top and normal are separate lists; nothing here merges them or removes a thread that appears
     * in both.
     */
    @SerializedName("top")      private List<Thread> top;
    @SerializedName("normal")   private List<Thread> normal;

    public List<Thread> getTop() {
        return top;
    }

    public void setTop(List<Thread> top) {
        this.top = top;
    }

    public List<Thread> getNormal() {
        return normal;
    }

    public void setNormal(List<Thread> normal) {
        this.normal = normal;
    }

    @Override
    public String toString() {
        return "{" +
                "\"top\":" + StringUtils.objectToString(this.top) +
                ",\"normal\":" + StringUtils.objectToString(this.normal) +
                '}';
    }
}
