package com.h4399.gamebox.module.comment;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.pause;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.inView;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.tapInRow;
import static com.h4399.gamebox.module.ModuleScreens.tapText;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static com.h4399.gamebox.module.ModuleScreens.webView;
import static com.h4399.gamebox.module.ModuleScreens.wholeRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.usercenter.homepage.UserHomePageActivity;
import com.h4399.gamebox.ui.spannable.ClickTopicSpan;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.Robolectric;
import com.h4399.gamebox.module.comment.data.remote.CommentUrls;
import com.h4399.gamebox.module.comment.etiquette.interfaces.CommonJsInterface;


import static com.h4399.gamebox.module.ModuleScreens.extras;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


/** The comment screens, started by their routes with the extras RouterHelper.Comment gives, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        HttpManager.getInstance().clearCookies();
    }

    /** A game comment with its text and author; its reply bar, once the main screen stored the app config, invites a reply. */
    @Test
    public void commentDetail() throws Exception {
        open("/app/home", null); // the main screen stores the app config, whose placeholder the boxes show
        assertTrue(waitFor(() -> !GlobalStorage.getInstance().getPlaceholder().isEmpty()));
        Activity detail = open("/comment/detail", extras("key_id", "1", "key_comment_id", "61", "key_type", "game"));
        boolean shown = waitFor(() -> shows(detail, "Very relaxing."));
        assertTrue(texts(detail), shown);
        assertTrue(texts(detail), shows(detail, "Say something…"));
        assertEquals("Say something…", ((EditText) detail.findViewById(R.id.toolbox_et_message)).getHint().toString());
    }

    /**
     * An album's comments, three whole on a phone's screen; a comment with five replies shows the latest three under it and "More replies", which opens all.
     * Each reply line's name is a link that opens its writer's page, and the signed-in user's label stands as a badge beside her name.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as OldScreens.frame lays it out
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so a tap finds the name it lands on
    public void albumComments() throws Exception {
        SignedInUser.login("1001");
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        for (int i = 1; i <= 5; i++) {
            SignedInUser.login(i == 4 ? "1002" : "1001"); // Player Two writes the fourth reply, Player One the others and reads the page
            ModuleJobs.post("/v20/comment/reply", "reply_id", "62", "type", "game", "fid", "1", "content", "Reply " + i);
        }
        ModuleJobs.post("/v20/comment/add", "type", "game", "fid", "1", "star", "3", "content", "Nice music.");
        Activity list = open("/comment/album", extras("key_id", "1", "key_type", "game"));
        boolean shown = waitFor(() -> shows(list, "Gets hard quickly.") && shows(list, "Reply 5"));
        assertTrue(texts(list), shown && shows(list, "Reply 3") && !shows(list, "Reply 2"));
        com.h4399.gamebox.ui.OldScreens.frame(list.getWindow().getDecorView());
        int whole = wholeRows(list.findViewById(R.id.recycler_view), R.id.widget_game_comment_head);
        assertTrue("comments in view: " + whole, whole >= 3);
        ModuleJobs.routeFromThisApp();
        // each reply line's name is a link to its writer's page; the signed-in user's own name carries its label as a badge
        String owner = list.getString(R.string.txt_album_owner_me);
        TextView theirs = ModuleScreens.findWith(list.getWindow().getDecorView(), "Reply 4");
        TextView mine = ModuleScreens.findWith(list.getWindow().getDecorView(), "Reply 5");
        assertTrue(texts(list), theirs != null && mine != null && mine.getText().toString().startsWith("Player One" + owner));
        assertTrue(theirs.getText().toString(), ModuleScreens.linkOn(theirs, "Player Two") && !theirs.getText().toString().contains(owner));
        TextPaint name = new TextPaint(); // the link draws the name in its colour, which reads on the row's ground and stands apart from the words
        ((Spanned) theirs.getText()).getSpans(0, 1, ClickTopicSpan.class)[0].updateDrawState(name);
        assertTrue(ModuleScreens.readable(name.getColor(), theirs) && name.getColor() != theirs.getCurrentTextColor());
        assertTrue(ModuleScreens.linkOn(mine, "Player One") && ModuleScreens.badgeOn(mine, owner));
        pause();
        assertTrue(ModuleScreens.tapWords(theirs, "Player Two"));
        Intent page = ModuleJobs.nextIntent();
        assertEquals(UserHomePageActivity.class.getName(), page == null ? null : page.getComponent().getClassName());
        assertEquals("1002", page.getStringExtra("key_user_id"));
        pause();
        assertTrue(tapText(list, list.getString(R.string.comment_reply_more)));
        Activity detail = ModuleJobs.next();
        assertTrue(texts(detail), waitFor(() -> shows(detail, "Reply 1") && shows(detail, "Reply 5")));
    }

    private static JsonObject gameComments() throws Exception {
        return comments("/v20/comment/list/game1_new1.json");
    }

    private static JsonObject comments(String path) throws Exception {
        return ModuleJobs.apiData(path);
    }

    /** Empty text is refused before any request; a signed-in user's text and stars reach the game's comments. */
    @Test
    public void publishGameComment() throws Exception {
        SignedInUser.login("1001");
        Bundle bundle = extras("key_game_id", "1");
        bundle.putInt("key_star", 0);
        Activity publish = open("/comment/game", bundle);
        int before = gameComments().get("total").getAsInt();

        // The send button drops a second tap within 800 ms (ConditionUtils).
        pause();
        publish.findViewById(R.id.tv_send_btn).performClick();
        assertTrue(ShadowToast.showedToast(publish.getString(R.string.txt_comment_is_empty)));
        assertEquals(before, gameComments().get("total").getAsInt());

        ((EditText) publish.findViewById(R.id.widget_game_comment)).setText("Fun on the bus");
        ((RatingBar) publish.findViewById(R.id.rb_comment_star)).setRating(4);
        pause();
        publish.findViewById(R.id.tv_send_btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast(publish.getString(R.string.txt_comment_success))));
        JsonObject after = gameComments();
        assertEquals(before + 1, after.get("total").getAsInt());
        JsonObject newest = after.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Fun on the bus", newest.get("content").getAsString());
    }

    /** On an album's comment page a blank or two-letter comment is refused; a signed-in user's comment reaches the server and the list. */
    @Test
    public void postAlbumComment() throws Exception {
        SignedInUser.login("1001");
        Activity page = open("/comment/album", extras("key_id", "31", "key_type", "album"));
        waitFor(() -> !shows(page, "Loading"));
        EditText input = page.findViewById(R.id.toolbox_et_message);
        page.findViewById(R.id.toolbox_btn_send).performClick();
        assertTrue(ShadowToast.showedToast(page.getString(R.string.msg_edit_not_null)));
        input.setText("ok");
        page.findViewById(R.id.toolbox_btn_send).performClick();
        assertTrue(ShadowToast.showedToast(page.getString(R.string.msg_edit_less_three_char)));

        input.setText("Nice picks");
        pause();
        page.findViewById(R.id.toolbox_btn_send).performClick();
        boolean listed = waitFor(() -> shows(page, "Nice picks") && input.getText().length() == 0);
        assertTrue(texts(page), listed);
        JsonObject held = comments("/v20/comment/list/album31_time1.json");
        // the album held one comment before
        assertEquals(2, held.get("total").getAsInt());
        assertTrue(held.getAsJsonArray("list").toString().contains("\"content\":\"Nice picks\""));
    }

    /** A comment on a watch item reaches the server and closes the page. */
    @Test
    public void watchComment() throws Exception {
        SignedInUser.login("1001");
        Activity page = open("/comment/watch", extras("key_id", "91"));
        ((EditText) page.findViewById(R.id.edit_comment)).setText("Great replay");
        pause();
        page.findViewById(R.id.tv_send_btn).performClick();
        assertTrue(waitFor(page::isFinishing));
        JsonObject held = comments("/v20/comment/list/watch91_time1.json");
        assertEquals("Great replay", held.getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * The etiquette quiz page loads the signed-in account's exam, which stays on screen when one of its
     * pictures fails to load; its script's finish call closes the page.
     */
    @Test
    public void commentEtiquette() throws Exception {
        SignedInUser.login("1001");
        Activity quiz = open("/comment/etiquette", new Bundle());
        assertTrue(waitFor(() -> inView(quiz.findViewById(R.id.web_layout)))); // the page has the room under the bar
        WebView page = webView(quiz.getWindow().getDecorView());
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(CommentUrls.COMMENT_EXAM_URL) && !loaded.endsWith("/0"));
        shadowOf(page).getWebViewClient().onReceivedError(page, picture(loaded + "/logo.png"), null);
        assertTrue(texts(quiz), inView(quiz.findViewById(R.id.web_layout)) && !shows(quiz, "\u52a0\u8f7d\u5931\u8d25"));
        CommonJsInterface bridge = (CommonJsInterface) shadowOf(page).getJavascriptInterface(CommonJsInterface.JS_INTERFACE_NAME);
        bridge.onEtiquetteFinish();
        assertTrue(quiz.isFinishing());
    }

    /** The request of a picture within a page. */
    private static WebResourceRequest picture(String url) {
        return new WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    /**
     * A comment posted through the app reads "0 replies" on its page and takes a like; a signed-in user's reply
     * reaches the comment's replies on the server and the page, which then reads "1 replies", the reply's text as written;
     * the "\u6211" tag after the signed-in user's name reads on its ground.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tag's ground is placeholder art, read from its pixels
    public void replyToComment() throws Exception {
        SignedInUser.login("1001");
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        ModuleJobs.post("/v20/comment/add", "type", "game", "fid", "1", "star", "4", "content", "Calm and slow");
        String id = gameComments().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        Activity detail = open("/comment/detail", extras("key_id", "1", "key_comment_id", id, "key_type", "game"));
        String replies = detail.getString(R.string.txt_comment_reply_count, "0");
        assertTrue(texts(detail), waitFor(() -> shows(detail, "Calm and slow") && shows(detail, replies)));
        TextView mine = (TextView) ModuleScreens.find(detail.getWindow().getDecorView(), "\u6211");
        assertTrue(mine != null && ModuleScreens.readable(mine));
        pause();
        assertTrue(tapInRow(detail, "Calm and slow", R.id.tv_praise_num));
        assertTrue(waitFor(() -> likes(id) == 1));
        ((EditText) detail.findViewById(R.id.toolbox_et_message)).setText("Agreed, very calm");
        pause();
        detail.findViewById(R.id.toolbox_btn_send).performClick();
        EditText input = detail.findViewById(R.id.toolbox_et_message);
        String replied = detail.getString(R.string.txt_comment_reply_count, "1");
        assertTrue(texts(detail), waitFor(() -> input.getText().length() == 0 && shows(detail, "[Agreed, very calm]") && shows(detail, replied)));
        assertTrue(comments("/v20/comment/replyList/" + id + "_1.json").toString().contains("Agreed, very calm"));
    }

    /**
     * The game detail's comments tab (its fragment route) lists the game's comments under the five rows of its score breakdown,
     * which the held comments' stars make (one 5, one 4) and a 4-star comment posted from the header's stars moves on the next load;
     * the chosen order (Default) reads on the page; its Newest and Hot tabs ask for the comments in their order; a signed-in user's like (privacy agreed)
     * reaches the server; a second tap is refused on the page and the server's count stays 1.
     */
    @Test
    public void gameCommentsTab() throws Exception {
        SignedInUser.login("1001");
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        Fragment tab = (Fragment) ARouter.getInstance().build("/comment/text").withString("key_game_id", "1").navigation();
        FragmentActivity host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        assertTrue(texts(host), waitFor(() -> shows(host, "Very relaxing.") && shows(host, "Gets hard quickly.")
                && shows(host, host.getString(R.string.txt_user_agent_from) + "Pixel 5") && shows(host, "2025-12-06 13:46")));
        ListView scores = host.findViewById(R.id.lv_score);
        // the score breakdown, which a request of its own brings, bound and laid out
        assertTrue(waitFor(() -> scores.getAdapter().getCount() == 5 && !scores.isLayoutRequested()));
        assertEquals(5, scores.getChildCount()); // every star level's row, laid out in the list
        assertTrue(inView(scores.getChildAt(4)) && scores.getChildAt(4).getBottom() <= scores.getHeight());
        assertEquals("[50.0%, 50.0%, 0.0%, 0.0%, 0.0%] 9.0", breakdown(host));
        ModuleJobs.routeFromThisApp(); // RouterHelper opens the publish screen with no context
        RatingBar stars = host.findViewById(R.id.widget_comment_star);
        pause();
        float x = stars.getPaddingLeft() + 0.75f * (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight());
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, stars.getHeight() / 2f, 0));
        }
        Activity publish = ModuleJobs.next();
        ((EditText) publish.findViewById(R.id.widget_game_comment)).setText("Calm but tricky");
        pause();
        publish.findViewById(R.id.tv_send_btn).performClick();
        assertTrue(waitFor(() -> publish.isFinishing() && shows(host, "Calm but tricky")));
        for (int word : new int[]{R.string.game_detail_order_default_text, R.string.game_detail_order_new_text, R.string.game_detail_order_hot_text}) {
            assertTrue(inView(host, host.getString(word)));
        }
        assertTrue(ModuleScreens.readable((TextView) host.findViewById(R.id.tv_default))); // the chosen order, in its colour
        pause();
        assertTrue(tapText(host, host.getString(R.string.game_detail_order_new_text)));
        assertTrue(server.received().toString(), waitFor(() -> server.received().toString().contains("/v20/comment/list/game1_time1.json")));
        assertTrue(breakdown(host), waitFor(() -> breakdown(host).equals("[33.3%, 66.7%, 0.0%, 0.0%, 0.0%] 8.7")));
        pause();
        assertTrue(tapText(host, host.getString(R.string.game_detail_order_hot_text)));
        assertTrue(waitFor(() -> server.received().toString().contains("/v20/comment/list/game1_good1.json")));
        assertTrue(waitFor(() -> shows(host, "Gets hard quickly.")));
        pause();
        assertTrue(tapInRow(host, "Gets hard quickly.", R.id.ll_praise));
        assertTrue(waitFor(() -> likes("62") == 1));
        pause();
        assertTrue(tapInRow(host, "Gets hard quickly.", R.id.ll_praise));
        assertTrue(ShadowToast.showedToast(host.getString(R.string.txt_praise_only_once)));
        ModuleJobs.settle();
        assertEquals(1, likes("62"));
    }

    /** The score breakdown's rows (5 stars first) and the score, as the tab shows them. */
    private static String breakdown(Activity host) {
        ListView rows = host.findViewById(R.id.lv_score);
        java.util.List<String> rates = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rates.add(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.tv_progress)).getText().toString());
        }
        return rates + " " + ((android.widget.TextView) host.findViewById(R.id.tv_score)).getText();
    }

    private static int likes(String commentId) {
        try {
            for (com.google.gson.JsonElement comment : gameComments().getAsJsonArray("list")) {
                if (commentId.equals(comment.getAsJsonObject().get("id").getAsString())) {
                    return comment.getAsJsonObject().get("good").getAsInt();
                }
            }
        } catch (Exception e) {
            // not answered yet
        }
        return -1;
    }
}
