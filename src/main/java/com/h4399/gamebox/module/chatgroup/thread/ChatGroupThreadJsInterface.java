/*
 * Exposes methods that a WebView page calls from JavaScript on a thread detail screen. Each call
 * becomes a dialog, a toast, a route, or a call on the shared ChatGroupThreadDetailViewModel. The
 * constructor takes the host activity and the view model and keeps both for the object's life. The
 * activity supplies dialogs, privacy and level checks, and asset access. The view model holds the
 * thread state (group, thread and poll ids, the maximum number of choices, the paging flag) and
 * performs the network actions. A deletion waits for the positive button of a confirm dialog, and
 * a like must pass two permission gates before it reaches the view model.
 */
package com.h4399.gamebox.module.chatgroup.thread;

import android.content.DialogInterface;
import android.webkit.JavascriptInterface;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 话题的 JS 交互类
 */

public class ChatGroupThreadJsInterface {
  public static final String TAG = "ChatGroupInterfaces"; // 日志标签

  protected H5BaseMvvmActivity activity;
  /**
   * Almost every bridge method reads this without a null check, so the constructor must set it
   * before the page can call in.
   */
  protected ChatGroupThreadDetailViewModel viewModel = null;

  public ChatGroupThreadJsInterface(
      H5BaseMvvmActivity activity,
      ChatGroupThreadDetailViewModel viewModel) {
    this.activity = activity;
    this.viewModel = viewModel;
  }

  @JavascriptInterface
  public String getPostContent() {
    System.out.println("chatGroup ==== viewModel.getPostMessage() = " + viewModel.getPostContent());
    return viewModel.getPostContent();
  }

  /**
   * 跳转话题详情
   */
  @JavascriptInterface
  public void gotoTag() {
    viewModel.openGroup();
  }

  @JavascriptInterface
  public void showToast(String str) {
    ToastUtils.showShortTextToast(str);
  }

  /**
   * 删除评论
   */
  @JavascriptInterface
  public void delComment(final String id) {
    // Only the positive button's handler deletes anything; the negative one only closes the
    // dialog, so cancelling leaves the comment in place.
    new H5AlertDialog.Builder(activity)
        .setMessage(ResHelper.getString(R.string.h5_del_reply_confirm_msg))
        .setPositiveButton(ResHelper.getString(R.string.h5_del_default_text),
            (dialog, which) -> confirmDelComment(id, dialog, which))
        .setNegativeButtonListener((dialog, which) -> dismissDelCommentDialog(dialog, which))
        .create().show();
  }

  private void confirmDelComment(final String id, DialogInterface dialog, int which) {
    // The dialog is dismissed first, so it is already closed when the delete request starts.
    dialog.dismiss();
    viewModel.deleteComment(id);
  }

  private static void dismissDelCommentDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * 删除回复
   */
  @JavascriptInterface
  public void delReply(final String id) {
    new H5AlertDialog.Builder(activity)
        .setMessage(ResHelper.getString(R.string.h5_del_comment_confirm_msg))
        .setPositiveButton(ResHelper.getString(R.string.h5_del_default_text),
            (dialog, which) -> confirmDelReply(id, dialog, which))
        .setNegativeButtonListener((dialog, which) -> dismissDelReplyDialog(dialog, which))
        .create().show();
  }

  private void confirmDelReply(final String id, DialogInterface dialog, int which) {
    dialog.dismiss();
    viewModel.deleteReply(id);
  }

  private static void dismissDelReplyDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /** 点赞 */
  @JavascriptInterface
  public void clickLike() {
    // Stops at the first gate that fails: a failed privacy check ends the call here, and the like
    // is sent only from onAllowed, so a failed level-three check also leaves the post unliked.
    if (!PrivacyManager.getInstance().checkPrivacyLimit(activity)) {
      return;
    }
    RegularizationUtils.checkLevelThree(activity, new OnRegularizationCallback() {
      @Override
      public void onAllowed() {
        viewModel.likePost();
      }
    });
  }

  /**
   * 进入用户详情
   */
  @JavascriptInterface
  public void gotoUserInfo(String userId) {
    RouterHelper.UserCenter.openUserHomepageById(userId);
  }

  private static final String separator = ",";

  @JavascriptInterface
  public void postPoll(String optionCsv) {
    // Returns without any toast or vote when ConditionUtils.checkCanProceed reports false.
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    if (!StringUtils.isBlank(optionCsv)) {
      // Choices are counted by splitting on commas, and String.split drops trailing empty parts,
      // so "3,5," counts as 2. With maxChoice 2, "1,2,3" gives 3 and shows the maximum-choices
      // toast instead of voting.
      int num = optionCsv.split(separator).length;
      if (num > viewModel.maxChoice) {
        ToastUtils.showShortTextToast(ResHelper.getFormattedString(
            R.string.chat_group_thread_poll_max_num_msg, viewModel.maxChoice));
      } else {
        // 投票
        viewModel.votePoll(viewModel.groupId, viewModel.threadId, viewModel.pollId, optionCsv);
      }
    } else {
      // 未选择任何投票选项
      ToastUtils.showShortTextToast(ResHelper.getString(R.string.chat_group_thread_poll_min_num_msg));
    }
  }


  /**
   * 评论
   */
  @JavascriptInterface
  public void postComment(String uid, String nick, String commentId) {
    // Only records which comment and user the next post answers; nothing is sent from here.
    viewModel.setPostTarget(commentId, uid, nick);
  }

  /**
   * 上拉加载下一页
   */
  @JavascriptInterface
  public void loadNextData() {
    // Ignores the call while a page load is running, so repeated requests from the page never
    // start a second load of the same page.
    if (!viewModel.isLoadingMore()) {
      viewModel.loadNextPage();
    }
  }

  /**
   * 进入举报页
   *
   * @param commentId   评论ID
   * @param userId      评论用户ID
   * @param comment     评论内容
   * @param desc        举报描述
   */

  @JavascriptInterface
  public void gotoReport(String commentId, String userId, String comment, String desc) {
    // Every opening or closing img tag, in any letter case, becomes the image placeholder before
    // the second pass strips all other tags, so "a<img src=x>b<b>c</b>" becomes "a[图片]bc".
    comment = comment.replaceAll("(?i)<[/]?img[^>]*>", "[图片]");
    comment = comment.replaceAll("<[^>]+>", "");
    // The extra report data goes in this order: group id, thread id, comment id, then description.
    ArrayList<String> dataList = new ArrayList<>();
    dataList.add(viewModel.groupId);
    dataList.add(viewModel.threadId);
    dataList.add(commentId);
    dataList.add(desc);
    RouterHelper.UserCenter.openReportWithData(
        activity,
        "thread_comment",
        "话题评论",
        userId,
        null,
        comment,
        dataList
    );
  }

  public String readAssetFile(String fileName) {
    try {
      InputStreamReader inputReader = new InputStreamReader(activity.getAssets().open(fileName), "UTF-8");
      BufferedReader bufReader = new BufferedReader(inputReader);
      StringBuilder resultData = new StringBuilder();
      String line;
      while((line = bufReader.readLine())!= null){
        resultData.append(line);
      }
      bufReader.close();
      inputReader.close();
      return resultData.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

}
