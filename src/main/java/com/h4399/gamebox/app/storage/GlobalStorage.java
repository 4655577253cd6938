package com.h4399.gamebox.app.storage;

import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App-wide settings over the "global" storage file: the privacy consent (one flag and the policy
 * version it was given for, read by the splash and written by the consent dialogs), the switches
 * of the app config, tip and message counters.
 */
public class GlobalStorage {

    private static final String privacyAgreedKey = "privacy_agreed";
    private static final String privacyTimeKey = "privacy_time";
    private static final String firstStartKey = "first_start";
    private static final String profileKey = "profile";
    private static final String commentKey = "comment";
    private static final String talentKey = "talent";
    private static final String goodKey = "good";
    private static final String grayKey = "gray";
    private static final String placeholderKey = "placeholder";
    private static final String surveyUrlKey = "survey_url";
    private static final String hotlineKey = "hotline";
    private static final String hotlineShowKey = "hotline_show";
    private static final String hotWordsKey = "hot_words";
    private static final String protectKey = "protect";
    private static final String personalOpenAdKey = "personal_open_ad";
    private static final String updateTipReadKey = "update_tip_read";
    private static final String updateTipShownKey = "update_tip_shown";
    private static final String mineTipReadKey = "mine_tip_read";
    private static final String newMessageKey = "has_new_message";
    private static final String chatGroupMessageCountKey = "chat_group_message_count";
    private static final String messageCenterViewedKey = "message_center_viewed";
    private static final String userCenterTipNumKey = "user_center_tip_num";
    private static final String userCenterMessageTipShownKey = "user_center_message_tip_shown";

    private final SimpleStorageHelper storage = SimpleStorageHelper.getInstance("global");

    private static class SingletonHolder {
        private static final GlobalStorage instance = new GlobalStorage();
    }

    public static GlobalStorage getInstance() {
        return SingletonHolder.instance;
    }

    public void clear() {
        storage.clear();
    }

    // privacy: the consent flag and the policy version (its update time) it was given for

    public boolean isPrivacyAgreed() {
        return storage.getBoolean(privacyAgreedKey, false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        storage.putBoolean(privacyAgreedKey, agreed);
    }

    public boolean hasPrivacyPolicy() {
        return isPrivacyAgreed();
    }

    public void setPrivacyPolicy(boolean agreed) {
        setPrivacyAgreed(agreed);
    }

    public long getPrivacyTime() {
        return storage.getLong(privacyTimeKey, -1L);
    }

    public void setPrivacyTime(long time) {
        storage.putLong(privacyTimeKey, time);
    }

    public void setPrivacyVersion(long version) {
        setPrivacyTime(version);
    }

    /**
     * A start-up dialog (the teen-mode guide) waits until the privacy policy is agreed.
     */
    public boolean canShowDialog() {
        return isPrivacyAgreed();
    }

    public void setFirstStart(boolean first) {
        storage.putBoolean(firstStartKey, first);
    }

    // app config switches

    public int getProfile() {
        return storage.getInt(profileKey, 0);
    }

    public void setProfile(int profile) {
        storage.putInt(profileKey, profile);
    }

    public int getComment() {
        return storage.getInt(commentKey, 0);
    }

    public void setComment(int comment) {
        storage.putInt(commentKey, comment);
    }

    public int getTalent() {
        return storage.getInt(talentKey, 0);
    }

    public void setTalent(int talent) {
        storage.putInt(talentKey, talent);
    }

    public int getGood() {
        return storage.getInt(goodKey, 0);
    }

    public void setGood(int good) {
        storage.putInt(goodKey, good);
    }

    public int getGrayMode() {
        return storage.getInt(grayKey, 0);
    }

    public void setGray(int gray) {
        storage.putInt(grayKey, gray);
    }

    public String getPlaceholder() {
        return storage.getString(placeholderKey, "");
    }

    public void setPlaceholder(String placeholder) {
        storage.putString(placeholderKey, placeholder);
    }

    public String getCommentHint() {
        return getPlaceholder();
    }

    public String getCommentInputHint() {
        return getPlaceholder();
    }

    public String getServiceResearchUrl() {
        return storage.getString(surveyUrlKey, "");
    }

    public void setSurveyUrl(String url) {
        storage.putString(surveyUrlKey, url);
    }

    public String getHotline() {
        return storage.getString(hotlineKey, "");
    }

    public void setHotline(String hotline) {
        storage.putString(hotlineKey, hotline);
    }

    public String getHotlineText() {
        return storage.getString(hotlineShowKey, "");
    }

    public void setHotlineShow(String hotlineShow) {
        storage.putString(hotlineShowKey, hotlineShow);
    }

    public List<String> getHotWords() {
        String[] words = GsonUtil.fromJson(storage.getString(hotWordsKey, ""), String[].class);
        return words == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(words));
    }

    public void setHotWords(List<String> words) {
        storage.putString(hotWordsKey, GsonUtil.toJson(words));
    }

    // user settings

    public int getProtect() {
        return storage.getInt(protectKey, 0);
    }

    public void setProtect(int protect) {
        storage.putInt(protectKey, protect);
    }

    public boolean isPersonalOpenAd(boolean defValue) {
        return storage.getBoolean(personalOpenAdKey, defValue);
    }

    public void setPersonalOpenAd(boolean closed) {
        storage.putBoolean(personalOpenAdKey, closed);
    }

    // tips and counters

    public boolean isUpdateTipRead() {
        return storage.getBoolean(updateTipReadKey, false);
    }

    public void setUpdateTipRead(boolean read) {
        storage.putBoolean(updateTipReadKey, read);
    }

    public void setUpdateTipShown(boolean shown) {
        storage.putBoolean(updateTipShownKey, shown);
    }

    public boolean isMineTipRead() {
        return storage.getBoolean(mineTipReadKey, false);
    }

    public void setMineTipRead(boolean read) {
        storage.putBoolean(mineTipReadKey, read);
    }

    public boolean hasNewMessage() {
        return storage.getBoolean(newMessageKey, false);
    }

    public void setHasNewMessage(boolean hasNew) {
        storage.putBoolean(newMessageKey, hasNew);
    }

    public int getChatGroupMessageCount() {
        return storage.getInt(chatGroupMessageCountKey, -1);
    }

    public void setChatGroupMessageCount(int count) {
        storage.putInt(chatGroupMessageCountKey, count);
    }

    public boolean isMessageCenterViewed() {
        return storage.getBoolean(messageCenterViewedKey, false);
    }

    public int getUserCenterTipNum() {
        return storage.getInt(userCenterTipNumKey, -1);
    }

    public void setUserCenterTipNum(int num) {
        storage.putInt(userCenterTipNumKey, num);
    }

    public boolean isUserCenterMessageTipShown() {
        return storage.getBoolean(userCenterMessageTipShownKey, false);
    }

    public void setUserCenterMessageTipShown(boolean shown) {
        storage.putBoolean(userCenterMessageTipShownKey, shown);
    }
}
