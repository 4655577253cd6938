/*
 * Extends User with eight int and String fields and a nested Config, all read by Gson from one
 * flat JSON object together with the fields User declares. The getters and setters only store and
 * return values. No field is derived from another, so gradeExper and gradeNextExper are never
 * checked against each other. toString mixes these fields with nick and uid, which it reads
 * directly from User.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class ListLoginUser extends User {
    private static final String TAG = ListLoginUser.class.getSimpleName();

    /**
     * Every int field here defaults to 0 when its key is missing, and callers cannot distinguish
     * that from a real 0 in the JSON.
     */
    @SerializedName("days")
    private int days;
    @SerializedName("grade")
    private int grade;
    @SerializedName("grade_exper")
    private int gradeExper;
    @SerializedName("grade_mtag")
    private int gradeMtag;
    @SerializedName("grade_next_exper")
    private int gradeNextExper;
    @SerializedName("lastSign")
    private int lastSign;
    /**
     * role is an int here, while Reply and HostInfo carry role as a nested Role object. A JSON
     * object under this key would make parsing fail.
     */
    @SerializedName("role")
    private int role;
    @SerializedName("simpleHref")
    private String simpleHref;
    @SerializedName("config")
    private Config config;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGradeExper() {
        return gradeExper;
    }

    public void setGradeExper(int gradeExper) {
        this.gradeExper = gradeExper;
    }

    public int getGradeMtag() {
        return gradeMtag;
    }

    public void setGradeMtag(int gradeMtag) {
        this.gradeMtag = gradeMtag;
    }

    public int getGradeNextExper() {
        return gradeNextExper;
    }

    public void setGradeNextExper(int gradeNextExper) {
        this.gradeNextExper = gradeNextExper;
    }

    public int getLastSign() {
        return lastSign;
    }

    public void setLastSign(int lastSign) {
        this.lastSign = lastSign;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getSimpleHref() {
        return simpleHref;
    }

    public void setSimpleHref(String simpleHref) {
        this.simpleHref = simpleHref;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    @Override
    public String toString() {
        // nick and uid are read straight from the User superclass, so they must stay visible to
        // this class. config is passed to StringUtils.objectToString.
        return "{" +
                "\"days\":" + StringUtils.objectToString(days) +
                "," + "\"grade\":" + StringUtils.objectToString(grade) +
                "," + "\"grade_exper\":" + StringUtils.objectToString(gradeExper) +
                "," + "\"grade_mtag\":" + StringUtils.objectToString(gradeMtag) +
                "," + "\"grade_next_exper\":" + StringUtils.objectToString(gradeNextExper) +
                "," + "\"lastSign\":" + StringUtils.objectToString(lastSign) +
                "," + "\"nick\":" + StringUtils.blankToEmpty(nick) +
                "," + "\"role\":" + StringUtils.objectToString(role) +
                "," + "\"simpleHref\":" + StringUtils.blankToEmpty(simpleHref) +
                "," + "\"uid\":" + StringUtils.blankToEmpty(uid) +
                "," + "\"config\":" + StringUtils.objectToString(config) +
                "}";
    }
}
