package com.h4399.gamebox.app.core.user;

import java.util.HashMap;
import java.util.Map;

/** Test set-up: signs a user in as H5UserManager does once the login SDK hands over its code (server callback, saved user). */
public final class SignedInUser {
    private SignedInUser() {
    }

    public static UserInfo login(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_code", code);
        UserInfo user = H5UserRepository.getInstance().loginWithAuth(params).blockingGet();
        H5UserRepository.getInstance().saveUser(user);
        return user;
    }
}
