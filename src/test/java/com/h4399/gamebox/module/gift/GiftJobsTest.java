package com.h4399.gamebox.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.module.gift.through.GiftServerRoleDialogFragment;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.robot.tools.ClipboardUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The gift screens and sheets (module-b), opened by their routes and by GiftUtils as the lists open them. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    @Before
    public void setUp() throws Exception {
        ModuleJobs.pause();
    }

    private static AppCompatActivity host() {
        return ModuleJobs.started(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
    }

    /** The shown sheet of the host (its own window) shows the text. */
    private static boolean sheetShows(AppCompatActivity host, String tag, String text) {
        Fragment sheet = host.getSupportFragmentManager().findFragmentByTag(tag);
        return sheet instanceof DialogFragment && ((DialogFragment) sheet).getDialog() != null
                && ModuleScreens.texts(((DialogFragment) sheet).getDialog().getWindow().getDecorView()).contains(text);
    }

    /** All gifts (/gift/all) lists the gift games under their letters. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void allGifts() throws Exception {
        Activity activity = ModuleJobs.open("/gift/all", new Bundle());
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "[B]")
                && ModuleScreens.inView(activity, "Block Stacker") && ModuleScreens.inView(activity, "Ice Slider")
                && ModuleScreens.inView(activity, "Road Racer")));
    }

    /** Gift search (/gift/search) finds gifts by name; the emptied box shows the search history; a word nothing matches says that nothing was found. */
    @Test
    public void giftSearch() throws Exception {
        Activity activity = ModuleJobs.open("/gift/search", new Bundle());
        EditText input = activity.findViewById(R.id.edit_search);
        input.setText("Racer");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.inView(activity, "Racer bundle")));
        // the user empties the box with its clear icon, which shows
        android.widget.ImageView clear = activity.findViewById(R.id.btn_search_clear);
        assertTrue(ModuleScreens.inView(clear) && clear.getDrawable() != null);
        clear.performClick();
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.inView(activity, "Racer")
                && !ModuleScreens.shows(activity, "Racer bundle")));
        // a word nothing matches: the page says so, readable
        ModuleJobs.pause();
        input.setText("Zebra");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String none = activity.getString(R.string.gift_search_empty);
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.inView(activity, none)));
        assertTrue(ModuleScreens.readable((android.widget.TextView) ModuleScreens.find(activity.getWindow().getDecorView(), none)));
    }

    /** My gifts (/gift/user) lists the gift the user received; its copy button puts the code on the clipboard; Edit, tick, Delete, confirm drops it. */
    @Test
    public void myGifts() throws Exception {
        ModuleJobs.login();
        String code = ModuleJobs.await(new GiftRepository().receiveGift("11")).data;
        Activity activity = ModuleJobs.open("/gift/user", new Bundle());
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Starter pack")));
        assertTrue(ModuleScreens.clickInRow(activity.getWindow().getDecorView(), R.id.tv_gift_list_item_copy));
        assertEquals(code, ClipboardUtils.getClipboardText(activity));
        activity.findViewById(R.id.tv_right_button).performClick();
        assertTrue(ModuleScreens.clickInRow(activity.getWindow().getDecorView(), R.id.check_gift_list_item));
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.tapText(activity, activity.getString(R.string.txt_button_delete))));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dlg_btn_positive).performClick();
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> !ModuleScreens.shows(activity, "Starter pack")));
    }

    /** My gifts that the server refuses (the session is gone) show the error page, not an endless loading view. */
    @Test
    public void myGiftsRefused() throws Exception {
        ModuleJobs.login();
        HttpManager.getInstance().clearCookies();
        Activity activity = ModuleJobs.open("/gift/user", new Bundle());
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> activity.findViewById(R.id.tv_page_state_error_msg) != null
                && activity.findViewById(R.id.tv_page_state_error_msg).isShown()));
    }

    /** One game's gift sheet lists that game's gifts, its words readable on the sheet (Play on its button's art), the game's icon a small square. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gameGiftSheet() throws Exception {
        AppCompatActivity host = host();
        GiftUtils.showGameGiftDialog("1", host.getSupportFragmentManager());
        assertTrue(ModuleJobs.waitFor(() -> sheetShows(host, "game_gift_tag", "Starter pack")));
        Dialog sheet = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("game_gift_tag")).getDialog();
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.holds(sheet.findViewById(R.id.tv_game_name), "Block Stacker")));
        assertTrue(ModuleScreens.readable(sheet.findViewById(R.id.tv_game_name)));
        assertTrue(ModuleScreens.readable(sheet.findViewById(R.id.tv_play)));
        // the game's icon is a small square, not stretched across the sheet
        android.view.View icon = sheet.findViewById(R.id.iv_game_icon);
        assertTrue(icon.getWidth() + "x" + icon.getHeight(), icon.getWidth() > 0 && icon.getWidth() == icon.getHeight()
                && icon.getWidth() <= 64 * host.getResources().getDisplayMetrics().density);
    }

    /** The gift detail sheet opens on the gift's name and Claim, and shows its description and usage; a claim turns it to a readable Copy. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void giftDetailSheet() throws Exception {
        ModuleJobs.login();
        AppCompatActivity host = host();
        GiftUtils.showGiftDetailDialog("11", host.getSupportFragmentManager());
        assertTrue(ModuleJobs.waitFor(() -> sheetShows(host, "gift_detail_tag", "100 coins")
                && sheetShows(host, "gift_detail_tag", "Enter the code in the game.")));
        android.view.View sheet = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("gift_detail_tag")).getDialog().getWindow().getDecorView();
        android.widget.TextView claim = sheet.findViewById(R.id.btn_receive);
        android.view.View name = sheet.findViewById(R.id.tv_name);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.holds(name, "Starter pack") && ModuleScreens.inView(name)
                && ModuleScreens.inView(claim) && "Claim".contentEquals(claim.getText())));
        ModuleJobs.pause();
        claim.performClick();
        assertTrue(ModuleJobs.waitFor(() -> host.getString(R.string.gift_code_copy).contentEquals(claim.getText())));
        assertTrue(ModuleScreens.inView(claim) && ModuleScreens.readable(claim));
        // the sheet reloads the gift, which now carries the user's code: Copy stays and puts the code on the clipboard
        ModuleJobs.pause();
        assertTrue(host.getString(R.string.gift_code_copy).contentEquals(claim.getText()));
        claim.performClick();
        assertTrue(ClipboardUtils.getClipboardText(host), ClipboardUtils.getClipboardText(host).startsWith("11-"));
    }

    /** The gift description sheet shows the gift's receive progress, readable; its close icon closes it. */
    @Test
    public void giftDescriptionSheet() throws Exception {
        AppCompatActivity host = host();
        GiftEntity gift = ModuleJobs.await(new GiftRepository().getGiftDetail("11")).data.gift;
        GiftUtils.showGiftDescriptionDialog(host, gift);
        assertTrue(ModuleJobs.waitFor(() -> sheetShows(host, "gift-description", "10 of 100 taken")));
        Dialog sheet = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("gift-description")).getDialog();
        assertTrue(ModuleScreens.readable(sheet.findViewById(R.id.tv_gift_progress_text)));
        android.widget.ImageView close = sheet.findViewById(R.id.iv_close);
        assertTrue(ModuleScreens.inView(close) && close.getDrawable() != null);
        close.performClick();
        assertTrue(ModuleJobs.waitFor(() -> !sheet.isShowing()));
    }

    /**
     * The claim-through sheet shows the user's server and role for the gift's game, its Claim readable; a tap on the server
     * opens the server/role picker, its rows on a card centred on the phone's screen (room for several), and a tap on a row picks it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void giftThroughSheet() throws Exception {
        ModuleJobs.login();
        AppCompatActivity host = host();
        GiftUtils.showGiftThroughDialog("12", "2", "Racer bundle", "", host.getSupportFragmentManager());
        assertTrue(ModuleJobs.waitFor(() -> sheetShows(host, "gift_through_dialog_tag", "Server 1")));
        assertTrue(ModuleScreens.readable(((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("gift_through_dialog_tag")).getDialog().findViewById(R.id.btn_dialog_positive))); // CLAIM reads on its ground
        // the server picker shows the server; a tap on it opens the server/role choice
        android.view.View picker = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("gift_through_dialog_tag")).getDialog().findViewById(R.id.ll_server);
        assertTrue(ModuleScreens.inView(picker) && ModuleScreens.holds(picker, "Server 1"));
        ModuleJobs.pause();
        picker.performClick();
        assertTrue(ModuleJobs.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(GiftServerRoleDialogFragment.DIALOG_TAG) != null));
        Dialog roles = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(GiftServerRoleDialogFragment.DIALOG_TAG)).getDialog();
        RecyclerView list = roles.findViewById(R.id.recycler_view);
        assertTrue(ModuleJobs.waitFor(() -> list.getChildCount() > 0 && ModuleScreens.holds(list, "Server 1 - Driver")));
        View row = list.getChildAt(0);
        ModuleScreens.assertOnCard(roles.getWindow().getDecorView(), (View) list.getParent()); // "Server 1 - Driver", "Choose"
        assertTrue(ModuleScreens.inView(row) && list.getHeight() >= 3 * row.getHeight());
        row.performClick();
        assertTrue(ModuleJobs.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(GiftServerRoleDialogFragment.DIALOG_TAG) == null));
        assertTrue(ModuleScreens.holds(picker, "Server 1"));
    }
}
