/*
 * Lists a game's text comments under a rating header and routes publishing through a
 * comment-etiquette quiz. Picking a star rating passes privacy, network and regularization checks,
 * then either opens the comment editor directly (the quiz is already passed locally or per the
 * server) or shows a rule dialog. That dialog can skip the quiz or open it while recording the
 * intended action in pendingAction. When the quiz page finishes, the "event_etiquette" bus event
 * resumes that action with the stored score or reply target and marks the quiz as taken. Other bus
 * events prepend new comments, rebind rows or change the sort order, and a scroll listener toggles
 * a go-to-top button.
 */
package com.h4399.gamebox.module.comment.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.data.entity.item.CommonLineItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.comment.adapter.CommentTextItemBinder;
import com.h4399.gamebox.module.comment.controller.CommentHeaderController;
import com.h4399.gamebox.module.comment.listener.CommentHeaderListener;
import com.h4399.gamebox.module.comment.listener.CommentListener;
import com.h4399.gamebox.module.comment.model.CommentStarEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.adapter.CommonEmptyItemBinder;
import com.h4399.gamebox.ui.adapter.CommonLineItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.OnVerticalScrollDistanceListener;
import com.h4399.gamebox.utils.PraiseUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.video.H5Video;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Description:游戏详情-游戏评论
 */
@Route(path = "/comment/text")
public class GameTextCommentFragment extends BasePageListFragment<GameTextCommentViewModel, IDisplayItem>
        implements CommentListener, CommentHeaderListener {
    /**
     * Codes for what the etiquette-finished handler resumes: nothing, open the comment editor, or
     * open the reply detail.
     */
    private static final int ACTION_NONE = 1000;
    private static final int ACTION_PUBLISH = 1001;
    private static final int ACTION_REPLY = 1002;
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    private CommentHeaderController headerController;
    private ViewGroup containerView;
    private ImageView goTopButton;
    private String gameId;
    /**
     * Set just before the quiz is opened and reset to ACTION_NONE after every etiquette event, so
     * a second event resumes nothing.
     */
    private int pendingAction = ACTION_NONE;
    private CommentEntity replyTarget;
    /**
     * Holds the star score chosen in onRatingSelected, so the editor can be opened with that score
     * after the quiz finishes.
     */
    private int position;
    private H5AlertDialog ruleDialog;
    /**
     * Target visibility from the most recent animateGoTopButton call; it is applied when an
     * animation ends and again after each data load.
     */
    private boolean goTopVisible = false;

    public static GameTextCommentFragment newInstance(String gameId) {
        GameTextCommentFragment fragment = new GameTextCommentFragment();
        Bundle args = new Bundle();
        args.putString("key_game_id", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_fragment_text;
    }

    @Override
    protected void initData() {
        // Set before delegating so any request the base class issues carries this game id, type
        // "game" and the default "score" order.
        viewModel.setQueryParams(gameId, "game", "score");
        super.initData();
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        gameId = args.getString("key_game_id");
    }

    @Override
    protected void onViewModelReady() {
        super.onViewModelReady();
        viewModel.getStarLiveData().observe(this, this::updateStar);
        LiveDataBus.get().with("game_comment", CommentEntity.class).observeEvent(this,
                this::prependComment);
        LiveDataBus.get().with("event_game_comment_order_changed", String.class)
                .observeEvent(this, this::applyOrder);
        observeRefresh();
        observeEtiquetteFinish();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // containerView must be assigned before createHeaderView runs, because the header
        // controller is built on it.
        containerView = (ViewGroup) view;
        goTopButton = view.findViewById(R.id.iv_go_top);
        super.initView(view, savedInstanceState);
        goTopButton.setOnClickListener(this::onGoTopClick);
        pageListController.addScrollListener(scrollListener);
    }

    @Override
    protected View createHeaderView() {
        // The fragment is passed as CommentHeaderListener, so rating picks and sort changes come
        // back through onRatingSelected and onSortOrderChanged.
        headerController = new CommentHeaderController(containerView, gameId, this);
        return headerController.getRootView();
    }


    private void observeRefresh() {
        LiveDataBus.get().with("game_comment_refresh", Boolean.class).observeEvent(this, aBoolean -> {
            // Rebinds the rows already loaded without fetching anything, for example after a like
            // count changed elsewhere.
            adapter.notifyDataSetChanged();
        });

    }

    private void observeEtiquetteFinish() {
        LiveDataBus.get().with("event_etiquette", Boolean.class).observeEvent(this, aBoolean -> {
            // The score comes from position and the reply target from replyTarget. Either branch
            // also sets the local tested flag, so later ratings skip the server check. The rating
            // is cleared even when no action was pending.
            if (pendingAction == ACTION_PUBLISH) {//发表评论
                RouterHelper.Comment.openGameComment(gameId, position);
                CommentStorage.getInstance().setEtiquetteTested(true);
            } else if (pendingAction == ACTION_REPLY) {//评论回复
                RouterHelper.Comment.openCommentDetail(replyTarget.functionId, replyTarget.commentId, replyTarget.type);
                CommentStorage.getInstance().setEtiquetteTested(true);
            }
            pendingAction = ACTION_NONE;
            headerController.resetRating();
        });
    }


    private void updateStar(CommentStarEntity item) {
        headerController.setData(item);
    }

    private void prependComment(CommentEntity item) {
        // The "no comments" placeholder is dropped first so the new comment doesn't sit above it;
        // for example, [Empty] becomes [new comment] instead of [new comment, Empty].
        if (items.size() > 0 && items.get(0) instanceof CommonEmptyItem) {
            items.remove(0);
        }
        items.add(0, item);
        adapter.notifyDataSetChanged();
    }

    private void applyOrder(String type) {
        headerController.setSortOrder(type);
    }


    private final OnVerticalScrollDistanceListener scrollListener = new OnVerticalScrollDistanceListener() {

        @Override
        public void onVerticalScrolled(int distanceY) {
            // Uses three screen heights as the threshold; on a 2000px-tall screen the button shows
            // at 6000px of scrolling, and below that it hides after a 500ms delay.
            if (distanceY < ScreenUtils.getScreenHeight(GameTextCommentFragment.this.getActivity()) * 3) {
                animateGoTopButton(false, 500);
            } else {
                animateGoTopButton(true, 0);
            }
        }
    };

    private void onGoTopClick(View v) {
        // Jumps straight to the first row, then hides the button with the same delayed hide used
        // for short scroll distances.
        pageListController.scrollToPosition(0);
        animateGoTopButton(false, 500);
    }

    @Override
    protected void onDataLoaded(DataListWrapper<IDisplayItem> items) {
        super.onDataLoaded(items);
        // A load rebuilds the list, so the last requested button state is applied again here.
        goTopButton.setVisibility(goTopVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // One binder is registered for each row type the view model emits: comment entities, the
        // empty placeholder and the separator line.
        adapter.register(CommentEntity.class, new CommentTextItemBinder(this));
        adapter.register(CommonEmptyItem.class, new CommonEmptyItemBinder());
        adapter.register(CommonLineItem.class, new CommonLineItemBinder());
        return adapter;
    }

    @Override
    public void onCommentReply(CommentEntity target) {
        // The privacy check comes first and returns silently; the network check shows a toast
        // before returning.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            return;
        }

        StatisticsUtils.trackResClick(getActivity(), "gamedetails_comments", R.string.event_game_detail_comment_reply);
        // Remembered so the etiquette handler's reply branch can reopen the same comment.
        replyTarget = target;
        RouterHelper.Comment.openCommentDetail(target.functionId, target.commentId, target.type);
    }


    @Override
    public void onCommentReport(CommentEntity target) {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            return;
        }
        StatisticsUtils.trackResClick(getActivity(), "gamedetails_comments", R.string.event_game_detail_comment_report);
        RouterHelper.UserCenter.openReport(getContext(), "comment", "游戏评论", target.commentId, target.userName, target.content);
    }

    @Override
    public void onCommentLike(CommentEntity target) {
        // Unlike reply and report, liking checks privacy but not network availability before
        // calling PraiseUtils.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
            return;
        }
        StatisticsUtils.trackResClick(getActivity(), "gamedetails_comments", R.string.event_game_detail_comment_praise);
        String commentId = target.commentId;
        String type = target.type;
        String functionId = target.functionId;
        PraiseUtils.praiseComment(getActivity(),functionId, commentId, type, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Inside the PraiseUtils callback, the count string is updated in place, for
                // example "12" becomes "13". The like is recorded in storage and all rows are
                // rebound; Integer.parseInt throws if goodCount isn't numeric.
                target.goodCount = String.valueOf(Integer.parseInt(target.goodCount) + 1);
                CommentStorage.getInstance().addLikeRecord(functionId, commentId);
                adapter.notifyDataSetChanged();
                return null;
            }
        });
    }


    @Override
    public void onSortOrderChanged(String order) {
        // The order is stored before reloadData so the reload requests comments in the new order.
        viewModel.setOrder(order);
        viewModel.reloadData();
    }

    /**
     * Builds the same rule dialog as the rating path, but for replies: the negative button opens
     * the reply detail directly, and the positive one opens the quiz.
     */
    private void showRuleDialog(CommentEntity entity) {
        new H5AlertDialog.Builder(getContext())
                .setMessage(ResHelper.getString(R.string.comment_rule_dialog_content))
                .setNegativeButton(ResHelper.getString(R.string.comment_rule_dialog_negative))
                .setPositiveButton(ResHelper.getString(R.string.comment_rule_dialog_positive))
                .setNegativeButtonListener((dialog, which) -> replyAfterRule(entity, dialog, which))
                .setPositiveButtonListener((dialog, which) -> openEtiquetteAfterRule(dialog, which))
                .create().show();
    }

    /**
     * Static because it needs only the entity and the dialog, with no fragment state.
     */
    private static void replyAfterRule(CommentEntity entity, DialogInterface dialog, int which) {
        RouterHelper.Comment.openCommentDetail(entity.functionId, entity.commentId, entity.type);
        dialog.dismiss();
    }

    private void openEtiquetteAfterRule(DialogInterface dialog, int which) {
        // Set before opening the quiz so the "event_etiquette" handler knows to open the reply
        // detail afterwards.
        pendingAction = ACTION_REPLY;
        RouterHelper.Comment.openCommentEtiquette();
        dialog.dismiss();
    }

    /**
     * goTopVisible is updated at once, but visibility only changes when the animation ends after
     * the delay plus 300ms. The end handler reads the field, so it applies whatever state was
     * requested last.
     */
    private void animateGoTopButton(boolean show, int delay) {
        goTopVisible = show;
        ViewCompat
                .animate(goTopButton)
                .setStartDelay(delay)
                .setInterpolator(INTERPOLATOR)
                .setDuration(300L)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Guards the case where the animation ends after the button reference is
                        // gone.
                        if (goTopButton != null) {
                            goTopButton.setVisibility(goTopVisible ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
    }

    @Override
    public void onRatingSelected(int score) {
        // Each early return clears the selected rating so the header doesn't stay in a half-chosen
        // state.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
            headerController.resetRating();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            headerController.resetRating();
            return;
        }

        StatisticsUtils.trackResClick(getActivity(), "gamedetails_comments", R.string.event_game_detail_comment);
        // Stored for the etiquette handler, which opens the editor with this score once the quiz
        // finishes.
        this.position = score;
        RegularizationUtils.checkLevelOne(getActivity(), new OnRegularizationCallback() {
            @Override
            public void onAllowed() {
                //本地是否已经答题过
                if (CommentStorage.getInstance().isEtiquetteTested()) {
                    RouterHelper.Comment.openGameComment(gameId, score);
                    headerController.resetRating();
                } else {
                    //异步答题状态是否已经通过
                    LiveData<Boolean> etiquetteData = viewModel.checkEtiquetteStatus();
                    etiquetteData.observe(GameTextCommentFragment.this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean aBoolean) {
                            // True when the quiz is switched off, was passed on the server, or is
                            // marked as tested locally; see checkEtiquetteStatus.
                            if (aBoolean) {//已答题
                                RouterHelper.Comment.openGameComment(gameId, score);
                            } else {
                                // Any earlier rule dialog is dismissed so repeated ratings don't
                                // stack dialogs.
                                if (ruleDialog != null) {
                                    ruleDialog.dismiss();
                                }
                                ruleDialog = new H5AlertDialog.Builder(getContext())
                                        .setMessage(ResHelper.getString(R.string.comment_rule_dialog_content))
                                        .setNegativeButton(ResHelper.getString(R.string.comment_rule_dialog_negative))
                                        .setPositiveButton(ResHelper.getString(R.string.comment_rule_dialog_positive))
                                        .setNegativeButtonListener((dialog, which) -> publishAfterRule(score, dialog, which))
                                        .setPositiveButtonListener((dialog, which) -> openEtiquetteBeforePublish(dialog, which))
                                        .create();
                                ruleDialog.show();
                                // Reported to H5Video on show; both button handlers report the
                                // dismissal.
                                H5Video.onDialogShown();
                            }
                        }

                        // Negative button: publishes without the quiz, using the rating this
                        // dialog was built for.
                        private void publishAfterRule(int rating, DialogInterface dialog, int which) {
                            H5Video.onDialogDismissed();
                            RouterHelper.Comment.openGameComment(gameId, rating);
                            headerController.resetRating();
                            dialog.dismiss();
                        }

                        // Positive button: records ACTION_PUBLISH before opening the quiz, so the
                        // later event opens the editor with the score saved in position.
                        private void openEtiquetteBeforePublish(DialogInterface dialog, int which) {
                            H5Video.onDialogDismissed();
                            pendingAction = ACTION_PUBLISH;
                            RouterHelper.Comment.openCommentEtiquette();
                            headerController.resetRating();
                            dialog.dismiss();
                        }
                    });
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // Detaches the scroll listener so it stops driving the button after the fragment is
        // destroyed.
        if (pageListController != null) {
            pageListController.removeScrollListener(scrollListener);
        }
        super.onDestroy();
    }
}
