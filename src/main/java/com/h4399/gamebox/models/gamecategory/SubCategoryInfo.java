/*
 * Holds one category group that Gson parses from keys such as "class_id" and "topics". Its static
 * padTopics builds grid-ready copies of a list of such groups. padTopics copies the four scalar
 * fields of each group and rebuilds its topic list, appending blank entries until the count is a
 * multiple of the column count. The input groups and their topic lists are left unchanged.
 */
package com.h4399.gamebox.models.gamecategory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类的游戏主题数据解析
 */
public class SubCategoryInfo implements Serializable {

    @SerializedName("class_id")
    private int classId;
    @SerializedName("icon")
    private String icon;
    @SerializedName("title")
    private String title;
    @SerializedName("new")
    private int newCount;
    @SerializedName("topics")
    private List<TopicsInfo> topics;

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public void setTopics(List<TopicsInfo> topics) {
        this.topics = topics;
    }

    public int getClassId() {
        return classId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getNewCount() {
        return newCount;
    }

    public List<TopicsInfo> getTopics() {
        return topics;
    }

    /**
     * 把子项数组补齐为指定列数的整数倍。
     * @param columnCount --补齐为多少列
     */
    public static List<SubCategoryInfo> padTopics(List<SubCategoryInfo> item, int columnCount){
        // Each group is rebuilt rather than edited in place, so the caller's list stays unpadded.
        // A null item list, a group whose topics are null, or a columnCount of 0 makes this throw.
        List<SubCategoryInfo> ret = new ArrayList<>();
        int tCount = item.size();
        for (int i = 0; i < tCount ; i++) {
            SubCategoryInfo ti = new SubCategoryInfo();
            ti.setClassId(item.get(i).getClassId());
            ti.setIcon(item.get(i).getIcon());
            ti.setNewCount(item.get(i).getNewCount());
            ti.setTitle(item.get(i).getTitle());
            List<TopicsInfo> subItem = item.get(i).getTopics();
            List<TopicsInfo> subRet = new ArrayList<>();
            int sCount = subItem.size();
            int sTotal;
            // Rounds up to the next multiple of columnCount. With 7 topics and 3 columns, 7 % 3 =
            // 1, so sTotal = 7 + (3 - 1) = 9, which adds two blanks. 6 topics stay at 6, and 0
            // topics give 0.
            if (sCount % columnCount == 0){
                sTotal = sCount;
            }else {
                sTotal = sCount + (columnCount - sCount%columnCount);
            }
            for (int j = 0; j < sTotal; j++) {
                TopicsInfo si = new TopicsInfo();
                // Only title and id are copied from the source topic. count, timestamp, selected
                // and marked take their defaults, and every entry, real or blank, gets type "2".
                if (j < sCount){
                    //数据项
                    si.setTitle(subItem.get(j).getTitle());
                    si.setId(subItem.get(j).getId());
                    si.setType("2");
                }else {
                    //空白项
                    si.setTitle(null);
                    si.setId(0);
                    si.setType("2");
                }
                subRet.add(si);
            }
            ti.setTopics(subRet);
            ret.add(ti);
        }
        return ret;
    }

    @Override
    public String toString() {
        return "SubCategoryInfo{" +
                "gameType=" + classId +
                ", iconImg='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", newCount=" + newCount +
                ", topics=" + topics +
                '}';
    }
}
