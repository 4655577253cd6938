package cn.m4399.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import cn.m4399.common.controller.fragment.WebViewFragment;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.operate.b.LoginResult;
import cn.m4399.operate.b.SdkSession;
import cn.m4399.operate.controller.OpeHostActivity;
import cn.m4399.operate.controller.fragment.ForeignUserFragment;
import cn.m4399.operate.controller.fragment.NetworkErrorFragment;
import cn.m4399.operate.controller.fragment.WebOauthFragment;
import cn.m4399.operate.controller.fragment.WebRegisterFragment;

import com.h4399.gamebox.module.ModuleJobs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The login SDK's own jobs against the local server's login config; the web pages' redirect stands for the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final Map<String, String> WEB = Collections.singletonMap("entry_control", "web");
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private final List<SDKResult> results = new ArrayList<>();
    private Activity game;
    private ActivityController<OpeHostActivity> host;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.get().finish();
            host.pause().stop().destroy();
        }
    }

    private void init(Map<String, String> extra) throws InterruptedException {
        SdkSession.getInstance().getConfigManager().setConfigSuccess(false);
        OperateCenter.getInstance().init(ApplicationProvider.getApplicationContext(), new OperateConfig.Builder()
                .setClientID("demo-client").setRedirectUrl("http://127.0.0.1/cb").setExtra(extra).build(), results::add);
        for (int i = 0; i < 500 && !SdkSession.getInstance().getConfigManager().isConfigSuccess(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Fragment> T open(Intent intent, Class<T> type) throws InterruptedException {
        host = Robolectric.buildActivity(OpeHostActivity.class, intent).setup();
        return shown(type);
    }

    private <T extends Fragment> T shown(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return type.cast(f);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static WebView web(Fragment page) {
        return ((cn.m4399.common.view.webview.BaseWebView) page.getView()
                .findViewById(ResourceHelper.getIdId("webview_page"))).getWebView();
    }

    /** Init fetches the login config from the server once and records it. */
    @Test
    public void initFetchesTheConfig() throws Exception {
        init(null);
        assertTrue(SdkSession.getInstance().getConfigManager().isConfigSuccess());
        assertTrue(server.received().toString().contains("/resource/game_center2.htm"));
    }

    /** With the web entry, login opens the web sign-in page; its redirect hands the user to the app and closes. */
    @Test
    public void webLoginReturnsTheUser() throws Exception {
        init(WEB);
        OperateCenter.getInstance().login(game, results::add);
        WebOauthFragment page = open(shadowOf(game).getNextStartedActivity(), WebOauthFragment.class);
        WebView view = web(page);
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("demo-client"));
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://127.0.0.1/cb?uid=10086&refresh_token=rt1", null);
        assertEquals("10086", results.get(0).getUID());
        assertTrue(results.get(0).isSuccessful());
        assertTrue(host.get().isFinishing());
    }

    /** With the game center installed, login waits on a spinner page (no bar that nothing wires) while it asks the game center. */
    @Test
    public void gameCenterSignInWaits() throws Exception {
        android.content.pm.ResolveInfo center = new android.content.pm.ResolveInfo();
        center.activityInfo = new android.content.pm.ActivityInfo();
        center.activityInfo.packageName = "com.m4399.gamecenter";
        center.activityInfo.name = "com.m4399.gamecenter.Oauth";
        Intent oauth = new Intent(cn.m4399.common.util.OauthSupport.ACTION_OAUTH);
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(oauth, center);
        init(null);
        OperateCenter.getInstance().login(game, results::add);
        Fragment wait = open(shadowOf(game).getNextStartedActivity(), cn.m4399.operate.controller.fragment.GboxOauthFragment.class);
        assertNotNull(wait.getView().findViewById(ResourceHelper.getIdId("com_pgd_ring")));
        assertEquals(null, wait.getView().findViewById(ResourceHelper.getIdId("webview_navigation_bar")));
        assertEquals(oauth.getAction(), shadowOf(host.get()).getNextStartedActivity().getAction());
    }

    /** Register opens the web page on its register form. */
    @Test
    public void registerOpensTheRegisterForm() throws Exception {
        init(WEB);
        OperateCenter.getInstance().register(game, results::add);
        WebRegisterFragment page = open(shadowOf(game).getNextStartedActivity(), WebRegisterFragment.class);
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().contains("register"));
    }

    /** Account names are kept newest first, each once, the newest five. */
    @Test
    public void accountNamesAreRemembered() throws Exception {
        init(null);
        game.getSharedPreferences("m4399LoginSDK", Context.MODE_PRIVATE).edit().clear().commit();
        for (String name : new String[] {"ann", "bob", "ann", "cid"}) {
            OperateCenter.getInstance().recordAccountName(name);
        }
        assertEquals("cid,bob,ann,", SdkSession.getInstance().getUsernameHistory().getHistory());
        for (String name : new String[] {"dan", "eve", "fay"}) {
            OperateCenter.getInstance().recordAccountName(name);
        }
        assertEquals("fay,eve,dan,cid,bob,", SdkSession.getInstance().getUsernameHistory().getHistory());
    }

    /** Before the config is in, the host fetches it first, then moves on to the sign-in page; if it can't be had, the login ends and the app is told. */
    @Test
    public void configFetchedBeforeTheSignInPage() throws Exception {
        init(WEB);
        SdkSession.getInstance().getConfigManager().setConfigSuccess(false);
        long fetched = configFetches();
        OperateCenter.getInstance().login(game, results::add);
        host = Robolectric.buildActivity(OpeHostActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        assertNotNull(shown(WebOauthFragment.class));
        assertTrue(configFetches() > fetched);
        tearDown();

        server.stop();
        SdkSession.getInstance().getConfigManager().setConfigSuccess(false);
        OperateCenter.getInstance().login(game, results::add);
        host = Robolectric.buildActivity(OpeHostActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccessful());
        assertTrue(host.get().isFinishing());
    }

    private long configFetches() {
        return server.received().stream().filter(r -> r.contains("/resource/game_center2.htm")).count();
    }

    private static String says(Fragment error) {
        return ((TextView) error.getView().findViewById(ResourceHelper.getIdId("check_network_info"))).getText()
                + (error.getView().findViewById(ResourceHelper.getIdId("check_network_btn")).getVisibility() == View.VISIBLE
                ? " +settings" : "");
    }

    /** Offline, the host shows the no-network page; back online, a tap goes on to the sign-in; a page that times out says so. */
    @Test
    public void offlineShowsTheErrorPageThenRetries() throws Exception {
        init(WEB);
        ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        OperateCenter.getInstance().login(game, results::add);
        NetworkErrorFragment error = open(shadowOf(game).getNextStartedActivity(), NetworkErrorFragment.class);
        assertEquals("当前没有网络连接 +settings", says(error));
        shadowOf(network).setActiveNetworkInfo(online);
        error.getView().findViewById(ResourceHelper.getIdId("webview_network_error")).performClick();
        WebOauthFragment page = shown(WebOauthFragment.class);
        assertNotNull(page);

        WebView view = web(page);
        shadowOf(view).getWebViewClient().onReceivedError(view, -8, "net::ERR_CONNECTION_TIMED_OUT", "http://127.0.0.1/x");
        assertEquals("连接超时，请稍后重试", says(shown(NetworkErrorFragment.class)));
    }

    /** The page's foreign-user link opens the ID check page; its finished check closes it; pages tell the client. */
    @Test
    public void foreignUserPageClosesOnIdCheck() throws Exception {
        init(WEB);
        OperateCenter.getInstance().login(game, results::add);
        WebOauthFragment page = open(shadowOf(game).getNextStartedActivity(), WebOauthFragment.class);
        WebView view = web(page);
        JSONObject client = new JSONObject(((WebViewFragment.Negotiation) shadowOf(view)
                .getJavascriptInterface("clientNegotiation")).getClient());
        assertEquals("demo-client", client.getString("appId"));
        assertEquals("1.7.1+52", client.getString("sdkVersion"));

        String foreign = WebViewFragment.FOREIGN_OAUTH_URL + "?uid=1";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, foreign));
        ActivityController<OpeHostActivity> login = host;
        ForeignUserFragment check = open(shadowOf(login.get()).getNextStartedActivity(), ForeignUserFragment.class);
        login.get().finish();
        login.pause().stop().destroy();
        WebView checkView = web(check);
        assertEquals(foreign, shadowOf(checkView).getLastLoadedUrl());
        Object bridge = shadowOf(checkView).getJavascriptInterface("android");
        java.lang.reflect.Method finish = bridge.getClass().getMethod("finishActivity", String.class);
        finish.setAccessible(true);
        finish.invoke(bridge, "{code:100,action:'idcardVerify'}");
        assertTrue(host.get().isFinishing());
    }

    /** A redirect that carries an auth code is read as a success, with the code; one without a code is not. */
    @Test
    public void authCodeIsReadFromTheRedirect() {
        LoginResult result = new LoginResult(LoginResult.CODE_OK, "");
        assertTrue(result.parseAuthCode("http://127.0.0.1/cb?code=c42&state=s1"));
        assertEquals("c42", result.getAuthCode());
        assertFalse(new LoginResult(LoginResult.CODE_OK, "").parseAuthCode("http://127.0.0.1/cb?state=s1"));
    }
}
