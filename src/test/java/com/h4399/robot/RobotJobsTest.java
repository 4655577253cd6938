package com.h4399.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.test.core.app.ApplicationProvider;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.view.EmojiIndicatorView;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.foundation.DeviceUuidGenerator;
import com.h4399.robot.tools.storage.SimpleStorageHelper;
import com.h4399.robot.uiframework.banner.adapter.CBPageAdapter;
import com.h4399.robot.uiframework.banner.helper.CBLoopScaleHelper;
import com.h4399.robot.uiframework.banner.holder.CBViewHolderCreator;
import com.h4399.robot.uiframework.banner.holder.Holder;
import com.h4399.robot.uiframework.banner.view.CBLoopViewPager;
import com.h4399.robot.uiframework.widget.DigitKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The robot library's jobs as the app's screens use them. */
@RunWith(RobolectricTestRunner.class)
public class RobotJobsTest {

    public static class SecondActivity extends Activity {
    }

    /** The chat bar opens its editor, sends three or more characters only, and opens the emoji page, whose page dot stays selected. */
    @Test
    public void emojiKeyboardSendsAndOpensEmojiPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmotionsKeyBoard keyboard = new EmotionsKeyBoard(activity, null);
        activity.setContentView(keyboard);
        final List<String> sent = new ArrayList<>();
        keyboard.setSendListener(sent::add);
        shadowOf(Looper.getMainLooper()).idle();

        keyboard.findViewById(R.id.toolbox_btn_hint).performClick();
        assertEquals(View.VISIBLE, keyboard.getEditText().getVisibility());
        keyboard.getEditText().setText("ab");
        keyboard.findViewById(R.id.toolbox_btn_send).performClick();
        assertEquals(activity.getString(R.string.msg_edit_less_three_char), ShadowToast.getTextOfLatestToast());
        keyboard.getEditText().setText("hello");
        keyboard.findViewById(R.id.toolbox_btn_send).performClick();
        assertEquals(Arrays.asList("hello"), sent);

        keyboard.findViewById(R.id.toolbox_btn_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) keyboard.findViewById(R.id.toolbox_btn_face)).isChecked());
        EmojiIndicatorView dots = keyboard.findViewById(R.id.pager_point);
        dots.updateSelection(0, 0);
        assertEquals(0xFF546E7A, ((GradientDrawable) dots.getChildAt(0).getBackground()).getColor().getDefaultColor());
        assertTrue(keyboard.handleBackKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(((CheckBox) keyboard.findViewById(R.id.toolbox_btn_face)).isChecked());
    }

    /** The device id is a stored 8-4-4-4-12 hex id; the udid needs the phone-state permission. */
    @Test
    public void deviceIdStoredAndUdidNeedsPermission() {
        String id = DeviceUuidGenerator.getDeviceId();
        assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(id, SimpleStorageHelper.getInstance("pref_device.xml", 2).getString("device_id", ""));
        assertEquals(id, DeviceUuidGenerator.getDeviceId());

        assertEquals("", DeviceUuidGenerator.getUdid());
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String[] parts = new String(Base64.decode(DeviceUuidGenerator.getUdid(), Base64.NO_WRAP)).split("\\|");
        assertEquals(5, parts.length);
        assertEquals(32, parts[1].length());
    }

    /** The looping banner shows three copies of its pages and reports real positions. */
    @Test
    public void loopingBannerMapsToRealPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CBLoopViewPager pager = new CBLoopViewPager(activity);
        pager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        CBPageAdapter<String> adapter = new CBPageAdapter<>(new CBViewHolderCreator() {
            public int getLayoutId() { return android.R.layout.simple_list_item_1; }
            public Holder createViewHolder(View itemView) {
                return new Holder<String>(itemView) {
                    protected void initView(View itemView) { }
                    public void bindData(String data) { ((TextView) itemView).setText(data); }
                };
            }
        }, Arrays.asList("a", "b", "c"), true);
        final List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(clicks::add);
        pager.setAdapter(adapter);
        CBLoopScaleHelper helper = new CBLoopScaleHelper();
        helper.setInitialPosition(adapter.getRealCount());
        helper.attach(pager);
        activity.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(9, adapter.getItemCount());
        assertEquals(0, helper.getRealPosition());
        helper.scrollTo(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, helper.getCurrentPosition());
        assertEquals(1, helper.getRealPosition());
        View page = pager.getLayoutManager().findViewByPosition(7);
        assertEquals("b", ((TextView) page).getText().toString());
        page.performClick();
        assertEquals(Arrays.asList(1), clicks);
        pager.setAdapter(new CBPageAdapter<String>(null, new ArrayList<String>(), false));
        assertEquals(0, helper.getRealPosition());
    }

    /**
     * The teen-mode digit keyboard types digits, deletes, and collapses on its key or on back, also before its page has
     * handed it a listener.
     */
    @Test
    public void digitKeyboardTypesDeletesAndCollapses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DigitKeyboard keyboard = new DigitKeyboard(activity);
        activity.setContentView(keyboard);
        List<View> leaves = new ArrayList<>();
        collect(keyboard, leaves);
        for (View v : leaves) {
            if (v instanceof TextView && "收起".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        assertEquals(View.GONE, keyboard.getVisibility());
        keyboard.setVisibility(View.VISIBLE);
        assertTrue(keyboard.handleBackKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        keyboard.setVisibility(View.VISIBLE);
        final List<String> keys = new ArrayList<>();
        keyboard.setOnDigitKeyboardClickListener(new DigitKeyboard.DigitKeyboardClickListener() {
            public void onDigitClick(String digit) { keys.add(digit); }
            public void delete() { keys.add("del"); }
            public void onCollapse() { keys.add("collapse"); }
        });
        for (View v : leaves) {
            if (v instanceof TextView && "5".contentEquals(((TextView) v).getText()) || v instanceof ImageView) {
                v.performClick();
            }
        }
        assertEquals(Arrays.asList("5", "del"), keys);
        assertTrue(keyboard.handleBackKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, keyboard.getVisibility());
        assertEquals("collapse", keys.get(2));
        assertFalse(keyboard.handleBackKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    private static void collect(ViewGroup group, List<View> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            } else {
                out.add(child);
            }
        }
    }

    /** The app's activity stack follows activities as they start and end; finish by class, exit. */
    @Test
    public void activityStackFollowsActivities() {
        ActivityStackManager stack = ActivityStackManager.getInstance();
        int before = stack.getActivityCount();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<SecondActivity> second = Robolectric.buildActivity(SecondActivity.class).setup();
        assertSame(second.get(), stack.getTopActivity());
        assertEquals(before + 2, stack.getActivityCount());

        stack.finishActivityByClass(SecondActivity.class);
        assertTrue(second.get().isFinishing());
        assertSame(first, stack.getTopActivity());
        second.pause().stop().destroy();
        assertNotEquals(second.get(), stack.getTopActivity());

        stack.exitApp(first);
        assertTrue(first.isFinishing());
        assertEquals(0, stack.getActivityCount());
    }
}
