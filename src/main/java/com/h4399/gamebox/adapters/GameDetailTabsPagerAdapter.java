/*
 * Supplies the three pages of a game detail screen: intro, comments and a ranking page. getItem
 * picks each fragment class from the comment type, the interaction flag and the game's black and
 * white list status, and hands every fragment the adapter's single shared Bundle. updateIntro must
 * run before the comment and ranking pages are built, since it fills that Bundle and sets gameId
 * and gameInfo. getItemPosition lets comment pages be rebuilt on refresh, so a changed comment
 * type takes effect.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.h4399.gamebox.fragments.GameCommentFragment;
import com.h4399.gamebox.fragments.GameGoodRankingFragment;
import com.h4399.gamebox.fragments.GameIntroFragment;
import com.h4399.gamebox.fragments.GameRankingFragment;
import com.h4399.gamebox.fragments.GameTestRankingFragment;
import com.h4399.gamebox.fragments.ImageCommentFragment;
import com.h4399.gamebox.fragments.InteractionRankingFragment;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamedetail.GameIntroInfo;

public class GameDetailTabsPagerAdapter extends FragmentStatePagerAdapter {
    final int PAGE_COUNT = 3;
    /**
     * Every fragment receives this same Bundle object, so keys written for one page also appear in
     * the other pages' arguments.
     */
    Bundle arguments = new Bundle();
    private String gameId;
    private GameInfo gameInfo;
    /**
     * 0 gives the text GameCommentFragment and 1 the ImageCommentFragment.
     */
    private int commentType = 0; // 默认文字评论类型；
    private int pkType = 0;
    private CommentInfo comment;
    private boolean showInteractionRanking;
    private Context context;
    public static final String GAME_INTRO_KEY = "game_intro";
    public static final String GAME_ID_KEY = "game_id";

    public GameDetailTabsPagerAdapter(FragmentManager fragmentManager, Context context, int commentType, int pkType,
                                      boolean showInteractionRanking, CommentInfo comment) {
        super(fragmentManager);
        this.context = context;
        this.commentType = commentType;
        this.pkType = pkType;
        this.comment = comment;
        this.showInteractionRanking = showInteractionRanking;
    }

    @Override
    public Fragment getItem(int arg) {
        Fragment fragment = null;
        switch (arg) {
            case 0:
                fragment = GameIntroFragment.newInstance();
                fragment.setArguments(arguments);
                break;
            case 1:
                switch (commentType) {
                    case 0:
                        fragment = GameCommentFragment.newInstance();
                        break;
                    case 1:
                        fragment = ImageCommentFragment.newInstance();
                        break;
                    default:
                        break;
                }
                // The literal "game_id" equals GAME_ID_KEY, so this rewrites the id that
                // updateIntro stored.
                arguments.putString("game_id", gameId);
                arguments.putSerializable("extra_comment", comment);
                fragment.setArguments(arguments);
                break;
            case 2:
                if (showInteractionRanking) {
                    fragment = InteractionRankingFragment.newInstance();
                } else {
                    // The black list is checked first, so a game on both lists gets
                    // GameTestRankingFragment.
                    if (GBConfigManager.getInstance().isInBlackList(gameId)) {
                        fragment = GameTestRankingFragment.newInstance();
                    } else if (GBConfigManager.getInstance().isInWhiteList(gameId)) {
                        fragment = GameGoodRankingFragment.loadArguments();
                    } else {
                        fragment = GameRankingFragment.newInstance();
                    }
                }
                arguments.putSerializable("extra_game_info", gameInfo);
                arguments.putInt("extra_pk_type", pkType);
                fragment.setArguments(arguments);
                break;
            // getCount returns 3, so the pager does not request positions above 2; this page would
            // get no arguments.
            default:
                fragment = GameIntroFragment.newInstance();
                break;
        }
        return fragment;
    }

    /**
     * The Bundle is cleared first, then GAME_ID_KEY is written with the id of introInfo's game.
     */
    public void updateIntro(GameIntroInfo introInfo) {
        // Clearing also drops the comment and ranking keys; those pages put them back when getItem
        // builds them.
        arguments.clear();
        arguments.putString(GAME_ID_KEY, introInfo.getGameInfo().getGameId());
        arguments.putSerializable(GAME_INTRO_KEY, introInfo);
        gameInfo = introInfo.getGameInfo();
        gameId = gameInfo.getGameId();
        notifyDataSetChanged();
    }

    public void setCommentType(int type) {
        this.commentType = type;
        notifyDataSetChanged();
    }


    public void setShowInteractionRanking(boolean showInteractionRanking) {
        this.showInteractionRanking = showInteractionRanking;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Comparing class names matches only these exact classes, not subclasses. POSITION_NONE
        // makes the pager destroy and recreate them on notifyDataSetChanged, which is how
        // setCommentType switches between text and image comments.
        if (object.getClass().getName().equals(GameCommentFragment.class.getName())
                || object.getClass().getName().equals(ImageCommentFragment.class.getName())) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
