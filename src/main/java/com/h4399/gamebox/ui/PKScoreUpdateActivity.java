/*
 * Collects four string extras from the intent and hands them to a score-update fragment as
 * arguments under the same keys. onCreate reads the extras first, then sets up the title bar, then
 * the fragment, because setupFragment copies the fields into the argument bundle at that point.
 * The fragment is committed only into an empty container.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.PKScoreUpdateFragment;
import com.h4399.gamebox.views.TitleBar;

public class PKScoreUpdateActivity extends BaseActivity {

    public static final String pageName = PKScoreUpdateActivity.class.getSimpleName();

    private String gameId;
    /**
     * Defaults to an empty string when extra_anchor is absent, while the other three ids stay
     * null.
     */
    private String anchor = "";
    private String pkId;
    private String detailId;


    private Fragment scoreFragment;

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        loadExtras();

        setupTitleBar();
        setupFragment();
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();

        // Each key is copied only when present, so a missing one keeps the field's default.
        if (extras.containsKey("extra_anchor")) {
            anchor = extras.getString("extra_anchor");
        }
        if (extras.containsKey("extra_detail_id")) {
            detailId = extras.getString("extra_detail_id");
        }
        if (extras.containsKey("extra_game_id")) {
            gameId = extras.getString("extra_game_id");
        }
        if (extras.containsKey("extra_pk_id")) {
            pkId = extras.getString("extra_pk_id");
        }
    }


    private void setupTitleBar() {
        mTitleBar.setTitle(R.string.txt_pk_score_title);
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupFragment() {
        scoreFragment = PKScoreUpdateFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("extra_game_id", gameId);
        args.putString("extra_pk_id", pkId);
        args.putString("extra_detail_id", detailId);
        args.putString("extra_anchor", anchor);
        // setArguments replaces any bundle the factory attached, and it is called before the
        // fragment joins a transaction.
        scoreFragment.setArguments(args);


        // On recreation a fragment already in the container is kept, and the newly built one with
        // fresh arguments is not added.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, scoreFragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return pageName;
    }
}
