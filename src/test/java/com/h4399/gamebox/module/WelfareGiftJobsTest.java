package com.h4399.gamebox.module;

import static com.h4399.gamebox.module.ModuleScreens.extras;
import static com.h4399.gamebox.module.ModuleScreens.find;
import static com.h4399.gamebox.module.ModuleScreens.inView;
import static com.h4399.gamebox.module.ModuleScreens.shows;
import static com.h4399.gamebox.module.ModuleScreens.tapText;
import static com.h4399.gamebox.module.ModuleScreens.texts;
import static com.h4399.gamebox.module.ModuleScreens.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.module.game.playground.data.GamePlaygroundRepository;
import com.h4399.gamebox.module.search.data.local.SearchStorage;
import com.h4399.gamebox.module.web.H5BrowserActivity;
import com.h4399.gamebox.module.welfare.WelfareFragment;

import localserver.ServerSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The welfare tab and the gift and voucher screens of module-b, started as the app starts them, on the local server's data. */
@RunWith(RobolectricTestRunner.class)
public class WelfareGiftJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    /** The welfare tab (MainActivity's pager page) lists activities, each with its state a small tag that reads, recommended vouchers and gift games. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void welfareTab() throws Exception {
        FragmentActivity host = ModuleJobs.started(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        WelfareFragment fragment = new WelfareFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the pager marks its current page visible, which starts the lazy first load
        fragment.setUserVisibleHint(true);
        assertTrue(ModuleJobs.waitFor(() -> shows(host, "Winter event")));
        android.widget.TextView state = (android.widget.TextView) find(host.getWindow().getDecorView(), host.getString(R.string.square_activity_forever_state));
        int row = ((View) state.getParent()).getWidth();
        assertTrue(state.getWidth() + " of " + row, ModuleScreens.readable(state) && state.getWidth() < row / 2);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // the recommended voucher (its price) and the gift games follow the activities
        assertTrue(ModuleJobs.waitFor(() -> shows(host, "Block Stacker") && shows(host, "Road Racer") && shows(host, "[5]")));
    }

    /** The gift zone (/gift/zone) shows the server's hot and recommended gifts; the played games stand side by side, three or more to a phone's row; the New grid draws each game's icon a small square. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void giftZone() throws Exception {
        ModuleJobs.login();
        SimpleGameInfoEntity game = new SimpleGameInfoEntity();
        game.gameId = "4"; // a third game with gifts, played as the playground records it
        ModuleJobs.await(new GamePlaygroundRepository().addPlayRecord(game));
        Activity activity = ModuleJobs.open("/gift/zone", new Bundle());
        assertTrue(texts(activity),
                ModuleJobs.waitFor(() -> shows(activity, "Starter pack") && inView(activity, "Ice Slider")));
        RecyclerView played = (RecyclerView) find(activity.getWindow().getDecorView(), "Road Racer").getParent().getParent();
        assertTrue(ModuleScreens.wholeRows(played, View.NO_ID) >= 3);
        // the New grid's cells draw the game's icon a small square, not stretched across the cell
        View icon = ((View) find(activity.getWindow().getDecorView(), "1 in all").getParent()).findViewById(R.id.iv_icon);
        assertTrue(icon.getWidth() + "x" + icon.getHeight(), icon.getWidth() > 0 && icon.getWidth() == icon.getHeight()
                && icon.getWidth() <= 64 * activity.getResources().getDisplayMetrics().density);
        // a pull to refresh that fails shows the error page and stops the spinner, so the page can be pulled again
        server.stop();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // what a pull calls once the spinner settles (Robolectric never ends the spinner's view animation)
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertTrue(ModuleJobs.waitFor(() -> activity.findViewById(R.id.error_layout) != null && activity.findViewById(R.id.error_layout).isShown()));
        assertTrue(ModuleJobs.waitFor(() -> !refresh.isRefreshing()));
    }

    private static Activity openAndWait(String path, Bundle extras, String... texts) throws Exception {
        Activity activity = ModuleJobs.open(path, extras);
        boolean shown = ModuleJobs.waitFor(() -> {
            for (String text : texts) {
                if (!shows(activity, text)) {
                    return false;
                }
            }
            return true;
        });
        assertTrue(texts(activity), shown);
        return activity;
    }

    /** The voucher zone (/voucher/home) lists the server's vouchers; a tap on a game's voucher description shows its extra text in the description sheet. */
    @Test
    public void voucherHome() throws Exception {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        FragmentActivity activity = (FragmentActivity) openAndWait("/voucher/home", new Bundle(), "Road Racer", "About these vouchers");
        assertTrue(tapText(activity, "About these vouchers"));
        assertTrue(ModuleJobs.waitFor(() -> {
            DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("voucher-description");
            return sheet != null && sheet.getDialog() != null && texts(sheet.getDialog().getWindow().getDecorView()).contains("Servers 1 to 5 only");
        }));
    }

    /** The search screen (/search/main) opened with a keyword searches it when the box is left empty, its matched letters in a title marked in a colour of their own that reads on the page; its Clear history empties the history. */
    @Test
    public void searchMain() throws Exception {
        SearchStorage.getInstance().addHistory("Racer");
        Activity activity = ModuleJobs.open("/search/main", extras("key_data", "Star"));
        // as a user does: the landing (its recommended games) shows, then a pause before the search
        assertTrue(texts(activity), ModuleJobs.waitFor(() -> shows(activity, "Block Stacker") && shows(activity, "[Racer]")));
        String clear = activity.getString(R.string.fragment_search_index_clear_history);
        assertTrue(inView(activity, clear) && tapText(activity, clear));
        assertTrue(SearchStorage.getInstance().getHistory().isEmpty() && !shows(activity, "[Racer]"));
        ModuleJobs.pause();
        android.widget.EditText input = activity.findViewById(R.id.txt_search_edit);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // the landing lists only the recommended games; this one comes from the search, in view under the box
        assertTrue(texts(activity), ModuleJobs.waitFor(() -> inView(activity, "Star Farm") && inView(input)));
        android.widget.TextView title = (android.widget.TextView) find(activity.getWindow().getDecorView(), "Star Farm");
        android.text.Spanned text = (android.text.Spanned) title.getText();
        android.text.style.ForegroundColorSpan[] marks = text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals("Star", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
        int mark = marks[0].getForegroundColor();
        assertTrue(mark != title.getCurrentTextColor() && ModuleScreens.readable(mark, title));
    }

    /** The in-app browser (/app/url) loads the page it is given. */
    @Test
    public void browser() throws Exception {
        String url = ServerSetting.rewrite("http://huodong.api.example") + "/activity/81.html";
        ARouter.getInstance().build("/app/url").with(extras("key_url", url)).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // created and started: the page is loaded before onResume tells it through JS
        Activity activity = ModuleJobs.started(Robolectric.buildActivity(H5BrowserActivity.class, intent).create().start()).get();
        WebView webView = webView(activity.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    /** Voucher search (/voucher/search, opened from the voucher zone) finds the zone's voucher types by name. */
    @Test
    public void voucherSearch() throws Exception {
        openAndWait("/voucher/home", new Bundle(), "Road Racer");
        Activity activity = ModuleJobs.open("/voucher/search", new Bundle());
        android.widget.EditText input = findEditText(activity.getWindow().getDecorView());
        input.setText("Road");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(texts(activity), ModuleJobs.waitFor(() -> shows(activity, "Road Racer")));
    }

    private static android.widget.EditText findEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
