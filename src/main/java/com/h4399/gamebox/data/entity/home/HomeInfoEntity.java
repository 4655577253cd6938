/*
 * Holds the home payload that Gson reads from the banner, poster, modules and float_ball keys into
 * private fields. Each list getter replaces a null list with a new empty ArrayList and stores it,
 * so callers can iterate or add without null checks and later calls return the same list.
 * getFloatBall has no such fallback and returns null when the key was absent.
 */
package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoEntity {
    @SerializedName("banner")
    private List<BannerEntity> banner;

    @SerializedName("poster")
    private List<PosterEntity> poster;

    @SerializedName("modules")
    private List<ModuleEntity> modules;

    @SerializedName("float_ball")
    private FloatBallEntity floatBall;

    /**
     * The created list is stored in the field, so items added to the returned list stay in this
     * entity.
     */
    public List<BannerEntity> getBanner() {
        if (banner == null) {
            banner = new ArrayList<>();
        }
        return banner;
    }

    public FloatBallEntity getFloatBall() {
        return floatBall;
    }

    public List<ModuleEntity> getModules() {
        if (modules == null) {
            modules = new ArrayList<>();
        }
        return modules;
    }

    public List<PosterEntity> getPoster() {
        if (poster == null) {
            poster = new ArrayList<>();
        }
        return poster;
    }

    /**
     * Null is accepted here; the next getBanner() call turns it into an empty list.
     */
    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public void setFloatBall(FloatBallEntity floatBall) {
        this.floatBall = floatBall;
    }

    public void setModules(List<ModuleEntity> modules) {
        this.modules = modules;
    }

    public void setPoster(List<PosterEntity> poster) {
        this.poster = poster;
    }

    @Override
    public String toString() {
        return "HomeInfoEntity{" +
                "banner=" + banner +
                ", poster=" + poster +
                ", modules=" + modules +
                ", floatBall=" + floatBall +
                ", newestGameTips=" +
                '}';
    }
}
