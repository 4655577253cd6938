package cn.m4399.giab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabApp;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.api.GiabResult;
import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.channel.ChannelFragment;
import cn.m4399.giab.channel.impl.WechatMpFragmentPad;
import cn.m4399.giab.component.dialog.ProgressDialog;
import cn.m4399.giab.main.GiabActivity;
import cn.m4399.giab.main.GiabSaberActivity;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.support.app.HtmlFragment;
import cn.m4399.giab.support.network.NetworkImageView;

import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.ui.OldScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The payment SDK's entry calls and its own pages, against the local server (billing answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PayEntryJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();
    private final List<GiabResult> results = new ArrayList<>();
    private ActivityController<Activity> gameShown;
    private Activity game;
    private ActivityController<GiabActivity> host;

    @Before
    public void setUp() throws Exception {
        Giab.init(new GiabConfig().appContext(ApplicationProvider.getApplicationContext()).showPayProtocol(true));
        forgetPayConfig(); // each test a first checkout, with its game's config
        gameShown = Robolectric.buildActivity(Activity.class).setup();
        game = gameShown.get();
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.get().finish();
            host.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** As on a first checkout: no pay config kept from an earlier one (the SDK keeps one, of whichever game asked last). */
    static void forgetPayConfig() throws ReflectiveOperationException {
        java.lang.reflect.Field manager = AppInfoHolder.class.getDeclaredField("configManager");
        manager.setAccessible(true);
        for (String kept : new String[] {"config", "appUnion"}) {
            java.lang.reflect.Field field = manager.getType().getDeclaredField(kept);
            field.setAccessible(true);
            field.set(manager.get(AppInfoHolder.getInstance()), null);
        }
    }

    private ChannelFragment checkout() throws InterruptedException {
        startCheckout();
        return waitFor(host.get(), ChannelFragment.class);
    }

    /** The game starts a checkout of game1's order; its screen opens. */
    private void startCheckout() {
        host = Robolectric.buildActivity(GiabActivity.class, checkoutIntent()).setup();
    }

    /** The intent with which the game starts a checkout of game1's order. */
    private Intent checkoutIntent() {
        new Giab().app(new GiabApp().name("Demo game").union("game1"))
                .user(new GiabUser("1001", "player", "Player", "token1001", "1"))
                .order(new GiabOrder(6).commodity("gold")).mark("mark1")
                .callback((r, order) -> results.add(r))
                .start(game);
        return shadowOf(game).getNextStartedActivityForResult().intent;
    }

    /** Started without its args bundle (a builder given none), the checkout still opens and goes on to the channels. */
    @Test
    public void checkoutOpensWithoutArgs() throws Exception {
        Intent intent = checkoutIntent();
        intent.removeExtra(GiabActivity.PASSTHROUGH_ARGS_KEY);
        host = Robolectric.buildActivity(GiabActivity.class, intent).setup();
        assertNotNull(waitFor(host.get(), ChannelFragment.class));
        assertFalse(host.get().isFinishing());
    }

    /** A channel tile the grid hands back for another position (as on a scroll) shows that position's channel. */
    @Test
    public void recycledTileShowsItsChannel() throws Exception {
        android.widget.GridView tiles = checkout().getView().findViewById(R.id.channel_grid);
        View tile = tiles.getAdapter().getView(1, tiles.getChildAt(0), tiles);
        assertEquals(((TextView) tiles.getChildAt(1).findViewById(R.id.tv_channel_name)).getText().toString(),
                ((TextView) tile.findViewById(R.id.tv_channel_name)).getText().toString());
    }

    /** A theme the caller sets through the checkout's builder is the theme its screen opens in. */
    @Test
    public void checkoutOpensInTheGivenTheme() throws Exception {
        Intent intent = checkoutIntent();
        intent.putExtra(GiabActivity.HOST_THEME_KEY, R.style.Theme_Black_NoTitleBar_Fullscreen);
        host = Robolectric.buildActivity(GiabActivity.class, intent).setup();
        assertNotNull(waitFor(host.get(), ChannelFragment.class));
        assertTrue((host.get().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    /** An icon already in the image loader's cache is shown through the filters it is asked with, each on the previous one's output. */
    @Test
    public void cachedIconIsFiltered() throws Exception {
        String url = localserver.ServerSetting.rewrite("https://m.api.example/splash/ad1.png");
        NetworkImageView first = new NetworkImageView(game);
        first.layout(0, 0, 16, 16);
        first.setImageUrlWithFilters(url);
        for (int i = 0; i < 200 && !GiabContext.getImageLoader().isCached(url, 16, 16, first.getScaleType()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the loader batches its answers
        }
        assertTrue(GiabContext.getImageLoader().isCached(url, 16, 16, first.getScaleType()));
        android.graphics.drawable.ColorDrawable filtered = new android.graphics.drawable.ColorDrawable();
        NetworkImageView second = new NetworkImageView(game);
        second.layout(0, 0, 16, 16);
        second.setImageUrlWithFilters(url, drawable -> filtered);
        assertSame(filtered, second.getDrawable());
        // two filters: the second works on the first one's output
        android.graphics.drawable.ColorDrawable tinted = new android.graphics.drawable.ColorDrawable();
        NetworkImageView third = new NetworkImageView(game);
        third.layout(0, 0, 16, 16);
        third.setImageUrlWithFilters(url, drawable -> tinted, drawable -> drawable == tinted ? filtered : null);
        assertSame(filtered, third.getDrawable());
    }

    /** Init's settings reach every later checkout (the pay protocol line hidden); init needs an app context. */
    @Test
    public void initConfiguresLaterCheckouts() throws Exception {
        GiabConfig noContext = new GiabConfig().appContext(null);
        assertFalse(Giab.init(noContext).isSuccess());
        Giab.init(new GiabConfig().appContext(ApplicationProvider.getApplicationContext()).showPayProtocol(false));
        ChannelFragment pay = checkout();
        assertEquals(View.GONE, pay.getView().findViewById(R.id.container_iv_pay_protocol).getVisibility());
    }

    /** With the pay server down the config page says so; its title bar's return closes the checkout. */
    @Test
    public void configPageClosesWhenTheServerIsDown() throws Exception {
        server.stop();
        startCheckout();
        Fragment config = waitFor(host.get(), cn.m4399.giab.channel.config.PayConfigFragment.class);
        until(() -> config.getView().findViewById(R.id.support_component_ll_network_error).getVisibility() == View.VISIBLE);
        TextView title = config.getView().findViewById(R.id.tv_title);
        assertEquals("Payment", title.getText().toString());
        assertNotNull(title.getCompoundDrawables()[0]); // the return art
        host.get().onBackPressed(); // back is left to the bar
        assertFalse(host.get().isFinishing());
        config.getView().findViewById(R.id.container_title).performClick();
        assertTrue(host.get().isFinishing());
    }

    /** The protocol link opens the in-SDK web page in the generic host, titled, loading the link; a page whose certificate fails is not loaded. */
    @Test
    public void protocolLinkOpensWebPage() throws Exception {
        ChannelFragment pay = checkout();
        TextView link = pay.getView().findViewById(R.id.tv_pay_protocol);
        Spanned shown = (Spanned) link.getText();
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(link);
        Intent page = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(GiabSaberActivity.class.getName(), page.getComponent().getClassName());

        ActivityController<GiabSaberActivity> saber = Robolectric.buildActivity(GiabSaberActivity.class, page).setup();
        HtmlFragment html = waitFor(saber.get(), HtmlFragment.class);
        assertEquals("Pay protocol", ((TextView) html.getView().findViewById(R.id.support_nav_title)).getText().toString());
        // the bar holds return, which the page binds, and no close icon that nothing binds
        View bar = html.getView().findViewById(R.id.support_navigation_bar);
        assertNull(bar.findViewById(R.id.support_nav_close));
        assertNotNull(((android.widget.ImageView) bar.findViewById(R.id.support_nav_return)).getDrawable());
        WebView web = OldScreens.find(html.getView(), WebView.class);
        assertEquals("https://m.api.example/paysdk/protocol.html", shadowOf(web).getLastLoadedUrl());
        // a page whose certificate fails is not loaded, even when its warning gets "Go on"
        List<String> answers = new ArrayList<>();
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", answers.toString());
        saber.pause().stop().destroy();
    }

    /** Login and logout reach the running checkout; logged out, it closes; the ID poster hook ends the order. */
    @Test
    public void loginLogoutAndIdPosterReachTheCheckout() throws Exception {
        ChannelFragment pay = checkout();
        Giab.onUserLogin(new GiabUser("1002", "other", "Other", "token1002", "1"));
        assertEquals("1002", RechargeManager.getInstance().getGiab().user().id());
        Giab.setExternalIdPoster(activity -> { });
        assertNotNull(Giab.getRealNameValidator());
        Giab.onIdPosted();
        assertEquals(33, results.get(0).getCode());

        // logged out, the order is no longer ready: the checkout closes unpaid
        Giab.onUserLogout();
        pay.getView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.get().isFinishing());
        assertEquals(5, results.get(1).getCode());
    }

    /** A second start while the checkout is open is refused and leaves the open order: closed, the checkout tells the first order's callback. */
    @Test
    public void repeatStartLeavesTheOpenOrder() throws Exception {
        checkout();
        List<String> second = new ArrayList<>();
        new Giab().app(new GiabApp().name("Demo game").union("game1"))
                .user(new GiabUser("1001", "player", "Player", "token1001", "1"))
                .order(new GiabOrder(18).commodity("gems")).mark("mark2")
                .callback((r, order) -> second.add(r.getCode() + " " + order.money()))
                .start(game);
        host.get().finish();
        assertEquals("[5 18]", second.toString());
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getCode());
    }

    /** The auth URL fetch shows the spinner, asks the pay server for the user's URL and forwards its refusal. */
    @Test
    public void authUrlFetchForwardsTheRefusal() throws Exception {
        checkout();
        final Result<?>[] url = new Result<?>[1];
        AuthUrlFetcher.open(host.get(), r -> url[0] = r);
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        for (int i = 0; i < 200 && url[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(url[0].isSuccess());
        assertFalse(spinner.isShowing());
        assertTrue(spinner.findViewById(R.id.iv_progress_indicator).getHeight() > 1); // the spinner had room to draw
        String asked = server.received().stream().filter(s -> s.contains("oauth2-authurl")).findFirst().orElse("");
        assertTrue(asked, asked.contains("uid=1001") && asked.contains("access_token=token1001"));
    }

    /** The app reports a login, logout or posted ID while no checkout is open; the SDK keeps it without failing. */
    @Test
    public void loginWithoutCheckout() {
        assertNull(RechargeManager.getInstance().getGiab());
        Giab.onUserLogin(new GiabUser("1002", "other", "Other", "token1002", "1"));
        Giab.onUserLogout();
        Giab.onIdPosted();
        assertNull(RechargeManager.getInstance().getGiab());
    }

    /** An app that answers the channel's install check (WeChat, QQ). */
    private static void installed(Intent opens) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = opens.getPackage();
        app.activityInfo.name = opens.getPackage() + ".Main";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addResolveInfoForIntent(opens, app);
    }

    private static final Intent WECHAT = new Intent().setPackage("com.tencent.mm").setData(Uri.parse("weixin://"));

    private void byNote(int mode, String channel, String note) {
        new Giab().app(new GiabApp().name("Demo game").union(mode == Giab.Mode_PAD ? "43998" : "game1"))
                .user(new GiabUser("1001", "player", "Player", "token1001", "1"))
                .order(new GiabOrder(18).commodity("gems")).mark("mark1").mode(mode).channel(channel, note)
                .callback((r, order) -> results.add(r))
                .start(game);
    }

    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Paid by channel and note, the game hears the payment's result: Alipay's cancel, a note that is not the channel's JSON. */
    @Test
    public void notePaymentsReportThePayResult() throws Exception {
        installed(WECHAT);
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://")).setPackage("com.tencent.mobileqq"));
        byNote(Giab.Mode_SE, "77", "partner=\"p1\"&out_trade_no=\"o18\"");
        until(() -> results.size() == 1);
        byNote(Giab.Mode_PAD, "55", "not json at all");
        until(() -> results.size() == 2);
        byNote(Giab.Mode_PAD, "39", "not json at all");
        until(() -> results.size() == 3);
        byNote(Giab.Mode_SE, "55", "not json at all"); // the phone runs the channels the pad runs
        until(() -> results.size() == 4);
        byNote(Giab.Mode_SE, "39", "not json at all");
        until(() -> results.size() == 5);
        // a QQ wallet note without tokenId: the game hears the invalid data once, no spinner stays over it
        byNote(Giab.Mode_PAD, "39", "{\"appId\":\"1102\",\"nonce\":\"n1\",\"sig\":\"s1\",\"bargainorId\":\"b1\"}");
        until(() -> results.size() == 6);
        ModuleJobs.settle();
        assertEquals(6, results.size());
        assertEquals(game.getString(R.string.impl_qq_error_invalid_params), results.get(5).getMessage());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        List<String> heard = new ArrayList<>();
        for (GiabResult r : results) {
            heard.add(r.getCode() + " " + r.isSuccess());
        }
        assertEquals("[1 false, 3 false, 3 false, 3 false, 33 false, 3 false]", heard.toString());
        assertEquals(game.getString(R.string.impl_qq_error_app_not_installed), results.get(4).getMessage()); // the QQ app's check ran
        assertEquals(game.getString(R.string.status_cancelled_details), results.get(0).getMessage());
    }

    /** The pad mini-program page shows the order's amount and, closed, tells the game once, also when the game shows again; a note it can't read tells the game and closes the page. */
    @Test
    public void padMiniProgramPageShowsTheOrder() throws Exception {
        installed(WECHAT);
        String note = "{\"is_client_jump\":1,\"client_appid\":\"wx5150\",\"url\":\"pages/pay\",\"env_version\":\"develop\"";
        byNote(Giab.Mode_PAD, "55", note + ",\"gn_appid\":\"gh_ab12\"}");
        until(() -> shadowOf(game).peekNextStartedActivity() != null);
        gameShown.pause();
        host = Robolectric.buildActivity(GiabActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        Fragment page = waitFor(host.get(), WechatMpFragmentPad.class);
        assertEquals("18 yuan", ((TextView) page.getView().findViewById(R.id.order_assign)).getText().toString());
        host.get().finish();
        host.pause().stop().destroy();
        gameShown.resume();
        until(() -> results.size() > 1);
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).getCode());
        // no spinner left over the game
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == game));
        results.clear();

        // no gh id: the page can't launch the mini program
        byNote(Giab.Mode_PAD, "55", note + "}");
        until(() -> shadowOf(game).peekNextStartedActivity() != null);
        host = Robolectric.buildActivity(GiabActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.get().isFinishing());
        assertEquals(1, results.size());
        assertEquals(3, results.get(0).getCode());
    }

    /** A Youbi exchange the pay server finds unusual asks for a captcha from the pay server (again on refresh); cancelling it ends the payment, cancelled, for the game too. */
    @Test
    @SuppressWarnings("unchecked")
    public void unusualExchangeAsksForACaptcha() throws Exception {
        checkout();
        final Result<?>[] ended = new Result<?>[1];
        // the billing stand-in never lets a Youbi exchange through, so its answer is handed to the exchange's callback
        java.lang.reflect.Constructor<?> exchange =
                Class.forName("cn.m4399.giab.channel.impl.ExchangeCallback").getDeclaredConstructors()[0];
        exchange.setAccessible(true);
        ApiCallback<org.json.JSONObject> answer = (ApiCallback<org.json.JSONObject>) exchange.newInstance(
                cn.m4399.giab.channel.impl.PayChannel.create("0"), (ApiCallback<Object>) r -> ended[0] = r,
                host.get(), RechargeManager.getInstance().getPayment());
        answer.onResult(new Result<>(400, false, "UNUSUAL"));
        android.app.Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        assertEquals("Cancel", ((TextView) captcha.findViewById(R.id.btn_negative)).getText().toString());
        assertEquals("Confirm", ((TextView) captcha.findViewById(R.id.btn_positive)).getText().toString());
        assertNotNull(((android.widget.ImageView) captcha.findViewById(R.id.btn_refresh)).getDrawable());
        captcha.findViewById(R.id.btn_refresh).performClick();
        until(() -> server.received().stream().filter(r -> r.contains("ac=captcha")).count() == 2);
        assertEquals(2, server.received().stream().filter(r -> r.contains("ac=captcha")).count());

        // the check request fails (server down): the dialog says so and stays
        ((TextView) captcha.findViewById(R.id.edt_input_captcha)).setText("abcd");
        server.stop();
        captcha.findViewById(R.id.btn_positive).performClick();
        TextView said = captcha.findViewById(R.id.tv_validate_result);
        until(() -> said.getText().toString().equals(game.getString(R.string.captcha_msg_validate_request_interrupted)));
        assertEquals(game.getString(R.string.captcha_msg_validate_request_interrupted), said.getText().toString());
        assertTrue(captcha.isShowing());

        captcha.findViewById(R.id.btn_negative).performClick();
        assertFalse(captcha.isShowing());
        assertEquals(1, ended[0].getCode());
        host.get().finish(); // the game hears what the channel heard
        assertEquals(1, results.get(0).getCode());
    }

    /** A pad Youbi order asks the pay server for the user's balance before it compares: none, refused; given one, the exchange is asked. */
    @Test
    public void padYoubiOrderAsksTheBalanceFirst() throws Exception {
        for (int i = 0; i < 2; i++) {
            new Giab().app(new GiabApp().name("Demo game").union("43998"))
                    .user(new GiabUser("1003", "payer", "Payer", "token1003", "1"))
                    .order(new GiabOrder(25).commodity("gems")).mark("mark1").mode(Giab.Mode_PAD).channel("0")
                    .callback((r, order) -> results.add(r))
                    .start(game);
            final int n = i + 1;
            until(() -> results.size() == n);
            // asked before the order compared and ended
            assertTrue(server.received().stream().anyMatch(r -> r.contains("ac=amount") && r.contains("uid=1003")));
            // the test's own balance for the same user, which the second order reads
            youbiBalance(i == 0 ? 900 : -1);
        }
        assertEquals(game.getString(R.string.impl_youbi_not_affordable), results.get(0).getMessage());
        assertEquals(1, server.received().stream().filter(r -> r.contains("ac=exchange") && r.contains("money=25")).count());
        // the pay server's answer holds no order: the game hears the failure
        assertEquals("3 false Exchange data missing", results.get(1).getCode() + " " + results.get(1).isSuccess() + " " + results.get(1).getMessage());
    }

    /** The test's own Youbi balance for the user that pays (the local pay server knows none). */
    private static void youbiBalance(double balance) throws ReflectiveOperationException {
        java.lang.reflect.Field held = AppInfoHolder.class.getDeclaredField("youbiBalance");
        java.lang.reflect.Field cache = YoubiBalance.class.getDeclaredField("balance");
        held.setAccessible(true);
        cache.setAccessible(true);
        ((YoubiBalance.BalanceResponse) cache.get(held.get(AppInfoHolder.getInstance()))).balance = balance;
    }

    /** A checkout with the Youbi tile (it shows the balance) picked. */
    private ChannelFragment pickYoubi() throws Exception {
        youbiBalance(900);
        ChannelFragment pay = checkout();
        android.widget.GridView tiles = pay.getView().findViewById(R.id.channel_grid);
        View youbi = tiles.getChildAt(tiles.getChildCount() - 1);
        assertEquals(game.getString(R.string.youbi_balance_formatter, 900.0), ((TextView) youbi.findViewById(R.id.tv_channel_name)).getText().toString());
        youbi.findViewById(R.id.container_channel_item).performClick();
        return pay;
    }

    /** A phone Youbi exchange: the pay server's answer holds no order, so the status page says it failed and the game hears it once; a completed answer (set by the test: the billing stand-in never completes) shows the paid page over the checkout. */
    @Test
    public void phoneYoubiExchange() throws Exception {
        pickYoubi().getView().findViewById(R.id.btn_confirm).performClick();
        cn.m4399.giab.order.status.OrderStatusFragment status = waitFor(host.get(), cn.m4399.giab.order.status.OrderStatusFragment.class);
        assertTrue(server.received().stream().anyMatch(r -> r.contains("ac=exchange") && r.contains("channel=0")));
        assertEquals(game.getString(R.string.status_failed_subject), ((TextView) status.getView().findViewById(R.id.status_subject)).getText().toString());
        assertEquals(game.getString(R.string.impl_youbi_exchange_error_data_miss), ((TextView) status.getView().findViewById(R.id.status_details)).getText().toString());
        host.get().finish();
        assertEquals(1, results.size());
        assertEquals("3 false Exchange data missing", results.get(0).getCode() + " " + results.get(0).isSuccess() + " " + results.get(0).getMessage());

        // completed: the exchange's answer is handed to the checkout's own result
        results.clear();
        host.pause().stop().destroy();
        ChannelFragment pay = pickYoubi();
        java.lang.reflect.Method payResult = cn.m4399.giab.channel.AbsPayFragment.class.getDeclaredMethod("onPayResult", Result.class);
        payResult.setAccessible(true);
        java.lang.reflect.Constructor<?> exchange =
                Class.forName("cn.m4399.giab.channel.impl.ExchangeCallback").getDeclaredConstructors()[0];
        exchange.setAccessible(true);
        @SuppressWarnings("unchecked")
        ApiCallback<org.json.JSONObject> answer = (ApiCallback<org.json.JSONObject>) exchange.newInstance(
                cn.m4399.giab.channel.impl.PayChannel.create("0"), (ApiCallback<Object>) r -> {
                    try {
                        payResult.invoke(pay, r);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }, host.get(), RechargeManager.getInstance().getPayment());
        answer.onResult(new Result<>(Result.SUCCESS, new org.json.JSONObject("{stat:success,order_stat:'1',ordernum:'y7'}")));
        status = waitFor(host.get(), cn.m4399.giab.order.status.OrderStatusFragment.class);
        OldScreens.frame(host.get().getWindow().getDecorView());
        View page = status.getView();
        assertNotNull(page.findViewById(R.id.btn_redirect)); // the paid page
        assertNotNull(page.getBackground()); // it covers the checkout it is added over
        assertEquals(((View) page.getParent()).getHeight(), page.getHeight());
        host.get().finish();
        assertEquals("0 true", results.get(0).getCode() + " " + results.get(0).isSuccess());
    }

    /** A forum post opens through the game center's router intent, from a screen only. */
    @Test
    public void forumPostOpensThroughTheRouter() {
        Intent post = GameHubRouter.buildPostDetailIntent("12", 34);
        GameHubRouter.launchRouter(ApplicationProvider.getApplicationContext(), post);
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GameHubRouter.launchRouter(game, post);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(GameHubRouter.ROUTER_ACTION, started.getAction());
        assertEquals(34, started.getIntExtra("intent.extra.gamehub.post.id", 0));
        assertEquals("gamehub/post_detail", started.getStringExtra("routerUrl"));
    }
}
