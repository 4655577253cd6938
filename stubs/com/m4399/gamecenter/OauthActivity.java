package com.m4399.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import localserver.ServerSetting;

/**
 * Stand-in for the game-center app's sign-on screen (action com.m4399.gamecenter.action.OAUTH),
 * which is another app and not available here. It signs in the user that the run gives it (system
 * property "gamebox.login.user", the user id) at the account server (the local server stands in
 * for it) and answers as the app does: uid, the refresh token that server issued, nick and account
 * type; with no user given, or when the server refuses, it answers RESULT_CANCELED.
 */
public class OauthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = System.getProperty("gamebox.login.user");
        String token = uid == null || uid.isEmpty() ? null : signIn(uid);
        if (token == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("uid", uid);
            data.putExtra("refresh_token", token);
            data.putExtra("ext_nick", uid);
            data.putExtra("account_type", "gamecenter");
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /** The account server's sign-in of the user (off the main thread, waited for): its refresh token, or null. */
    private static String signIn(final String uid) {
        final String[] token = new String[1];
        Thread request = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.rewrite(
                        "http://api.gamebox.example/v14/login/callback/grant_type/AUTHORIZATION_CODE/code/" + uid)).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    token[0] = new JSONObject(out.toString("UTF-8")).optString("refresh_token", null);
                }
            } catch (Exception e) {
                token[0] = null;
            }
        });
        request.start();
        try {
            request.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return token[0];
    }
}
