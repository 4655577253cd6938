/*
 * Routed single-fragment screen that hosts GiftZoneFragment under the gift-welfare title and adds
 * a text toolbar item for the user's own gifts.
 */
package com.h4399.gamebox.module.gift.zone;

import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.gamebox.utils.ToolBarUtils;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/gift/zone")
public class GiftZoneActivity extends H5SingleFragmentActivity {
    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.game_welfare_gift);
    }

    @Override
    protected Fragment createFragment() {
        return GiftZoneFragment.newInstance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tapping the item opens the my-welfare page at index 1 and records a gift statistics
        // event labelled with the item's title. Returning true keeps the menu displayed.
        ToolBarUtils.addTextMenuItem(getMenuInflater(), menu, R.string.my_gift_title,
                new ToolBarUtils.OnClickListener() {
                    @Override
                    public void onTextClick(TextView tv) {
                        //我的礼包
                        RouterHelper.UserCenter.openMyWelfareAt(GiftZoneActivity.this, 1);
                        StatisticsUtils.trackFuliGifts(GiftZoneActivity.this,
                                ResHelper.getString(R.string.my_gift_title));
                    }
                });
        return true;
    }
}
