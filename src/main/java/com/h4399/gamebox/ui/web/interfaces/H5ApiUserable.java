/*
 * Declares the user operations a page-facing bridge implements: reading user info as a String,
 * opening login, logging out, and dispatching login and logout events.
 */
package com.h4399.gamebox.ui.web.interfaces;

public interface H5ApiUserable {

    public static final String NAME = "FtnnAPPInterface";
    public static final String H5API_NAME = "H5APIInterface";

    public String getUserInfo();


    public void openLoginPanel();

    public void logout();

    public void dispatchLoginEvent();

    public void dispatchLogoutEvent();

    public interface UserInfoAttribute {
        public static final String ACCESS_TOKEN = "accessToken";
        public static final String USER_ID = "userId";
        public static final String USER_NICK_NAME = "userNickName";
        public static final String USER_NAME="userName";
    }
}
