package com.h4399.gamebox.module.chatgroup;

import static com.h4399.gamebox.module.ModuleJobs.open;
import static com.h4399.gamebox.module.ModuleJobs.settle;
import static com.h4399.gamebox.module.ModuleJobs.waitFor;
import static com.h4399.gamebox.module.ModuleScreens.inView;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.tapText;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static com.h4399.gamebox.module.ModuleScreens.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;

import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.app.provider.ChatGroupProvider;
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository;
import com.h4399.gamebox.module.chatgroup.thread.ChatGroupThreadDetailViewModel;
import com.h4399.gamebox.module.chatgroup.thread.ChatGroupThreadJsInterface;

import localserver.ServerSetting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The interest-circle screens, started by their routes with the extras RouterHelper.ChatGroup gives, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupJobsTest {
    /** As after a sign-out: the circle service drops the forum session of an earlier user. */
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(false);
        ARouter.getInstance().navigation(ChatGroupProvider.class).clearGroups();
    }

    /** One circle: its thread count, pinned and normal threads. */
    @Test
    public void chatGroupTag() throws Exception {
        Activity tag = open("/chatgroup/tag", ModuleScreens.extras("key_tag_id", "201"));
        assertTrue(texts(tag), waitFor(() -> shows(tag, "Best opening moves?") && shows(tag, "Welcome")));
        String threadCount = tag.getString(R.string.chat_group_tag_thread_count, "2");
        assertTrue(texts(tag), threadCount.contains("2") && shows(tag, threadCount));
        assertTrue(texts(tag), shows(tag, "Player Two") && shows(tag, com.h4399.robot.tools.StringUtils.formatTimeAgo("1765000100")));
        // On a phone's screen the divider row put first leaves the threads in view below it.
        com.h4399.gamebox.ui.OldScreens.frame(tag.getWindow().getDecorView());
        assertTrue(ModuleScreens.inView(tag, "Best opening moves?"));
    }

    /** Choosing a circle lists the circles. */
    @Test
    public void chatGroupChoiceTag() throws Exception {
        Activity choice = open("/chatgroup/choice_tag", new Bundle());
        assertTrue(texts(choice), waitFor(() -> shows(choice, "Block Stacker group")));
    }

    /** With no circles to list, the choosing page leaves its loading state for its list. */
    @Test
    public void chatGroupChoiceTagEmpty() throws Exception {
        java.lang.reflect.Field cache = ChatGroupRepository.class.getDeclaredField("tagCache");
        cache.setAccessible(true);
        cache.set(ChatGroupRepository.getInstance(), new java.util.HashMap<>());
        try {
            Activity choice = open("/chatgroup/choice_tag", new Bundle());
            assertTrue(waitFor(() -> choice.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE));
        } finally {
            cache.set(ChatGroupRepository.getInstance(), null);
        }
    }

    /** Thread 301's page (circle 201), once the thread's replies are handed to the page's script. */
    private static FragmentActivity thread() throws Exception {
        FragmentActivity thread = open("/chatgroup/thread", ModuleScreens.extras("key_thread_id", "301", "key_tag_id", "201"));
        WebView page = webView(thread.getWindow().getDecorView());
        assertTrue(waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("addMoreReply")));
        return thread;
    }

    /** A thread's page is the local asset page; the thread's post and its replies are handed to the page's script. */
    @Test
    public void chatGroupThread() throws Exception {
        FragmentActivity thread = thread();
        WebView page = webView(thread.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("The long bar."));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:addMoreReply("));
        ChatGroupThreadDetailViewModel model = ViewModelProviders.of(thread).get(ChatGroupThreadDetailViewModel.class);
        assertTrue(model.getPostContent(), model.getPostContent().contains("What do you place first?"));
    }

    /** The chat-group service answers a signed-in user's unread counts from the server. */
    @Test
    public void chatGroupService() {
        SignedInUser.login("1001");
        ChatGroupProvider provider = ARouter.getInstance().navigation(ChatGroupProvider.class);
        Map<String, Integer> counts = provider.getUnreadCounts(true).blockingGet();
        assertEquals(Integer.valueOf(0), counts.get("16"));
        assertEquals(3, counts.size());
    }

    private static int threadsOfTag() throws Exception {
        return forum("/fapi/threadList", "tagid=201&kind_id=&page=1").get("count").getAsInt();
    }

    private static JsonObject forum(String path, String form) throws Exception {
        URL url = new URL(ServerSetting.rewrite("http://app.forums.example") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("result");
        }
    }

    /**
     * The post types of the group stand as chips, the chosen one (Talk at first) and the others each reading on its ground, told
     * apart by colour and ground; a tap on Help gives it the chosen look.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chips' grounds are placeholder art, read from their pixels
    public void chatGroupPublishTypes() throws Exception {
        SignedInUser.login("1001");
        Activity publish = open("/chatgroup/publish", ModuleScreens.extras("key_tag_id", "201"));
        assertTrue(texts(publish), waitFor(() -> inView(publish, "Talk") && inView(publish, "Help")));
        TextView talk = (TextView) ModuleScreens.find(publish.getWindow().getDecorView(), "Talk");
        TextView help = (TextView) ModuleScreens.find(publish.getWindow().getDecorView(), "Help");
        int chosenText = talk.getCurrentTextColor();
        int chosenGround = ((BitmapDrawable) talk.getBackground()).getBitmap().getPixel(0, 0);
        assertTrue(ModuleScreens.readable(talk) && ModuleScreens.readable(help) && chosenText != help.getCurrentTextColor()
                && chosenGround != ((BitmapDrawable) help.getBackground()).getBitmap().getPixel(0, 0));
        assertTrue(tapText(publish, "Help"));
        assertTrue(waitFor(() -> {
            TextView chosen = (TextView) ModuleScreens.find(publish.getWindow().getDecorView(), "Help"); // the list binds its rows again
            return chosen.getCurrentTextColor() == chosenText && ((BitmapDrawable) chosen.getBackground()).getBitmap().getPixel(0, 0) == chosenGround;
        }));
    }

    /** A title shorter than two characters is refused; a signed-in user's thread, of the type picked among the chips, reaches the circle by its Post control. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the post bar stays in view under the picture panel
    public void chatGroupPublish() throws Exception {
        SignedInUser.login("1001");
        Bundle bundle = new Bundle();
        bundle.putString("key_tag_id", "201");
        bundle.putBoolean("key_watch_list_id", false);
        Activity publish = open("/chatgroup/publish", bundle);
        settle();
        int before = threadsOfTag();

        ((EditText) publish.findViewById(R.id.et_title)).setText("A");
        ((EditText) publish.findViewById(R.id.et_content)).setText("Which level is hardest?");
        publish.findViewById(R.id.tv_publish).performClick();
        settle();
        assertEquals(before, threadsOfTag());
        assertFalse(publish.isFinishing());

        ((EditText) publish.findViewById(R.id.et_title)).setText("Hard levels");
        assertTrue(texts(publish), inView(publish, "Talk") && inView(publish, "Help")); // the post types side by side
        assertTrue(tapText(publish, "Help"));
        // three pictures picked from the keyboard's picture panel go with it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        publish.findViewById(R.id.toolbox_btn_more).performClick();
        settle();
        GridView tiles = publish.findViewById(R.id.gv_image);
        tiles.getAdapter().getView(0, null, tiles).performClick();
        Intent picked = new Intent();
        for (int side = 20; side <= 40; side += 10) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), side + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            if (picked.getClipData() == null) {
                picked.setClipData(new ClipData("", new String[]{"image/png"}, item));
            } else {
                picked.getClipData().addItem(item);
            }
        }
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        ModuleJobs.pause();
        assertTrue(inView(publish, publish.getString(R.string.activity_chat_group_publish_post))
                && tapText(publish, publish.getString(R.string.activity_chat_group_publish_post)));
        assertTrue(ShadowToast.getTextOfLatestToast() + texts(publish), waitFor(publish::isFinishing));
        assertEquals(before + 1, threadsOfTag());
        // the group's thread list shows the thread with its three pictures
        Activity tag = open("/chatgroup/tag", ModuleScreens.extras("key_tag_id", "201"));
        assertTrue(texts(tag), waitFor(() -> shows(tag, "Hard levels")));
        View row = ModuleScreens.find(tag.getWindow().getDecorView(), "Hard levels");
        while (row.findViewById(R.id.grid_images) == null) {
            row = (View) row.getParent();
        }
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.grid_images)).getChildCount());

        Bundle edit = new Bundle(bundle);
        edit.putString("key_thread_id", "302");
        Activity editing = open("/chatgroup/publish", edit);
        EditText title = editing.findViewById(R.id.et_title);
        assertTrue(texts(editing), waitFor(() -> "Welcome".contentEquals(title.getText())
                && shows(editing, editing.getString(R.string.chat_group_publish_activity_kind_edit, "Block Stacker group"))));
    }

    /** A reply from the thread page's keyboard waits for the privacy agreement, then reaches the thread. */
    @Test
    public void chatGroupThreadReply() throws Exception {
        SignedInUser.login("1001");
        Activity thread = thread();

        ((EditText) thread.findViewById(R.id.toolbox_et_message)).setText("Try the square first");
        thread.findViewById(R.id.toolbox_btn_send).performClick();
        settle();
        assertNotNull(((FragmentActivity) thread).getSupportFragmentManager().findFragmentByTag("privacy-limit"));
        assertFalse(replies().contains("Try the square first"));

        // What the privacy dialog's agree button stores.
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        thread.findViewById(R.id.toolbox_btn_send).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(() -> replies().contains("Try the square first")));
        WebView page = webView(thread.getWindow().getDecorView());
        assertTrue(waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("Try the square first")));
    }

    /** The page's Comment button on a reply (postComment(its uid, its nick, its id)) sends the typed comment to that reply. */
    @Test
    public void chatGroupReplyComment() throws Exception {
        SignedInUser.login("1001");
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        Activity thread = thread();
        WebView page = webView(thread.getWindow().getDecorView());
        ((ChatGroupThreadJsInterface) shadowOf(page).getJavascriptInterface("ChatGroupInterfaces")).postComment("1001", "Player One", "401");
        settle();
        ((EditText) thread.findViewById(R.id.toolbox_et_message)).setText("Bar first, always");
        ModuleJobs.pause();
        thread.findViewById(R.id.toolbox_btn_send).performClick();
        assertTrue(waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /fapi/post-comment")
                && r.contains("content=Bar first, always") && r.contains("pid=401"))));
    }

    /** The page's Delete on the user's own reply (delReply(its id)), once confirmed, takes the reply out of the thread. */
    @Test
    public void chatGroupDeleteReply() throws Exception {
        SignedInUser.login("1001");
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        WebView page = webView(thread().getWindow().getDecorView());
        assertTrue(replies().contains("\"pid\":\"401\""));
        ModuleJobs.pause();
        ((ChatGroupThreadJsInterface) shadowOf(page).getJavascriptInterface("ChatGroupInterfaces")).delReply("401");
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();
        assertTrue(waitFor(() -> "[]".equals(replies())));
    }

    private static String replies() {
        try {
            return forum("/fapi/thread-detail", "tid=301&tagid=201").getAsJsonArray("reply").toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The circle home; its recommend tab lists the server's threads; a thread opens its page. */
    @Test
    public void chatGroupRecommend() throws Exception {
        Activity home = open("/chatgroup/main", new Bundle());
        assertTrue(texts(home), waitFor(() -> shows(home, "Best opening moves?")));
        ModuleJobs.pause();
        assertTrue(tapText(home, "Best opening moves?"));
        Intent thread = ModuleJobs.nextIntent();
        assertEquals("301", thread.getStringExtra("key_thread_id"));
    }

    /** The circle home's category tab shows each category with its circles; a circle opens its page. */
    @Test
    public void chatGroupCategoryTab() throws Exception {
        Activity home = open("/chatgroup/main", new Bundle());
        assertTrue(tapText(home, home.getResources().getStringArray(R.array.chat_group_tabs_titles)[1]));
        assertTrue(texts(home), waitFor(() -> shows(home, "Puzzle") && shows(home, "Block Stacker group")));
        ModuleJobs.pause();
        assertTrue(tapText(home, "Block Stacker group"));
        Intent circle = ModuleJobs.nextIntent();
        assertEquals("201", circle.getStringExtra("key_tag_id"));
    }

    /** The thread page's script asks for a like; a signed-in user's like reaches the server and the page is told. */
    @Test
    public void chatGroupThreadLike() throws Exception {
        SignedInUser.login("1001");
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        WebView page = webView(thread().getWindow().getDecorView());
        ModuleJobs.pause();
        ((ChatGroupThreadJsInterface) shadowOf(page).getJavascriptInterface("ChatGroupInterfaces")).clickLike();
        assertTrue(shadowOf(page).getLastLoadedUrl(), waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("showClickLike")));
        assertEquals(1, forum("/fapi/thread-detail", "tid=301&tagid=201").get("click").getAsInt());
        ModuleJobs.pause();
        ((ChatGroupThreadJsInterface) shadowOf(page).getJavascriptInterface("ChatGroupInterfaces")).postPoll("1");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("updatePollContent")));
    }

    /** A like asked for by the page while signed out waits for a sign-in; the server counts none. */
    @Test
    public void chatGroupThreadLikeSignedOut() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        WebView page = webView(thread().getWindow().getDecorView());
        ModuleJobs.pause();
        ((ChatGroupThreadJsInterface) shadowOf(page).getJavascriptInterface("ChatGroupInterfaces")).clickLike();
        ModuleJobs.settle();
        assertFalse(String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("showClickLike"));
        assertEquals(0, forum("/fapi/thread-detail", "tid=301&tagid=201").get("click").getAsInt());
    }
}
