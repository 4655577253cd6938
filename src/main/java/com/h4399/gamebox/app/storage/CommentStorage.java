package com.h4399.gamebox.app.storage;

import com.h4399.robot.tools.storage.SimpleStorageHelper;

/**
 * Comment state over the "comment" storage file: which comments this device liked (by target and
 * comment id) with the like count after the like, and whether the comment etiquette test was passed.
 */
public class CommentStorage {

    private static final String etiquetteTestedKey = "etiquette_tested";

    private final SimpleStorageHelper storage = SimpleStorageHelper.getInstance("comment");

    private static class SingletonHolder {
        private static final CommentStorage instance = new CommentStorage();
    }

    public static CommentStorage getInstance() {
        return SingletonHolder.instance;
    }

    private static String likeKey(String targetId, String commentId) {
        return "like_" + targetId + "_" + commentId;
    }

    public void addLikeRecord(String targetId, String commentId) {
        storage.putBoolean(likeKey(targetId, commentId), true);
    }

    public boolean hasLiked(String targetId, String commentId) {
        return storage.getBoolean(likeKey(targetId, commentId), false);
    }

    public boolean isPraised(String targetId, String commentId) {
        return hasLiked(targetId, commentId);
    }

    public void saveLikeValue(String targetId, String commentId, String count) {
        storage.putString(likeKey(targetId, commentId) + "_count", count);
    }

    public String getPraiseNum(String targetId, String commentId) {
        return storage.getString(likeKey(targetId, commentId) + "_count", "");
    }

    public boolean isEtiquetteTested() {
        return storage.getBoolean(etiquetteTestedKey, false);
    }

    public void setEtiquetteTested(boolean tested) {
        storage.putBoolean(etiquetteTestedKey, tested);
    }
}
