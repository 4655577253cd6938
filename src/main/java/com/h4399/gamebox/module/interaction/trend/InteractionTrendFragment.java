/*
 * Shows the paged feed of trends and handles the actions on each row: comment, like, report, and
 * posting a new trend by way of a game search. Posting passes a level check and then an etiquette
 * check. When the etiquette check fails, a rule dialog offers the etiquette screen, and
 * pendingAction records what to resume when the event_etiquette event comes back. Likes go through
 * the view model, and the local count and stored like record change only after the request reports
 * success. Row binders call back into this fragment through TrendItemListener.
 */
package com.h4399.gamebox.module.interaction.trend;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.data.entity.trend.TrendInfoEntity;
import com.h4399.gamebox.module.interaction.data.remote.InteractionUrls;
import com.h4399.gamebox.module.interaction.listener.TrendItemListener;
import com.h4399.gamebox.module.interaction.trend.adapter.InteractionTrendItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

public class InteractionTrendFragment
    extends BasePageListFragment<InteractionTrendViewModel, TrendInfoEntity>
    implements TrendItemListener {

  /**
   * pendingAction always holds one of these three values. ACTION_NONE means an event_etiquette
   * event resumes nothing.
   */
  private static final int ACTION_NONE = 1000;
  private static final int ACTION_ETIQUETTE_PASS = 1001;
  private static final int ACTION_ETIQUETTE_COMMENT = 1002;
  private TextView tipView;
  private ImageView createTrendView;
  private int pendingAction = ACTION_NONE;
  /**
   * Row to open after the etiquette screen on the comment path; it is replaced on each online
   * comment click.
   */
  private TrendInfoEntity pendingTrend;

  public static InteractionTrendFragment newInstance() {
    return new InteractionTrendFragment();
  }

  /**
   * Makes the highlighted part of the tip text open the dynamic page URL, drawn without an
   * underline in a fixed colour.
   */
  private class TrendClickSpan extends ClickableSpan {
    @Override
    public void onClick(View view) {
      RouterHelper.Common.openUrl(InteractionUrls.DYNAMIC_PAGE_URL);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
      super.updateDrawState(paint);
      paint.setUnderlineText(false);
      paint.setColor(Color.parseColor("#00ce88"));
    }
  }

  /**
   * ==============================================================================================
   *
   * <p>===================================== Click Methods
   * ======================================
   *
   * <p>===============================================================================================
   */
  @Override
  public void onCommentClick(TrendInfoEntity item) {
    // Offline clicks stop here with a toast, before pendingTrend is changed.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortResToast(R.string.err_no_network);
      return;
    }
    pendingTrend = item;
    openComment(item);
  }

  @Override
  public void onPraiseClick(TrendInfoEntity item) {
    // The like targets the album id for album trends and the game id for every other type, so a
    // non-album trend must carry gameInfoEntity.
    final String commentId = item.fid;
    final String type = item.type;
    final String targetId;
    if ("album".equals(type)) {
      targetId = item.albumInfoEntity.id;
    } else {
      targetId = item.gameInfoEntity.gameId;
    }
    // Each call returns a new LiveData. If a like is already in flight, it never gets a value and
    // this observer never runs.
    viewModel
        .praise(commentId, type, targetId)
        .observe(
            this,
            new Observer<Boolean>() {
              @Override
              public void onChanged(@Nullable Boolean praiseSuccess) {
                // good must hold a whole number; for example, "12" becomes "13". The new count is
                // then saved locally under the target and comment ids, next to the like record.
                int count = Integer.parseInt(item.good);
                item.good = String.valueOf(++count);
                CommentStorage.getInstance().addLikeRecord(targetId, commentId);
                CommentStorage.getInstance()
                    .saveLikeValue(targetId, commentId, item.good);
                // Redraws every row, since the changed item's position is not tracked here.
                adapter.notifyDataSetChanged();
              }
            });
  }

  @Override
  public void onReportClick(TrendInfoEntity item) {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortResToast(R.string.err_no_network);
      return;
    }
    // Each type maps to its own report kind and label. Comments are reported by fid and remarks by
    // srcId, and any other type does nothing.
    switch (item.type) {
      case "game":
        RouterHelper.UserCenter.openReport(
            getContext(), "comment", "游戏评论", item.fid, item.userName, item.content);
        break;
      case "album":
        RouterHelper.UserCenter.openReport(
            getContext(), "comment", "合集评论", item.fid, item.userName, item.content);
        break;
      case "remark":
        RouterHelper.UserCenter.openReport(
            getContext(), "remark", "合集点评", item.srcId, item.userName, item.content);
        break;
      default:
    }
  }

  private void onPostClick() {
    // The click is tracked before the network check, so offline taps are counted too.
    StatisticsUtils.trackResClick(getActivity(), "post", R.string.event_interaction_trend_post);
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortResToast(R.string.err_no_network);
      return;
    }
    // The etiquette step runs only after the level check allows the user.
    RegularizationUtils.checkLevelOne(
        this.getActivity(),
        new OnRegularizationCallback() {
          @Override
          public void onAllowed() {
            // A passed etiquette test saved on the device skips the server check.
            if (CommentStorage.getInstance().isEtiquetteTested()) {
              RouterHelper.Interaction.openTrendGameSearch(getActivity());
            } else {
              viewModel
                  .checkEtiquette()
                  .observe(
                      InteractionTrendFragment.this,
                      new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean pass) {
                          // On failure the rule dialog opens, and both of its buttons still lead
                          // to the game search. The negative button opens it at once; the positive
                          // button opens it after the etiquette screen sends its event.
                          if (pass) {
                            RouterHelper.Interaction.openTrendGameSearch(getActivity());
                          } else {
                            showRuleDialog();
                          }
                        }
                      });
            }
          }
        });
  }

  private void onCreateTrendClick(View view) {
    onPostClick();
  }

  /**
   * ==============================================================================================
   *
   * <p>===================================== Init Methods
   * =====================================
   *
   * <p>==============================================================================================
   */
  @Override
  protected void initData(View view, Bundle savedInstanceState) {
    super.initData(view, savedInstanceState);
    observeEtiquette();
    // Any refresh event redraws all rows; the payload is not read.
    LiveDataBus.get().with("game_comment_refresh", Boolean.class).observeEvent(this, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean hasComment) {
        adapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    tipView = view.findViewById(R.id.tv_tip);
    createTrendView = view.findViewById(R.id.iv_create_trend);
    tipView.setText(buildExplainText());
    // LinkMovementMethod lets the ClickableSpan inside the tip receive taps.
    tipView.setMovementMethod(LinkMovementMethod.getInstance());
    createTrendView.setOnClickListener(this::onCreateTrendClick);
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return ItemDecorationHelper.createVerticalDivider1px(getActivity());
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter multiTypeAdapter) {
    multiTypeAdapter.register(
        TrendInfoEntity.class, new InteractionTrendItemBinder(this));
    return multiTypeAdapter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.interaction_fragment_trend;
  }

  private void observeEtiquette() {
    // Any event value resumes the pending action and marks the test as done. The action is reset
    // afterwards, so a later event without a new dialog does nothing.
    LiveDataBus.get().with("event_etiquette", Boolean.class).observeEvent(this, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean result) {
        if (pendingAction == ACTION_ETIQUETTE_PASS) {
          RouterHelper.Interaction.openTrendGameSearch(getActivity());
          CommentStorage.getInstance().setEtiquetteTested(true);
        } else if (pendingAction == ACTION_ETIQUETTE_COMMENT) {
          openComment(pendingTrend);
          CommentStorage.getInstance().setEtiquetteTested(true);
        }
        pendingAction = ACTION_NONE;
      }
    });
  }

  private void openComment(TrendInfoEntity item) {
    // Only game and album trends open a comment detail; any other type, such as remark, opens
    // nothing.
    if ("game".equals(item.type)) {
      RouterHelper.Comment.openCommentDetailFull(item.gameInfoEntity.gameId, item.fid, item.type, "", "", "", true);
    } else if ("album".equals(item.type)) {
      RouterHelper.Comment.openCommentDetailFull(item.albumInfoEntity.id, item.fid, item.type, "", "", "", true);
    }
  }

  /**
   * Dialog shown on the posting path after a failed check.
   */
  private void showRuleDialog() {
    new H5AlertDialog.Builder(getActivity())
        .setMessage(ResHelper.getString(R.string.comment_rule_dialog_content))
        .setNegativeButton(ResHelper.getString(R.string.comment_rule_dialog_negative))
        .setPositiveButton(ResHelper.getString(R.string.comment_rule_dialog_positive))
        .setNegativeButtonListener((dialog, which) -> onRuleNegative(dialog, which))
        .setPositiveButtonListener((dialog, which) -> onRulePositive(dialog, which))
        .create()
        .show();
  }

  private void onRulePositive(DialogInterface dialog, int which) {
    // Set before opening the etiquette screen so that the event it sends finds the action to
    // resume.
    pendingAction = ACTION_ETIQUETTE_PASS;
    RouterHelper.Comment.openCommentEtiquette();
    dialog.dismiss();
  }

  private void onRuleNegative(DialogInterface dialog, int which) {
    // Declining the rules still lets the user go on to the game search.
    RouterHelper.Interaction.openTrendGameSearch(getActivity());
    dialog.dismiss();
  }

  /**
   * Same dialog for the comment path. Negative opens the comment straight away; positive sets
   * ACTION_ETIQUETTE_COMMENT so the etiquette event then opens pendingTrend.
   */
  private void showTrendRuleDialog(TrendInfoEntity item) {
    new H5AlertDialog.Builder(getContext())
        .setMessage(ResHelper.getString(R.string.comment_rule_dialog_content))
        .setNegativeButton(ResHelper.getString(R.string.comment_rule_dialog_negative))
        .setPositiveButton(ResHelper.getString(R.string.comment_rule_dialog_positive))
        .setNegativeButtonListener((dialog, which) -> onTrendRuleNegative(item, dialog, which))
        .setPositiveButtonListener((dialog, which) -> onTrendRulePositive(dialog, which))
        .create()
        .show();
  }

  private void onTrendRuleNegative(TrendInfoEntity item, DialogInterface dialog, int which) {
    openComment(item);
    dialog.dismiss();
  }

  private void onTrendRulePositive(DialogInterface dialog, int which) {
    pendingAction = ACTION_ETIQUETTE_COMMENT;
    RouterHelper.Comment.openCommentEtiquette();
    dialog.dismiss();
  }

  private SpannableStringBuilder buildExplainText() {
    final String headString = ResHelper.getString(R.string.txt_trend_explain);
    final String clickString = ResHelper.getString(R.string.txt_trend_explain_high);
    SpannableStringBuilder builder = new SpannableStringBuilder(headString);
    // The span covers the first occurrence of the highlight string inside the full tip. For
    // example, a highlight found at index 10 with length 4 spans 10 to 14. The highlight must
    // appear in the tip, because a start of -1 is not a valid span.
    int start = headString.indexOf(clickString);
    int end = start + clickString.length();
    builder.setSpan(new TrendClickSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
  }
}
