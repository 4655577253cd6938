/*
 * Shows the paged list of square activities, with a toolbar entry that opens the user's own
 * activities. The paged base class supplies the items list and the paging, and this class adds
 * only the title, the adapter and the layout. When the page was opened with the
 * key_activity_origin flag, leaving it by finishPage or by the back key first routes to the square
 * home.
 */
package com.h4399.gamebox.module.square.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.module.square.main.adapter.SquareActivityBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.gamebox.utils.ToolBarUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

@Route(path = "/square/activities")
public class ActivitiesActivity extends BasePageListActivity<ActivitiesViewModel, ActivityEntity> {

    /*来源标记，由参数 key_activity_origin 传入*/
    private boolean activityOrigin;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.square_game_activity);
    }

    @Override
    protected void finishPage() {
        // The square home is requested before the base class finishes the page.
        openHomeIfOrigin();
        super.finishPage();
    }

    private void openHomeIfOrigin() {
        if (activityOrigin) {
            RouterHelper.Square.openSquareHome();
        }
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // Bundle.getBoolean returns false when the key is absent, so the home redirect is off
        // unless the caller sets the flag.
        activityOrigin = arguments.getBoolean("key_activity_origin");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ToolBarUtils.addTextMenuItem(getMenuInflater(), menu,
                R.string.square_my_activity_title, new ToolBarUtils.OnClickListener() {
                    @Override
                    public void onTextClick(TextView menuView) {
                        StatisticsUtils.trackClick(ActivitiesActivity.this, "fuli_activity", "我的活动");
                        RouterHelper.UserCenter.openMyActivities(ActivitiesActivity.this, "", 2);
                    }
                });
        // Returning true makes the menu, with the added text item, visible.
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves the page without finishPage, so it opens the square home here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Requiring a repeat count of 0 means a held back key triggers the redirect once, on
            // the first key event only.
            openHomeIfOrigin();
        }
        // The event still goes to the default handling, so back behaves as usual after the
        // redirect.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.setTag(getClass().getCanonicalName());
        // Each ActivityEntity in the base class's items list is drawn by SquareActivityBinder, and
        // no other item type is registered.
        adapter.register(ActivityEntity.class, new SquareActivityBinder(this));
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_common_activity_list;
    }
}
