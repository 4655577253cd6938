package com.h4399.gamebox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.splash.SplashButtonEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.gift.data.local.GiftSearchStorage;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.spannable.ClickTopicSpan;
import com.h4399.gamebox.ui.widget.GamePlayButton;
import com.h4399.gamebox.ui.widget.H5ChoicePhotoLayout;
import com.h4399.gamebox.ui.widget.H5SearchBarItem;
import com.h4399.gamebox.ui.widget.SplashButton;
import com.h4399.gamebox.ui.widget.share.H5ShareLayout;
import com.h4399.gamebox.widget.Popups;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.foundation.bus.LiveDataBus;

import org.junit.After;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The current screens' own widgets, bound as their module screens bind them. */
@RunWith(RobolectricTestRunner.class)
public class CurrentWidgetJobsTest {
    @ClassRule
    public static final TestRule tapGate = OldScreens.tapGate();

    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @After
    public void tearDown() {
        // the user held in memory outlives the test: sign out so that later tests start signed out
        H5UserManager.getInstance().logout();
    }

    /** The texts of the shown TextViews under the view. */
    private static java.util.List<String> shownTexts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(shownTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static Activity page() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The home search bar shows the rotating keyword and opens search with it. */
    @Test
    public void searchBarOpensSearchWithKeyword() throws Exception {
        ModuleJobs.routeFromThisApp();
        Thread.sleep(ConditionUtils.CLICK_INTERVAL_MS + 50);
        Activity activity = page();
        H5SearchBarItem bar = new H5SearchBarItem(activity);
        activity.setContentView(bar);
        bar.onKeywordResult("tank");
        TextView shown = bar.findViewById(R.id.tv_main_search);
        assertTrue(ModuleJobs.waitFor(() -> "tank".equals(shown.getText().toString())));
        shown.performClick();
        Activity search = ModuleJobs.next();
        assertEquals("tank", search.getIntent().getStringExtra("key_data"));
    }

    /** A game's play button starts it; once its test has ended the button is disabled and says so; rebound to a reservation it can be tapped. */
    @Test
    public void playButtonFollowsTestState() {
        Activity activity = page();
        GamePlayButton button = new GamePlayButton(activity);
        GameInfoEntity game = new GameInfoEntity();
        game.test = "1";
        button.bindEntity(game, false);
        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.game_start), button.getText().toString());
        game.test = "2";
        button.bindEntity(game, false);
        assertFalse(button.isEnabled());
        assertEquals(activity.getString(R.string.game_list_item_state_text), button.getText().toString());
        // the same (recycled) button bound to a reservation game can be tapped again
        game.mainType = "apply_game";
        button.bindEntity(game, false);
        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.txt_game_server_reserve), button.getText().toString());
    }

    /** The splash ad's button shows the configured text in its colour; no config hides it. */
    @Test
    public void splashButtonShowsConfiguredText() {
        Activity activity = page();
        FrameLayout root = new FrameLayout(activity);
        SplashButton button = new SplashButton(activity);
        root.addView(button);
        activity.setContentView(root);
        SplashButtonEntity entity = new Gson().fromJson("{\"text\":\"Play now\",\"color\":\"#FFFFFF\",\"background\":\"#1E90FF\",\"effect\":1}", SplashButtonEntity.class);
        button.setData(entity);
        TextView label = button.findViewById(R.id.text_view);
        assertEquals("Play now", label.getText().toString());
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        assertEquals(View.VISIBLE, button.findViewById(R.id.view5).getVisibility());
        button.setData(null);
        assertEquals(View.GONE, button.findViewById(R.id.view5).getVisibility());
    }

    /** The album header names its owner, marked as oneself; the owner taps the cover and the photo panel's album button asks for one picture. */
    @Test
    public void coverPhotoPanelOpensPicker() throws Exception {
        ModuleJobs.routeFromThisApp();
        // whoever was signed in before leaves; the album's owner signs in
        H5UserManager.getInstance().logout();
        SignedInUser.login("1002");
        GlobalStorage.getInstance().setProfile(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity detail = ModuleJobs.open("/album/detail", ModuleScreens.extras("key_album_id", "31"));
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(detail, "Quick games")));
        View owner = detail.findViewById(R.id.widget_medal_title);
        assertTrue(shownTexts(owner).containsAll(java.util.Arrays.asList("Player Two", "\u6211")));
        detail.findViewById(R.id.iv_header_bg).performClick();
        H5ChoicePhotoLayout panel = Popups.find(H5ChoicePhotoLayout.class);
        assertNotNull(panel);
        panel.findViewById(R.id.tv_album).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }

    /** The home screen turns grey when the server's grey mode is on and back when it is off. */
    @Test
    public void homeTurnsGreyOnGreyMode() throws Exception {
        ModuleJobs.routeFromThisApp();
        Activity main = ModuleJobs.open("/app/home", null);
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        View root = home.getView();
        GlobalStorage.getInstance().setGray(1);
        LiveDataBus.getInstance().get("home_gray").postValue(true);
        assertTrue(ModuleJobs.waitFor(() -> saturation(root) == 0f));
        assertEquals(View.LAYER_TYPE_HARDWARE, root.getLayerType());
        GlobalStorage.getInstance().setGray(0);
        LiveDataBus.getInstance().get("home_gray").postValue(true);
        assertTrue(ModuleJobs.waitFor(() -> saturation(root) == 1f));
    }

    /** The saturation of the colour filter on the view's layer paint: 0 for grey, 1 for full colour, -1 for none. */
    private static float saturation(View view) {
        try {
            java.lang.reflect.Field field = View.class.getDeclaredField("mLayerPaint");
            field.setAccessible(true);
            android.graphics.Paint paint = (android.graphics.Paint) field.get(view);
            if (paint == null || !(paint.getColorFilter() instanceof android.graphics.ColorMatrixColorFilter)) {
                return -1f;
            }
            android.graphics.ColorMatrix matrix = new android.graphics.ColorMatrix();
            ((android.graphics.ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
            // with saturation s, the red row's red weight is 0.213 + 0.787 s
            return Math.round((matrix.getArray()[0] - 0.213f) / 0.787f * 100) / 100f;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The gift search lists its history words; tapping one puts it in the search box. */
    @Test
    public void searchHistoryWordFillsSearchBox() throws Exception {
        ModuleJobs.routeFromThisApp();
        GiftSearchStorage.getInstance().clearHistory();
        GiftSearchStorage.getInstance().addHistory("Road");
        GiftSearchStorage.getInstance().addHistory("Block");
        Activity search = ModuleJobs.open("/gift/search", ModuleScreens.extras());
        View tapped = null;
        for (TextView word : wordsIn(search.getWindow().getDecorView())) {
            if ("Road".equals(word.getText().toString())) {
                tapped = word;
            }
        }
        assertEquals(2, wordsIn(search.getWindow().getDecorView()).size());
        tapped.performClick();
        assertEquals("Road", ((TextView) search.findViewById(R.id.edit_search)).getText().toString());
    }

    private static java.util.List<TextView> wordsIn(View view) {
        java.util.List<TextView> out = new java.util.ArrayList<>();
        if (view instanceof TextView && view.getId() == R.id.tv_search_history_item) {
            out.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(wordsIn(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** A reply naming @Tom marks the name as a tappable span in the reply colour, without underline; the rest stays plain. */
    @Test
    public void replyNamesBecomeUserSpans() {
        Activity activity = page();
        EmojiTextView view = new EmojiTextView(activity);
        UserInfo tom = new Gson().fromJson("{\"uid\":\"1002\",\"nick\":\"Tom\"}", UserInfo.class);
        assertEquals("Tom", tom.getNickName());
        H5ViewClickUtils.setReplyUserSpansWithColor(view, "@Tom well played", java.util.Collections.singletonList(tom), false, Color.BLUE);
        android.text.Spanned shown = (android.text.Spanned) view.getText();
        ClickTopicSpan<?>[] spans = shown.getSpans(0, shown.length(), ClickTopicSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, shown.getSpanStart(spans[0]));
        assertEquals(4, shown.getSpanEnd(spans[0]));
        android.text.TextPaint paint = new android.text.TextPaint();
        paint.setUnderlineText(true);
        spans[0].updateDrawState(paint);
        assertEquals(Color.BLUE, paint.getColor());
        assertFalse(paint.isUnderlineText());
    }

    /** The share panel lists the asked platforms in its order; tapping WeChat hands the page's title and link to WeChat. */
    @Test
    public void sharePanelHandsLinkToWeChat() throws Exception {
        Thread.sleep(ConditionUtils.CLICK_INTERVAL_MS + 50);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity activity = page();
        activity.setContentView(R.layout.share_activity);
        H5ShareLayout panel = activity.findViewById(R.id.sl_share);
        panel.setSharePlatforms(H5ShareLayout.SHARE_PLATFORM_MASK_QQ | H5ShareLayout.SHARE_PLATFORM_MASK_WECHAT);
        panel.shareWebWithThumbUrl("Block Stacker", "", "http://share.example/1", "wx", "moments", "weibo", "qq", "qzone");
        GridView grid = panel.findViewById(R.id.gv_share_platform);
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals(activity.getString(R.string.share_platform_wechat), ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        first.findViewById(R.id.item_icon).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Block Stacker http://share.example/1", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
