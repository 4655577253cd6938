package com.h4399.gamebox.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.GuestAdapter;
import com.h4399.gamebox.models.GuestInfo;
import com.h4399.gamebox.ui.PersonalHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** The older display widgets bound as their list rows and screens bind them. */
@RunWith(RobolectricTestRunner.class)
public class OldWidgetBindTest {
    /** A guest row shows the avatar, the name with its medal title; tapping the avatar opens the guest's homepage. */
    @Test
    public void guestRowBindsAvatarAndMedalTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        GuestInfo guest = new Gson().fromJson("{\"uid\":\"1002\",\"user_name\":\"Lin\",\"medal\":\"Ace\",\"avatar_dress\":\"\",\"time\":\"09:30\"}", GuestInfo.class);
        GuestAdapter adapter = new GuestAdapter(activity);
        adapter.replaceItems(Collections.singletonList(guest));
        list.setAdapter(adapter);
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Ace", ((TextView) row.findViewById(R.id.tv_medal_title)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_dress).getVisibility());
        row.findViewById(R.id.view_head).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("extra_uid"));
    }

    /** The timer bar's stripe image is tiled 25 times with gaps; it counts to 100% and reports the end on the main thread. */
    @Test
    public void timerProgressBarCountsToEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GBTimerProgressBar bar = new GBTimerProgressBar(activity);
        activity.setContentView(bar);
        // 25 stripes of 8 px with 24 gaps of 8 dp (1 px a dp here)
        Bitmap stripes = ((BitmapDrawable) ((ImageView) bar.findViewById(R.id.loading_bg)).getDrawable()).getBitmap();
        assertEquals(25 * 8 + 24 * 8, stripes.getWidth());
        AtomicBoolean ended = new AtomicBoolean();
        // the end listener may touch views, so it runs on the main thread
        bar.setProgressEndListener(() -> ended.set(Looper.myLooper() == Looper.getMainLooper()));
        bar.startProgress(200);
        for (int i = 0; i < 100 && !ended.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ended.get());
        assertEquals("100%", ((TextView) bar.findViewById(R.id.loading_text)).getText().toString());
    }
}
