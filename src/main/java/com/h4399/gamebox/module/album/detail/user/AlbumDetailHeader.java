/*
 * Renders the header of a user album detail page from an AlbumDetailEntity: cover, title, up to
 * three tags, hit count, location, owner info, follow button and the game-count row. initViews
 * looks up every view once and bindData fills them, so bindData needs initViews to have run first.
 * Much of the header depends on whether the album owner is the signed-in account. The owner gets
 * the cover-edit click, the add/manage game buttons, the review notice and a one-time fading tip,
 * while anyone else gets the follow button. Cover edits and follow taps go to the
 * AlbumCoverListener, and the page updates the header back through updateFollowState and
 * loadHeaderBg.
 */
package com.h4399.gamebox.module.album.detail.user;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumDetailEntity;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.module.album.data.local.AlbumStorage;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.SpanUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规合集列表页，头部区域的逻辑封装
 */
public class AlbumDetailHeader extends BaseUIViewController<AlbumDetailEntity> {

    private ImageView headerBg;
    private TextView titleView;
    private List<TextView> tagViews;
    private TextView hitCountView;
    private TextView locationView;
    private ImageView headerBgTip;
    private ImageView userIcon;
    private H5MedalTitleItem medalTitle;
    private TextView describeView;
    private TextView describeCheck;
    private TextView followButton;
    private TextView gameCountView;
    private TextView gameAddButton;
    private TextView gameManagerButton;
    private LinearLayout gameListHeader;

    /**
     * Receives cover-edit and follow events. onHeaderClick also casts it to Activity, so the
     * listener must be an Activity.
     */
    private AlbumCoverListener coverListener;

    public AlbumDetailHeader(AlbumCoverListener coverListener, ViewGroup parent) {
        super(parent);
        this.coverListener = coverListener;
    }

    /**
     * Sets text, selected state and background together so the three stay in step.
     * updateFollowState reuses it, mapping status 1 to true.
     */
    private void setFollowButton(TextView textView, boolean follow) {
        if (follow) {
            textView.setText(ResHelper.getString(R.string.txt_follow_1));
            textView.setSelected(true);
            textView.setBackgroundResource(R.drawable.bg_album_follow);
        } else {
            textView.setText("加关注");
            textView.setSelected(false);
            textView.setBackgroundResource(R.drawable.bg_album_unfollow);
        }
    }

    /**
     * A null list returns early and leaves the tag views unchanged. An empty list makes all three
     * INVISIBLE, and tags beyond the third are ignored.
     */
    private void bindTags(List<TagInfoEntity> tagInfoEntities) {
        if (tagInfoEntities == null) {
            return;
        }
        int count = tagInfoEntities.size();
        // tagViews always holds exactly three views (see findViews). With 2 tags, the third view
        // becomes INVISIBLE rather than GONE, so the row keeps its space.
        for (int i = 0; i < 3; i++) {
            if (count >= i + 1) {
                tagViews.get(i).setText(tagInfoEntities.get(i).title);
                tagViews.get(i).setVisibility(View.VISIBLE);
            } else {
                tagViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * For totalCount of 0 or less the whole game-list header is hidden. In that case the owner
     * buttons are not touched.
     */
    private void bindGameCount(String albumId, String userId, int totalCount) {
        if (totalCount > 0) {
            gameListHeader.setVisibility(View.VISIBLE);
            String countStr = String.format(ResHelper.getString(R.string.album_game_count_format), totalCount);
            // The highlight span covers the first occurrence of the count's digits in the
            // formatted text. For example, if the text were "共12款", start would be 1 and end 3,
            // and only "12" would be painted #00ce88.
            int start = countStr.indexOf(String.valueOf(totalCount));
            int end = start + String.valueOf(totalCount).length();
            gameCountView.setText(SpanUtils.highlight(countStr, start, end, Color.parseColor("#00ce88")));

            // Only the album owner can add or manage games. Their click listeners are attached
            // only in this branch.
            if (H5UserManager.getInstance().isCurrentAccount(userId)) {
                gameManagerButton.setVisibility(View.VISIBLE);
                gameAddButton.setVisibility(View.VISIBLE);
                gameManagerButton.setOnClickListener(v -> AlbumDetailHeader.openGameManager(albumId, v));
                gameAddButton.setOnClickListener(v -> AlbumDetailHeader.openGameAdd(albumId, v));
            } else {
                gameManagerButton.setVisibility(View.GONE);
                gameAddButton.setVisibility(View.GONE);
            }

        } else {
            gameListHeader.setVisibility(View.GONE);
        }
    }

    /**
     * The owner id is captured here, and onHeaderClick checks ownership when the header is tapped.
     */
    private void bindHeaderClick(String userId) {
        headerBg.setOnClickListener(v -> onHeaderClick(userId, v));
    }

    /**
     * The avatar and the medal title both open the user's home page with the "album_details"
     * source tag. A blank description falls back to the txt_album_desc_empty string.
     */
    private void bindUserInfo(AlbumDetailEntity entity) {
        ImageUtils.loadUserAvatar(userIcon.getContext(), userIcon, entity.userId);
        medalTitle.setTitles(entity.userName, entity.userMedal);
        medalTitle.setHonorTitle(entity.honor);
        medalTitle.setUserId(entity.userId);
        H5ViewClickUtils.bindUserHomeClick(userIcon, entity.userId, "album_details");
        H5ViewClickUtils.bindUserHomeClick(medalTitle, entity.userId, "album_details");
        String describe = entity.describe;
        if (StringUtils.isBlank(describe)) {
            describe = ResHelper.getString(R.string.txt_album_desc_empty);
        }
        describeView.setText(describe);

        // The review notice shows only to the owner and only when review equals 0.
        if (H5UserManager.getInstance().isCurrentAccount(entity.userId) && entity.review == 0) {
            describeCheck.setVisibility(View.VISIBLE);
        } else {
            describeCheck.setVisibility(View.GONE);
        }


        // The follow button is hidden for the owner. For anyone else, follow == 1 shows the
        // followed state.
        if (!H5UserManager.getInstance().isCurrentAccount(entity.userId)) {
            followButton.setVisibility(View.VISIBLE);
            setFollowButton(followButton, entity.follow == 1);
            followButton.setOnClickListener(v -> onFollowClick(entity, v));
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds tagViews in the order tag 1, 2, 3. This gives bindTags the three-entry list it
     * indexes by position.
     */
    private void findViews(View rootView) {
        tagViews = new ArrayList<>();

        headerBg = rootView.findViewById(R.id.iv_header_bg);
        titleView = rootView.findViewById(R.id.tv_album_title);
        tagViews.add(rootView.findViewById(R.id.tv_tag_1));
        tagViews.add(rootView.findViewById(R.id.tv_tag_2));
        tagViews.add(rootView.findViewById(R.id.tv_tag_3));
        hitCountView = rootView.findViewById(R.id.tv_hit_count);
        locationView = rootView.findViewById(R.id.tv_location);
        headerBgTip = rootView.findViewById(R.id.iv_header_bg_tip);

        userIcon = rootView.findViewById(R.id.iv_user_icon);
        medalTitle = rootView.findViewById(R.id.widget_medal_title);
        describeView = rootView.findViewById(R.id.tv_album_describe);
        describeCheck = rootView.findViewById(R.id.tv_describe_check);
        followButton = rootView.findViewById(R.id.tv_follow_btn);

        gameCountView = rootView.findViewById(R.id.tv_game_count);
        gameAddButton = rootView.findViewById(R.id.tv_game_add);
        gameManagerButton = rootView.findViewById(R.id.tv_game_manager);
        gameListHeader = rootView.findViewById(R.id.ll_game_list_header);
    }

    /**
     * Opens the album manager route for albumId. It is static because it needs no header state.
     */
    private static void openGameManager(String albumId, View v) {
        RouterHelper.Album.openAlbumManager(albumId);
    }

    /**
     * Opens the add-game route for albumId, the same way as openGameManager.
     */
    private static void openGameAdd(String albumId, View v) {
        RouterHelper.Album.openAddGameToAlbum(albumId);
    }

    /**
     * Taps by anyone other than the owner are ignored. For the owner,
     * RegularizationUtils.checkLevelTwo gates the action, and onCoverEdit runs only from its
     * onAllowed callback.
     */
    private void onHeaderClick(String userId, View v) {
        if (!H5UserManager.getInstance().isCurrentAccount(userId)) {
            return;
        }
        // 修改合集封面
        RegularizationUtils.checkLevelTwo((Activity) coverListener, new OnRegularizationCallback() {
            @Override
            public void onAllowed() {
                coverListener.onCoverEdit();
            }
        });
    }

    /**
     * Records a statistics event, then forwards the entity to the listener, which carries out the
     * actual follow request.
     */
    private void onFollowClick(AlbumDetailEntity entity, View v) {
        StatisticsUtils.trackAlbumClick(rootView.getContext(), ResHelper.getString(R.string.event_album_detail_follow));
        coverListener.onFollow(entity);
    }

    /**
     * Shows the cover tip only to the owner and only until AlbumStorage records it as shown. The
     * tip appears at full opacity, waits 2000 ms, then fades from alpha 1 to 0 over 2000 ms.
     */
    private void showHeaderTip(String userId) {
        if (!H5UserManager.getInstance().isCurrentAccount(userId)) {
            return;
        }
        if (AlbumStorage.isAlbumBgTipShown()) {
            return;
        }
        headerBgTip.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(headerBgTip, "alpha", 1, 0);
        animator.setDuration(2000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A 1-to-0 float animation that runs to its end produces exactly 0 on its last
                // frame. That frame hides the tip and saves the flag so later binds skip it. If
                // the animation stops before the end, the flag is not saved.
                if ((float) animation.getAnimatedValue() == 0) {
                    if (headerBgTip != null) {
                        headerBgTip.setVisibility(View.GONE);
                    }
                    AlbumStorage.setAlbumBgTipShown(true);
                }
            }
        });
        animator.setStartDelay(2000);
        animator.start();
    }

    /**
     * 当关注状态发生改变时，更新 View
     *
     * @param status 关注的状态：0-未关注，1-已关注
     */
    public void updateFollowState(int status) {
        setFollowButton(followButton, status == 1);
    }

    /**
     * 加载合集封面图片
     *
     * @param url 封面图片地址
     */
    public void loadHeaderBg(String url) {
        // Loads through displayUrlPlain with the default cover as placeholder, unlike bindData,
        // which uses displayWithoutCrossFade.
        ImageLoaderManager.getInstance().displayUrlPlain(headerBg, url, R.drawable.bg_album_head_default);
        describeCheck.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews(View rootView) {
        findViews(rootView);
    }

    @Override
    protected void bindData(AlbumDetailEntity entity) {
        // A blank cover shows the default drawable directly, without a loader request.
        if (StringUtils.isBlank(entity.cover)) {
            headerBg.setImageResource(R.drawable.bg_album_head_default);
        } else {
            ImageLoaderManager.getInstance().displayWithoutCrossFade(
                    rootView.getContext(), headerBg, entity.cover, R.drawable.bg_album_head_default);
        }
        bindHeaderClick(entity.userId);
        titleView.setText(entity.title);
        bindTags(entity.tagInfoEntities);
        String hits;
        // A blank hit count shows "0". Otherwise formatCountString shortens it before it is
        // inserted into the album_hit_count format.
        if (StringUtils.isBlank(entity.hits)) {
            hits = "0";
        } else {
            hits = DataConvertUtils.formatCountString(entity.hits);
        }

        hitCountView.setText(String.format(ResHelper.getString(R.string.album_hit_count), hits));
        // An empty or null location hides the view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(entity.location)) {
            locationView.setText(entity.location);
            locationView.setVisibility(View.VISIBLE);
        } else {
            locationView.setVisibility(View.GONE);
        }

        bindUserInfo(entity);
        bindGameCount(entity.albumId, entity.userId, entity.gameCount);
        // Runs last and may start the delayed tip animation on headerBgTip.
        showHeaderTip(entity.userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_album_detail_layout;
    }

    /**
     * Implemented by the hosting page. onHeaderClick casts the implementer to Activity, so it has
     * to be one.
     */
    public interface AlbumCoverListener {
        /**
         * 当封面点击时触发
         */
        void onCoverEdit();

        /**
         * 当关注点击时触发
         */
        void onFollow(AlbumDetailEntity entity);
    }
}
