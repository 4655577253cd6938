package com.h4399.gamebox.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;
import com.h4399.gamebox.ui.GamePlayActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.PKRankDetailActivity;
import com.h4399.gamebox.ui.SettingsActivity;
import com.h4399.gamebox.ui.web.interfaces.AndroidLoginJsInterfaces;
import com.h4399.gamebox.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The older dialogs and widgets, shown from the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class OldWidgetJobsTest {
    @Rule
    public final OldScreens.Server server = OldScreens.server();

    /**
     * Settings shows the cache size in its row; the confirm dialog (with its Cancel word), a card centred on a phone's
     * screen with its words and buttons seen, empties the image cache on Clear.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void clearCacheConfirmEmptiesImageCache() throws Exception {
        File cached = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache"), "a.0");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        cached.setLastModified(System.currentTimeMillis() - 60000);
        SettingsActivity activity = ModuleJobs.started(Robolectric.buildActivity(SettingsActivity.class).setup()).get();
        GBPersonalCenterItem clear = activity.findViewById(R.id.rl_personal_center_clear);
        TextView tip = clear.findViewById(R.id.text_personal_center_item_tip_text);
        String before = tip.getText().toString();
        assertTrue(before.matches("\\d+\\.\\d\\dKB"));

        clear.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.personal_center_clear_confirm),
                ((TextView) dialog.findViewById(R.id.dlg_message)).getText().toString());
        assertEquals(activity.getString(R.string.txt_cancel), ((TextView) dialog.findViewById(R.id.dlg_btn_negative)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        ModuleScreens.assertOnCard(dialog, R.id.dlg_btn_negative, R.id.dlg_btn_positive);
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(OldScreens.waitFor(() -> !cached.exists() && !before.equals(tip.getText().toString())));
    }

    /**
     * With only a confirm action the dialog shows one button, labelled with the confirm text, which reports itself; a custom view
     * stands in for the message, and a second dialog from the same builder takes it.
     */
    @Test
    public void alertDialogSingleButtonAndCustomView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] clicked = {0};
        TextView custom = new TextView(activity);
        GBAlertDialog.Builder builder = new GBAlertDialog.Builder(activity).setCustomView(custom).setMessage("ignored")
                .setPositiveButtonText("OK").setPositiveButton((d, which) -> clicked[0] = which);
        GBAlertDialog dialog = builder.create();
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.dlg_btn_both).getVisibility());
        assertFalse(dialog.findViewById(R.id.dlg_btn_positive).isShown()); // the pair goes with its layout
        assertEquals(View.GONE, dialog.findViewById(R.id.dlg_message).getVisibility());
        assertTrue(custom.getParent() != null);
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.dlg_btn_single)).getText().toString());
        dialog.findViewById(R.id.dlg_btn_single).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        GBAlertDialog again = builder.create();
        again.show();
        assertEquals(again.findViewById(R.id.dlg_root), custom.getParent());
    }

    /**
     * A score the game's page submits for a signed-in player shows the duel result (GBTitleAlertDialog), a card
     * centred on a phone's screen with its title, text, ranking link and both buttons seen, telling the score's place among the game's
     * scores and, for a score above the player's best (Player One's duel of Block Stacker holds 2800), the best's words; "My duels"
     * opens that duel's ranking, which holds the new best.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void duelResultAfterScore() throws Exception {
        OldScreens.login();
        GamePlayActivity game = OldScreens.open(a -> IntentUtils.openGamePlay(a, OldScreens.game()));
        assertTrue(OldScreens.waitFor(() -> OldScreens.find(game.getWindow().getDecorView(), WebView.class) != null));
        WebView web = OldScreens.find(game.getWindow().getDecorView(), WebView.class);
        AndroidLoginJsInterfaces page = (AndroidLoginJsInterfaces) shadowOf(web).getJavascriptInterface(AndroidLoginJsInterfaces.NAME);
        page.submitScore("1", "900", "");
        assertTrue(OldScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GBTitleAlertDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = dialog.findViewById(R.id.tv_title), link = dialog.findViewById(R.id.tv_link);
        assertEquals(game.getString(R.string.title_alert_dialog_title), title.getText().toString());
        assertEquals(game.getString(R.string.pk_submit_score_sort), link.getText().toString());
        // 900 stands 2nd, below Player Two's 3200, and under Player One's best (her duel's 2800)
        assertEquals(game.getString(R.string.pk_submit_score, "900", "第2名"), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        ModuleScreens.assertOnCard(dialog, R.id.btn_negative, R.id.btn_positive);
        OldScreens.tap(dialog.findViewById(R.id.btn_negative));
        assertFalse(dialog.isShowing());
        page.submitScore("1", "3500", "");
        assertTrue(OldScreens.waitFor(() -> ShadowDialog.getLatestDialog() != dialog));
        Dialog best = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(game.getString(R.string.pk_submit_score_highest, "3500", "第1名"), ((TextView) best.findViewById(R.id.tv_content)).getText().toString());
        OldScreens.tap(best.findViewById(R.id.btn_positive));
        assertFalse(best.isShowing());
        Intent duel = shadowOf(game).getNextStartedActivity();
        assertEquals(PKRankDetailActivity.class.getName(), duel.getComponent().getClassName());
        assertEquals("1", duel.getStringExtra("extra_game_id"));
        assertEquals("902", duel.getStringExtra("extra_pk_id"));
        PKRankDetailActivity detail = OldScreens.start(PKRankDetailActivity.class, duel);
        assertTrue(OldScreens.shows(detail, "Player One"));
        assertTrue(OldScreens.shows(detail, detail.getString(R.string.txt_score, "3500")));
    }
}
