package com.h4399.gamebox.app.core.user;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the login callback answers it and as it is stored: ids, names, tokens,
 * the login account type, the edited profile fields and the real-name state.
 */
public class UserInfo {

    @SerializedName("uid")
    private String userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("nick")
    private String nickName;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token")
    private String token;

    @SerializedName("account_type")
    private String accountType;

    /**
     * Names of the profile fields the user has edited, joined by "|".
     */
    @SerializedName("fields")
    private String joinedFields;

    @SerializedName("cert")
    private int certState;

    @SerializedName("realname")
    private int realNameState;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUid() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The account is the uid: callers compare it with entities' user ids and put it in uid paths.
     */
    public String getAccount() {
        return userId;
    }

    /**
     * As {@link #getDisplayName()}: the reply lines build a UserInfo with the user name alone and find it in the text by this.
     */
    public String getNickName() {
        return getDisplayName();
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The nick, or the user name when there is none.
     */
    public String getDisplayName() {
        return nickName != null && !nickName.isEmpty() ? nickName : userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token != null ? token : accessToken;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getJoinedFields() {
        return joinedFields == null ? "" : joinedFields;
    }

    public void setJoinedFields(String joinedFields) {
        this.joinedFields = joinedFields;
    }

    /**
     * Adds a field name to the joined fields once.
     */
    public void setField(String field) {
        String fields = getJoinedFields();
        for (String item : fields.split("\\|")) {
            if (item.equals(field)) {
                return;
            }
        }
        joinedFields = fields.isEmpty() ? field : fields + "|" + field;
    }

    public int getCertState() {
        return certState;
    }

    public void setCertState(int certState) {
        this.certState = certState;
    }

    public int getRealNameState() {
        return realNameState;
    }

    @Override
    public String toString() {
        return "UserInfo{uid='" + userId + "', userName='" + userName + "', nick='" + nickName + "'}";
    }
}
