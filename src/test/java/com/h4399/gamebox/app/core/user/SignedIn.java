package com.h4399.gamebox.app.core.user;

import java.util.HashMap;
import java.util.Map;

/** Signs a test's user in as the app does once the login SDK answers: the server's callback, then the stored user. */
public final class SignedIn {
    private SignedIn() {
    }

    public static UserInfo as(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_code", uid);
        UserInfo user = H5UserRepository.getInstance().loginWithAuth(params).blockingGet();
        H5UserRepository.getInstance().saveUser(user);
        return user;
    }
}
