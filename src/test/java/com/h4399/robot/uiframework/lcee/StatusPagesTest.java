package com.h4399.robot.uiframework.lcee;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.controller.PageStatusController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen's status controller puts the loading, error and empty pages over its content and
 * back, and a tap on the error page asks for a reload.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusPagesTest {

    private int reloads;

    @Test
    public void statusPagesSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView content = new TextView(activity);
        root.addView(content);
        activity.setContentView(root);

        PageStatusController controller = new PageStatusController(content, v -> reloads++);
        controller.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_page_state_loading).getVisibility());
        assertEquals(View.VISIBLE, ((View) root.findViewById(R.id.iv_page_state_loading).getParent()).getVisibility());

        controller.showError("no network");
        View error = root.findViewById(R.id.error_layout);
        TextView message = root.findViewById(R.id.tv_page_state_error_msg);
        assertEquals("no network", message.getText().toString());
        assertEquals(View.GONE, ((View) root.findViewById(R.id.iv_page_state_loading).getParent()).getVisibility());
        error.performClick();
        assertEquals(1, reloads);

        controller.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
