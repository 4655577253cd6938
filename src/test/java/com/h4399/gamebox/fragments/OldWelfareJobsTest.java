package com.h4399.gamebox.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.pk.PKScoreInfo;
import com.h4399.gamebox.ui.ActivityDetailActivity;
import com.h4399.gamebox.ui.MyGameGiftActivity;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.PKScoreUpdateActivity;
import com.h4399.gamebox.util.IntentUtils;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older welfare, gift, score and event screens (old-b's fragments in their hosts). */
@RunWith(RobolectricTestRunner.class)
public class OldWelfareJobsTest {
    @Rule
    public final OldScreens.Server server = OldJobs.server();

    /** An event's detail, opened from the events list, shows its description; its "More events" goes back to the list. */
    @Test
    public void eventDetail() throws Exception {
        Bundle args = new Bundle();
        args.putString("extra_activity_id", "81");
        args.putString("extra_activity_title", "Winter event");
        args.putString("extra_activity_name", "ui.ActivityListActivity"); // as ActivityListAdapter passes it
        ActivityDetailActivity activity = OldJobs.open(a -> IntentUtils.openActivityDetail(a, args));
        OldScreens.hosts(activity, "Winter event");
        assertTrue(OldJobs.showsSoon(activity, "Play three games this week."));
        assertTrue(OldJobs.showsSoon(activity, activity.getString(R.string.activity_detail_more_events)));
        OldJobs.click(activity, activity.getString(R.string.activity_detail_more_events));
        assertTrue(activity.isFinishing());
    }

    /** The welfare host's gift tab claims a gift, whose row then offers Copy; it is then among my gifts. */
    @Test
    public void claimGiftFromWelfare() throws Exception {
        OldJobs.login();
        WelfareFragment welfare = WelfareFragment.newInstance(0);
        FragmentActivity activity = OldJobs.host(welfare);
        welfare.setUserVisibleHint(true);
        List<GameGiftInfo> gifts = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("Starter pack", gifts.get(0).getTitle());
        ListView list = activity.findViewById(R.id.lv_gamelist);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_gamelist_item_receive).performClick();
        assertTrue(OldJobs.waitFor(() -> server.received().toString().contains("/service/gift/getCode/hdid/11/")));
        // the claimed gift's row offers its code to copy
        assertTrue(OldJobs.waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.btn_gamelist_item_copy).getVisibility() == android.view.View.VISIBLE));
        MyGameGiftActivity mine = OldJobs.open(a -> IntentUtils.startActivityClass(a, MyGameGiftActivity.class));
        OldScreens.hosts(mine, R.string.personal_center_gift);
        List<GameGiftInfo> codes = OldJobs.items(mine, R.id.lv_gamelist);
        assertEquals("Starter pack", codes.get(0).getTitle());
    }

    /** The score updates of one PK detail row (PK 901's row 1201, as PKDetailPagerFragment passes it). */
    @Test
    public void pkScoreUpdates() throws Exception {
        PKScoreUpdateActivity activity = OldJobs.open(a -> IntentUtils.openPkScoreUpdate(a, "901", "1201", "1", null));
        OldScreens.hosts(activity, R.string.txt_pk_score_title);
        List<PKScoreInfo> updates = OldJobs.items(activity, R.id.lv_gamelist);
        assertEquals("2026-12-10 20:00", updates.get(0).getTime());
        // the row's avatars, scores and time each have a place of their own: none drawn over another
        ListView list = activity.findViewById(R.id.lv_gamelist);
        View row = list.getChildAt(list.getHeaderViewsCount());
        int[] ids = {R.id.iv_challenger, R.id.tv_challenger_status, R.id.tv_time, R.id.tv_champion_status, R.id.tv_champion};
        for (int i = 0; i < ids.length; i++) {
            for (int j = i + 1; j < ids.length; j++) {
                assertFalse(Rect.intersects(box(row.findViewById(ids[i])), box(row.findViewById(ids[j]))));
            }
        }
    }

    private static Rect box(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** The score usage record, opened from the sign-in page. */
    @Test
    public void scoreUsageRecord() throws Exception {
        OldJobs.login();
        Activity sign = OldJobs.open(a -> IntentUtils.openSign(a, 1, 0));
        // the date line shows its three dates side by side, each whole below its point
        RecyclerView dates = sign.findViewById(R.id.rv_date_line);
        assertTrue(OldJobs.waitFor(() -> {
            OldScreens.frame(sign.getWindow().getDecorView());
            return dates.getChildCount() == 3;
        }));
        for (int i = 0; i < 3; i++) {
            View day = dates.getChildAt(i);
            TextView date = day.findViewById(R.id.tv_date_line_time);
            assertTrue(date.getText().length() > 0 && date.getHeight() >= date.getLineHeight() && date.getBottom() <= day.getHeight());
            assertTrue(date.getTop() >= day.findViewById(R.id.iv_date_line_point).getBottom());
        }
        sign.findViewById(R.id.btn_sign_use_record).performClick();
        Activity record = OldJobs.next();
        assertTrue(OldJobs.showsSoon(record, "Daily sign-in"));
        assertEquals(1, OldJobs.asked(server, "/v14/score/useLog/p/"));
        assertEquals(View.GONE, record.findViewById(R.id.tv_no_usage_record).getVisibility());
    }

}
