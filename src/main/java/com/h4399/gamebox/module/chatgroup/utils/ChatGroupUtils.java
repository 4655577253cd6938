/*
 * Shared helpers for chat group requests and content. They build signed request parameters, read
 * ids out of links, and pull image ids, URLs and MIME types out of returned HTML with precompiled
 * regular expressions. They also turn API response envelopes into RxJava results and do small text
 * conversions. encryptParams builds on addCommonParams, and the three parse*Id methods share
 * queryParameter. Both SingleTransformer factories treat SUCCESS_CODE as success and turn every
 * other code into an ApiException that carries the server's code and message.
 */
package com.h4399.gamebox.module.chatgroup.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.chatgroup.ResponseResult;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.robot.foundation.net.exception.ApiException;
import com.h4399.robot.tools.ObjectUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天群开发中的几个通类的方法
 */

public class ChatGroupUtils {
  /**
   * Sent as the app_id value in every map that addCommonParams builds.
   */
  public static final String APP_ID = "49";

  /**
   * The only response code that the two transformers treat as success.
   */
  public static final int SUCCESS_CODE = 100;
  /** The same text as ChatGroupParams.NO_PERMISSION_MESSAGE, which ends every signed forum request. */
  private static final String SIGN_SUFFIX = "您没有操作该接口的权限";

  public static final int TYPE_220 = 220;
  public static final int TYPE_121 = 121;
  public static final int TYPE_13  = 13;
  public static final int TYPE_16  = 16;
  public static final int TYPE_701 = 701;
  public static final int TYPE_109 = 109;
  public static final int TYPE_159 = 159;
  public static final int TYPE_172 = 172;
  public static final int TYPE_104 = 104;

  private static final Pattern IMG_RAW_PATTERN = Pattern.compile("rawImg[(](\\d+),this[)]");

  private static final Pattern RAW_IMG_URL_PATTERN = Pattern.compile("rawImg[(]'((https|http)?:\\/\\/[^\"]+)',this[)]");

  private static final Pattern RAW_IMG_ANY_PATTERN = Pattern.compile("rawImg[(](\\d+)|('((https|http)?:\\/\\/[^\"]+)'),this[)]");

  private static final Pattern IMAGE_MIME_PATTERN = Pattern.compile("image/(gif|png|jpeg|jpg|bmp|webp)");

  private static final Pattern RESIZE_IMG_PATTERN = Pattern.compile("src=\"(((https|http)?:\\/\\/[^\"]+)[0-9]#resize_img)\"");

  /**
   * 合并公共参数
   *
   * @param params Map
   * @return 合并后的参数
   */
  public static Map<String, String> addCommonParams(Map<String, String> params) {
    // Copies into a new map, so the caller's map is left unchanged; if the caller supplies its own
    // time or app_id, the values put below overwrite them.
    Map<String, String> p =new HashMap<>(params.size() + 8);
    p.putAll(params);
    p.put("time", DateUtils.getCurrentTimestamp());
    p.put("app_id", APP_ID);
    return p;
  }

  /**
   * 合并公共参数并签名：sign 为各参数值按键名排序后逐个加 "||"，再接 SIGN_SUFFIX 的 MD5（小写十六进制）
   */
  public static Map<String, String> encryptParams(Map<String, String> params) {
    Map<String, String> p = addCommonParams(params);
    StringBuilder source = new StringBuilder();
    // The TreeMap orders values by key, so the string does not depend on the HashMap's iteration
    // order; only values are used, each followed by "||". A sign already present in params is
    // hashed like any other value and then replaced.
    for (Map.Entry<String, String> entry : new TreeMap<>(p).entrySet()) {
      source.append(entry.getValue()).append("||");
    }
    source.append(SIGN_SUFFIX);
    try {
      // For {b=2, a=1} at time T, the keys sort as a, app_id, b, time, so the source is
      // "1||49||2||T||" followed by SIGN_SUFFIX, and the MD5 of its UTF-8 bytes becomes sign.
      byte[] digest = MessageDigest.getInstance("MD5").digest(source.toString().getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        // %02x formats a negative byte as its unsigned value, so each byte gives exactly two
        // digits and the sign is always 32 lowercase characters.
        hex.append(String.format("%02x", b));
      }
      p.put("sign", hex.toString());
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide MD5, so this branch is not expected to run.
      throw new IllegalStateException(e);
    }
    return p;
  }

  /**
   * 帖子内链接指向的游戏、圈子、子版块：取链接的 game_id / tagid / kind_id 参数，没有时为 null
   */
  public static String parseGameId(String url) {
    return queryParameter(url, "game_id", "key_game_id");
  }

  public static String parseGroupId(String url) {
    return queryParameter(url, "tagid", "tag_id");
  }

  public static String parseSubGroupId(String url) {
    return queryParameter(url, "kind_id", "kindid");
  }

  /**
   * Tries the keys in order and returns the first non-empty value, so a link with tag_id=5 and no
   * tagid makes parseGroupId return "5". Opaque URIs are turned away first because
   * Uri.getQueryParameter throws for them.
   */
  private static String queryParameter(String url, String... keys) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    Uri uri = Uri.parse(url);
    if (uri.isOpaque()) {
      return null;
    }
    for (String key : keys) {
      String value = uri.getQueryParameter(key);
      if (!TextUtils.isEmpty(value)) {
        return value;
      }
    }
    return null;
  }

  /**
   * 使用正则从官网链接中提取ID
   *
   * @param forumThreadUrl 官网话题链接
   */
  public static String extractForumThreadId(String forumThreadUrl) {
    // Returns capture group 1 of the first match, which is the digit run before the optional
    // underscore part and ".htm"; returns null when the link doesn't match.
    Matcher matcher = FORUM_THREAD_PATTERN.matcher(forumThreadUrl);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return null;
  }

  private static final Pattern FORUM_THREAD_PATTERN = Pattern.compile(".+.portal.example/.+/(\\d+)(_.+)?.htm");

  /**
   * 从论坛话题链接中提取话题ID
   *
   * @param bbsThreadUrl 话题链接
   * @return 话题的id
   */
  public static String extractBbsThreadId(String bbsThreadUrl) {
    // Returns the digits after "thread-tid-" in the first match, or null when the link doesn't
    // match.
    Matcher matcher = BBS_THREAD_PATTERN.matcher(bbsThreadUrl);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return null;
  }

  private static final Pattern BBS_THREAD_PATTERN = Pattern.compile(".+bbs.portal-cn.example/thread-tid-(\\d+)");

  /**
   * 从论坛话题链接中提取话题ID
   *
   * @param myThreadUrl 话题链接
   * @return 话题的id
   */
  public static String extractMyThreadId(String myThreadUrl) {
    // Returns the digits after "forums/thread-" in the first match, or null when the link doesn't
    // match.
    Matcher matcher = MY_THREAD_PATTERN.matcher(myThreadUrl);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return null;
  }

  private static final Pattern MY_THREAD_PATTERN = Pattern.compile(".+my.portal.example/forums/thread-(\\d+)");

  /**
   * 从接口返回的内容中解析出图片ID与图片类型的MAP
   */
  @Deprecated
  public static Map<String, String> parseImageMap(String html) {
    Map<String, String> map = new HashMap<>();
    Matcher matcher = IMG_RAW_PATTERN.matcher(html);
    Matcher matcher1 = IMAGE_MIME_PATTERN.matcher(html);
    // Pairs the n-th raw image id with the n-th image MIME type found anywhere in the text, and
    // stops when either runs out; a repeated id keeps the type from its last pairing.
    while (matcher.find() && matcher1.find()) {
      map.put(matcher.group(1), matcher1.group(0));
    }
    return map;
  }

  /**
   * 从接口返回的内容中解析出图片ID或图片url与图片类型的列表
   */
  public static List<String[]> parseImageList(String html) {
    List<String[]> map = new ArrayList<>();
    Matcher matcher = IMG_RAW_PATTERN.matcher(html);
    Matcher matcher1 = IMAGE_MIME_PATTERN.matcher(html);
    Matcher matcher2 = RAW_IMG_URL_PATTERN.matcher(html);
    Matcher matcher3 = RAW_IMG_ANY_PATTERN.matcher(html);
    // Each image reference is paired by position with the next image MIME type in the text, and
    // the loop ends when either matcher runs out. An entry holds the numeric id (group 1) when
    // there is one, otherwise the quoted URL without its quotes (group 3), followed by the type,
    // such as "image/png".
    while (matcher3.find() && matcher1.find()) {
      System.out.println("devlog chat = matcher1   group(0) == " + matcher1.group(0));
      System.out.println("devlog chat = group(0) == " + matcher3.group(0));
      System.out.println("devlog chat = group(1) == " + matcher3.group(1));
      System.out.println("devlog chat = group(2) == " + matcher3.group(2));
      System.out.println("devlog chat = group(3) == " + matcher3.group(3));
      if (!TextUtils.isEmpty(matcher3.group(1))) {
        map.add(new String[]{matcher3.group(1), matcher1.group(0)});
      } else {
        map.add(new String[]{matcher3.group(3), matcher1.group(0)});
      }
    }
    return map;
  }

  /**
   * 从接口返回的内容中解析出需要缩放的图片url
   */
  public static List<String[]> parseResizeImages(String html) {
    List<String[]> map = new ArrayList<>();
    // Each entry holds the full src value, which ends in one digit and "#resize_img", and then the
    // URL without that digit and marker; for a src ending "pic.jpg2#resize_img", the second item
    // ends at "pic.jpg".
    Matcher matcher = RESIZE_IMG_PATTERN.matcher(html);
    while (matcher.find()) {
      map.add(new String[]{matcher.group(1), matcher.group(2)});
    }
    return map;
  }

  public static SingleTransformer<BaseResponseData, Boolean> baseResponseToBoolean() {
    return ChatGroupUtils::applyBaseResponse;
  }

  private static void emitTrue(SingleEmitter<Boolean> emitter) throws Exception {
    emitter.onSuccess(true);
  }

  /**
   * Code 100 becomes a single true; any other code fails the stream with ApiException(code, msg),
   * so subscribers see server rejections as errors.
   */
  private static SingleSource<Boolean> checkBaseResponse(BaseResponseData result) throws Exception {
    if (result.code == SUCCESS_CODE) {
      return Single.create(ChatGroupUtils::emitTrue);
    } else {
      return Single.error(new ApiException(result.code, result.msg));
    }
  }

  private static SingleSource<Boolean> applyBaseResponse(Single<BaseResponseData> upstream) {
    return upstream.flatMap(ChatGroupUtils::checkBaseResponse);
  }

  public static <T> SingleTransformer<ResponseResult<T>, T> unwrapResponse() {
    return ChatGroupUtils::applyResponse;
  }

  private static <T> void emitResult(ResponseResult<T> result, SingleEmitter<T> emitter)
      throws Exception {
    emitter.onSuccess(result.result);
  }

  /**
   * On success this emits result.result. RxJava 2 rejects null values, so a successful response
   * with a null result reaches subscribers as an error.
   */
  private static <T> SingleSource<T> checkResponse(ResponseResult<T> result) throws Exception {
    if (result.code == SUCCESS_CODE) {
      return Single.create(
          (SingleEmitter<T> emitter) -> emitResult(result, emitter));
    } else {
      return Single.error(new ApiException(result.code, result.msg));
    }
  }

  private static <T> SingleSource<T> applyResponse(Single<ResponseResult<T>> upstream) {
    return upstream.flatMap(ChatGroupUtils::checkResponse);
  }

  /**
   * Returns false when no account is logged in; otherwise it compares the account with the given
   * id as plain strings.
   */
  public static boolean isCurrentUser(String myId) {
    if (H5UserManager.getInstance().getAccount() == null) {
      return false;
    }
    return H5UserManager.getInstance().getAccount().equals(myId);
  }

  /**
   * Null or empty input is returned unchanged. Otherwise every double quote is removed and each
   * line feed becomes "<br />", so 'say "hi"\nok' becomes 'say hi<br />ok'; a carriage return
   * before a line feed stays in place.
   */
  public static String toHtmlText(String msg) {
    if (ObjectUtils.isEmpty(msg)) {
      return msg;
    }
    // 去掉双引号，换行符转为<br />
    msg = msg.replaceAll("\"", "");
    msg = msg.replaceAll("\n", "<br />");
    return msg;
  }

  /**
   * Only apostrophes are escaped, so it's becomes it&#39;s. Null or empty input is returned as is.
   */
  public static String escapeApostrophe(String msg) {
    if (ObjectUtils.isEmpty(msg)) {
      return msg;
    }
    // 将单引号转义
    msg = msg.replaceAll("'", "&#39;");
    return msg;
  }
}
