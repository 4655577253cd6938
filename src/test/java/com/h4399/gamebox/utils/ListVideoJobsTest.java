package com.h4399.gamebox.utils;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.ui.OldScreens;
import com.h4399.gamebox.ui.widget.CustomH5VideoStd;
import com.h4399.robot.thirdpart.video.H5Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The list players (CustomH5VideoStd) and their autoplay on scroll (ScrollCalculatorHelper), on the web-game home's data. */
@RunWith(RobolectricTestRunner.class)
public class ListVideoJobsTest {
    /** The recommended game's video on the local server's web-game home. */
    private static final String VIDEO = "http://cdn.gamebox.example/video/2.mp4";

    @Rule
    public final OldScreens.Server server = OldScreens.routed();

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        H5Video.releaseAllVideos();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** When the web-game list comes to rest with the recommended game's video wholly on screen, the video starts. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void videoStartsWhenListSettles() throws Exception {
        FragmentActivity activity = ModuleJobs.open("/home/webGame", new Bundle());
        View root = activity.getWindow().getDecorView();
        assertTrue(ModuleJobs.waitFor(() -> find(root, CustomH5VideoStd.class) != null));
        CustomH5VideoStd video = find(root, CustomH5VideoStd.class);
        View row = video;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // the user brings the card to the top, then a short fling back comes to rest with it wholly shown
        list.scrollToPosition(list.getChildAdapterPosition(row));
        ModuleJobs.settle();
        list.smoothScrollBy(0, -1);
        assertTrue(ModuleJobs.waitFor(() -> video.state == H5Video.STATE_PREPARING || video.state == H5Video.STATE_PLAYING));
        activity.finish();
    }
}
