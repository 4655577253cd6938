/*
 * Central click and text-span helpers for the app's views. They turn URLs, game ids, game entities
 * and user ids into click listeners that route through RouterHelper or ARouter, sending statistics
 * events along the way. The span half scans comment or reply text for each user's nickname and
 * attaches clickable spans. Each span's callback comes from createUserSpanCallback, which passes
 * taps to onUserSpanClick and on to the user homepage. Bind methods replace any listener already
 * on the view. The span setters reset the focus and click flags after installing
 * CustomLinkMovementMethod, so those two steps must stay in that order.
 */
package com.h4399.gamebox.utils;

import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.read.ReadModeDialog;
import com.h4399.gamebox.ui.spannable.ClickTopicSpan;
import com.h4399.gamebox.ui.spannable.CustomLinkMovementMethod;
import com.h4399.gamebox.ui.spannable.SpanClickCallBack;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.SpanUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.logger.PrettyLogger;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

/**
 * H5通用跳转帮助类
 */
public class H5ViewClickUtils {
  /**
   * User id treated as "no user"; the bind methods and onUserSpanClick skip routing for it.
   */
  private static final String ZERO_ID = "0";
  private static final String TAG = "H5ViewClickUtils";

  /**
   * 专题跳转<br/>
   * 要支持HTTP协议和模块跳转
   */
  public static void jumpToPage(String url) {
    PrettyLogger.d("testad", "ad clicadJumpToPagek....." + url);
    if (StringUtils.isBlank(url)) {
      return;
    }
    // Any URL starting with "http", which includes "https", opens as a web page; everything else
    // is parsed as an ARouter route URI.
    if (url.startsWith("http")) {
      RouterHelper.Common.openUrl(url);
    } else {
      // Only route URIs go through the rapid-click check; web URLs open on every tap.
      if (ConditionUtils.isRapidClick()) {
        return;
      }
      // Navigation starts with a null context and a callback whose four hooks are empty, so found,
      // lost, arrival and interrupt outcomes cause no reaction here.
      ARouter.getInstance().build(Uri.parse(url)).navigation(null, new NavigationCallback() {
        @Override
        public void onFound(Postcard postcard) {

        }

        @Override
        public void onLost(Postcard postcard) {

        }

        @Override
        public void onArrival(Postcard postcard) {

        }

        @Override
        public void onInterrupt(Postcard postcard) {

        }
      });
    }
  }

  /**
   * 进入游戏详情
   */
  public static void bindGameClick(final View view, final String gameId, final String trackName) {
    // An empty view or game id returns early and leaves the view untouched, so any listener it
    // already has stays in place.
    if (ObjectUtils.isEmpty(view) || ObjectUtils.isEmptyString(gameId)) {
      PrettyLogger.d(TAG, "view is empty or gameId is empty");
      return;
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The statistic is sent before navigation, using the clicked view's context and the
        // trackName captured at bind time.
        StatisticsUtils.trackGameEntrance(v.getContext(), trackName);
        RouterHelper.Game.openGameDetail(gameId);
      }
    });
  }

  /**
   * 绑定游戏按钮点击，打开游戏
   */
  public static void bindGameButton(Button button, final GameInfoEntity entity, final String eventName) {
    if (ObjectUtils.isEmpty(button) || ObjectUtils.isEmpty(entity)) {
      PrettyLogger.d(TAG, "button is empty or gameId is empty");
      return;
    }
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Until the privacy-policy flag is set, a tap shows the read-mode dialog instead of
        // opening the game, and games whose mainType is "apply_game" get the browse-only variant.
        // The cast requires the button's context to be a FragmentActivity.
        if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
          ReadModeDialog readModeDialog = new ReadModeDialog();
          readModeDialog.setBrowseOnly(entity.mainType.equals("apply_game"));
          readModeDialog.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), "read-mode");
          return;
        }
        openGame(v, entity, eventName);
      }
    });
  }

  /**
   * 打开游戏
   */
  public static void openGame(View v, GameInfoEntity entity, String eventName) {
    // play == 1 marks a trial both here, for tracking, and below, for choosing the playground
    // route, so the two checks must change together.
    if (entity.play == 1) {
      StatisticsUtils.trackGameTrial(v.getContext(), eventName);
    } else {
      StatisticsUtils.trackPlay(v.getContext(), eventName);
    }
    // Web games and trials open the playground with the full entity and a fixed message string;
    // all other games go through openPlaygroundGame.
    if ("web".equals(entity.gameType) || 1 == entity.play) {
      RouterHelper.Game.openPlaygroundWithInfo(v.getContext(), entity, "登录失败");
    } else {
      RouterHelper.Game.openPlaygroundGame(entity);
    }
  }

  //region SPANS

  //region SPANS CLICK

  /**
   * 获取默认的点击响应
   */
  public static SpanClickCallBack<UserInfo> createUserSpanCallback() {
    // Each call returns a new callback that only forwards to onUserSpanClick, so span taps behave
    // the same wherever the spans are built.
    return (view, userInfo, isClickPhotoButton) -> {
      onUserSpanClick(view, userInfo, isClickPhotoButton);
    };
  }

  /**
   * 进入用户主页
   * 使用范围：正文，用户列表
   */
  public static void bindUserCenterClick(View view, final String userid) {
    // A user id is routable only if it is non-blank and is neither "0" nor "-1". Otherwise the
    // listener is cleared, so a reused view does not keep the handler of an earlier user.
    if (view != null && !ZERO_ID.equals(userid) && !"-1".equals(userid) && !StringUtils.isBlank(userid)) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          RouterHelper.UserCenter.openUserHomepageById(userid);
        }
      });
    } else if (view != null) {
      view.setOnClickListener(null);
    }
  }

  /**
   * 点击用户列表中的用户头像或用户昵称进入用户主页
   * ！！！ 这里传入的参数是每一项的用户信息里的用户id
   */
  public static void bindUserHomeClick(View view, final String userid, final String eventName) {
    // Same id rules as bindUserCenterClick, plus a click statistic labelled with the
    // user-home-enter string resource before navigating.
    if (view != null && !ZERO_ID.equals(userid) && !"-1".equals(userid) && !StringUtils.isBlank(userid)) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          StatisticsUtils.trackClick(v.getContext(), eventName, ResHelper.getString(R.string.event_user_home_user_enter));
          RouterHelper.UserCenter.openUserHomepageById(userid);
        }
      });
    } else if (view != null) {
      view.setOnClickListener(null);
    }
  }

  /**
   * 点击贴吧、评论中@进入用户主页
   */
  private static void onUserSpanClick(View view, UserInfo userInfo, boolean isClickPhotoButton) {
    // Only null and the "0" id are filtered here, unlike the bind methods, which also reject "-1"
    // and blank ids; the view and the photo-button flag are not consulted.
    if (userInfo != null && !ZERO_ID.equals(userInfo.getUserId())) {
      RouterHelper.UserCenter.openUserHomepageById(userInfo.getUserId());
    }
  }
  //endregion

  //region SPANS SHOW
  public static void setReplyUserSpans(EmojiTextView view, String content, List<UserInfo> replyUser, boolean isEmojText) {
    // Uses the shared reply-user color resource for the nickname spans.
    setReplyUserSpansWithColor(view, content, replyUser, isEmojText, ResHelper.getColor(R.color.txt_reply_user));
  }

  /**
   * 配置评论、回复、私信的@span
   */
  public static void setReplyUserSpansWithColor(EmojiTextView view, String content, List<UserInfo> replyUser, boolean isEmojText, int color) {
    // With a null or empty user list, the raw content is set as plain text, without HTML parsing
    // even when isEmojText is true.
    if (replyUser != null && replyUser.size() > 0) {
      // When isEmojText is set, the content is parsed as HTML first, so nicknames are searched in
      // the rendered text rather than in the markup.
      SpannableStringBuilder style = new SpannableStringBuilder(isEmojText ? Html.fromHtml(content) : content);
      int size = replyUser.size();
      for (int i = 0; i < size; i++) {
        String word = replyUser.get(i).getNickName();
        if (word == null) {
          word = "";
        }
        // Only the first occurrence of each nickname is linked. For "@Tom hi @Tom" and nickname
        // "Tom", index is 1 and the span covers [1, 4), leaving the second mention plain. A null
        // nickname becomes "", whose indexOf is 0, giving an empty span at the start.
        int index = style.toString().indexOf(word);
        if (index != -1) {
          int len = word.length() + index;
          // 增加@用户的显示样式
          style.setSpan(new ClickTopicSpan<>(replyUser.get(i), color, createUserSpanCallback()), index, len,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
      }
      if (view != null) {
        // setMovementMethod routes touches to the ClickTopicSpan instances and also switches
        // focusable, clickable and long-clickable on, so the three resets below must come after
        // it.
        view.setMovementMethod(CustomLinkMovementMethod.getInstance());
        view.setFocusable(false);
        view.setClickable(false);
        view.setLongClickable(false);
        view.setText(style);
      }
    } else if (view != null) {
      view.setText(content);
    }
  }

  public static void setCommentSpans(EmojiTextView view, String content, List<UserInfo> users, String colorText, boolean isEmojText, boolean isShowSpecial) {
    setCommentSpansWithColor(view, content, users, isEmojText, ResHelper.getColor(R.color.txt_reply_user), colorText, isShowSpecial);
  }

  /**
   * Differs from the reply variant by an optional owner badge, a highlighted colorText substring
   * and INCLUSIVE_EXCLUSIVE nickname spans.
   */
  public static void setCommentSpansWithColor(EmojiTextView view, String content, List<UserInfo> users, boolean isEmojText, int color, String colorText, boolean isShowSpecial) {
    // Plain text is used only when the special flag is off and there are no users. With
    // isShowSpecial on, the styled path runs even for an empty or null list, still applying
    // colorText and the movement method.
    if (!isShowSpecial && (users == null || users.size() <= 0)) {
      if (view != null) {
        view.setText(content);
      }
    } else {
      SpannableString style = new SpannableString(isEmojText ? Html.fromHtml(content) : content);
      if (users != null && users.size() > 0) {
        // 增加楼主
        String special = ResHelper.getString(R.string.txt_album_owner_me);
        String userName = users.get(0).getNickName();
        int index = style.toString().indexOf(special);
        // The badge applies only when the label starts exactly where the first user's nickname
        // would end. For nickname "Ann" (length 3) and content starting with "Ann" followed by the
        // label, index is 3 and the badge covers [3, 3 + label length). The check index > 0
        // rejects a label at the very start.
        if (userName != null && index > 0 && userName.length() == index) {
          int len = special.length() + index;
          int textColor = ResHelper.getColor(R.color.united_color_text_selected);
          int backgroundColor = Color.parseColor("#EDEFF4");
          // The label is drawn in the selected text color on a fixed background color.
          style.setSpan(new SpanUtils.BackgroundSpan(textColor, 8, backgroundColor, 3, 12, 4), index, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }
      int size = users == null ? 0 : users.size();
      for (int i = 0; i < size; i++) {
        String word = users.get(i).getNickName();
        if (word == null) {
          word = "";
        }
        // Same first-occurrence and null-nickname behaviour as in setReplyUserSpansWithColor.
        int index = style.toString().indexOf(word);
        if (index != -1) {
          int len = word.length() + index;
          // 增加@用户的显示样式
          style.setSpan(new ClickTopicSpan<>(users.get(i), color, createUserSpanCallback()), index, len,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }
      // colorText is colored at its first occurrence only and gets no click behaviour.
      if (!StringUtils.isBlank(colorText)) {
        int index = style.toString().indexOf(colorText);
        if (index != -1) {
          int len = colorText.length() + index;
          style.setSpan(new ForegroundColorSpan(ResHelper.getColor(R.color.united_color_text_selected)), index, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
      if (view != null) {
        // Same ordering rule as the reply variant: the flag resets must follow setMovementMethod.
        view.setMovementMethod(CustomLinkMovementMethod.getInstance());
        view.setFocusable(false);
        view.setClickable(false);
        view.setLongClickable(false);
        view.setText(style);
      }
    }
  }
  //endregion

  //endregion
}
