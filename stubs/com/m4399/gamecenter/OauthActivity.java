package com.m4399.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the game-center app's sign-on screen (action com.m4399.gamecenter.action.OAUTH),
 * which is another app and not available here. It signs in the user that the run gives it (system
 * property "gamebox.login.user", the user id) and answers as the app does: uid, a fresh refresh
 * token, nick and account type; with no user given it answers RESULT_CANCELED.
 */
public class OauthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = System.getProperty("gamebox.login.user");
        if (uid == null || uid.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("uid", uid);
            data.putExtra("refresh_token", UUID.randomUUID().toString());
            data.putExtra("ext_nick", uid);
            data.putExtra("account_type", "gamecenter");
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
