/*
 * Shows a gift list under a title bar: gifts for one game when the intent carries extra_game_info,
 * otherwise gifts for all games. onCreate first sets a default title, then initContent may replace
 * the title with the game's name, picks the fragment and reads the source flag, and finally
 * initFragment places the fragment. When the flag is 4399, leaving through either the title bar
 * back button or the system back key also opens the main screen via IntentUtils.openMainClearTop.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.AllGameGiftFragment;
import com.h4399.gamebox.fragments.GameGiftFragment;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.TitleBar;

public class GameGiftActivity extends BaseActivity {

    private static final String TAG = GameGiftActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Built by initContent; it is added to the container only when the container is empty.
     */
    private Fragment contentFragment;

    /**
     * Stays 0 unless the intent carries extra_flag; only the value 4399 changes how this screen is
     * left.
     */
    private int sourceFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        getWindow().setBackgroundDrawable(null);

        // initTopBar must come before initContent, which overrides the default title, and
        // initContent must come before initFragment, which adds the fragment initContent created.
        initTopBar();
        initContent();
        initFragment();
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    private void initContent() {
        if (getIntent().hasExtra("extra_game_info")) {
            GameInfo gameInfo = (GameInfo) getIntent().getSerializableExtra("extra_game_info");
            // The game_gift_game_name format string receives the game's title.
            mTopBar.setTitle(String.format(getString(R.string.game_gift_game_name), gameInfo.getTitle()));
            contentFragment = GameGiftFragment.newInstance(gameInfo);
        } else {
            contentFragment = AllGameGiftFragment.newInstance();
        }

        if (getIntent().hasExtra("extra_flag")) {
            sourceFlag = getIntent().getIntExtra("extra_flag", -1);
        }
    }

    private void initTopBar() {
        mTopBar.setTitle(R.string.game_gift_name);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag set to 4399 the main screen is opened before this activity
                // finishes.
                if (sourceFlag == 4399) {
                    IntentUtils.openMainClearTop(GameGiftActivity.this);
                }
                finish();
            }
        });
    }

    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment mFragment = fm.findFragmentById(R.id.container);
        // When a fragment is already in the container, it is kept and contentFragment is not
        // added.
        if (mFragment == null) {
            fm.beginTransaction()
                    .replace(R.id.container, contentFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, and then the main screen is opened when the flag is
        // 4399, matching the title bar back button.
        if (sourceFlag == 4399) {
            IntentUtils.openMainClearTop(GameGiftActivity.this);
        }
    }


}
