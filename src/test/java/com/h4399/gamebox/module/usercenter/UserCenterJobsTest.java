package com.h4399.gamebox.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.usercenter.main.UserCenterFragment;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user centre's jobs (module-b), started as the program reaches them, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        HttpManager.getInstance().clearCookies();
    }

    @After
    public void tearDown() {
        H5UserManager.getInstance().logout();
        server.stop();
    }

    /** MODB-46: the Mine tab shows the signed-in user's card from the server. */
    @Test
    public void mineTab() throws Exception {
        ModuleJobs.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterFragment()).commitNow();
        TextView name = host.findViewById(R.id.tv_user_name);
        assertTrue(ModuleJobs.waitFor(() -> "Player One".contentEquals(name.getText())));
        assertEquals(View.GONE, host.findViewById(R.id.tv_login).getVisibility());
    }
}
