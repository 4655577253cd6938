/*
 * Game loading screen whose content depends on orientation. After construction, bindGame inflates
 * either the landscape or the portrait layout into this view and fills it in. It loads the game
 * icon with a placeholder, shows the game title, starts the point image's frame animation, and
 * shows a prompt built around one tip picked at random. Each bindGame call inflates another copy
 * of the layout, and the lookups then find the first matching view.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;

public class GBGamePlayerProgressLayout extends RelativeLayout {
    private static final String TAG = GBGamePlayerProgressLayout.class.getSimpleName();

    private Context context;

    private LayoutInflater inflater;
    /**
     * Built once when the class is first loaded, through ResUtils, so ResUtils must be able to
     * resolve strings by then.
     */
    private static final String[] progressTips =
            new String[] {ResUtils.getString(R.string.game_player_progress_tip_0),
                    ResUtils.getString(R.string.game_player_progress_tip_1),
                    ResUtils.getString(R.string.game_player_progress_tip_2),
                    ResUtils.getString(R.string.game_player_progress_tip_3),
                    ResUtils.getString(R.string.game_player_progress_tip_4)};

    private TextView promptView;

    public GBGamePlayerProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public GBGamePlayerProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // In the layout editor no inflater is created, so bindGame can only run in the app itself.
        if (!isInEditMode()) {
            inflater = LayoutInflater.from(this.context);
        }
    }

    public void bindGame(int orientation, GameInfo game) {
        // Only SCREEN_ORIENTATION_LANDSCAPE picks the landscape layout; any other value gets the
        // portrait layout.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            inflater.inflate(R.layout.widget_game_player_progress_land, this);
        } else {
            inflater.inflate(R.layout.widget_game_player_progress_port, this);
        }
        ImageView icon = (ImageView) findViewById(R.id.iv_icon);
        TextView name = (TextView) findViewById(R.id.tv_name);
        final ImageView point = (ImageView) findViewById(R.id.iv_point);
        promptView = (TextView) findViewById(R.id.tv_prompt);

        ImageLoaderHelper.getInstance()
                .displayWithPlaceholder(context, icon, game.getIcon(), R.drawable.icon_default);
        name.setText(game.getTitle());
        // The point image's drawable in both layouts must be an AnimationDrawable, or this cast
        // throws.
        final AnimationDrawable drawable = (AnimationDrawable) point.getDrawable();
        // The start is posted to the view's queue so it runs after the current binding and layout
        // pass instead of inside it.
        point.post(new Runnable() {
            @Override
            public void run() {
                drawable.start();
            }
        });
        String tip =
                progressTips[(int) (progressTips.length * Math.random())];
        String prompt = ResUtils.getString(R.string.game_player_progress_prompt, tip);
        // The prompt and the values R.color.progress_tip, 0 and 5 are handed to
        // StringUtils.createColorSpan, which colors that part of the text.
        promptView.setText(StringUtils.createColorSpan(context, prompt,
                R.color.progress_tip, 0, 5));
    }
}
