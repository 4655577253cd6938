/*
 * Turns request arguments into signed form-field maps and multipart upload bodies for the /fapi
 * endpoints. Each builder fills a fresh HashMap and hands it, with its endpoint path, to
 * addCommonParams. That method adds the common fields and gets the signature from sign, which
 * joins the values in the key order set by sortEntries. avatarUploadRequest signs its own fields
 * the same way and then appends one compressed image. imagesUploadRequest adds no common fields
 * and sends the map it is given as is. Both uploads return an rx Observable whose map step appends
 * file parts to a builder captured from the enclosing call, so the body only gets its files once
 * compression emits.
 */
package com.h4399.gamebox.datasource.utils;

import android.content.Context;

import com.h4399.gamebox.util.DateUtils;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.robot.tools.Md5Util;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * Builds request parameter maps for the /fapi endpoints. Every public builder passes its map
 * through addCommonParams, so each result also carries "time", "app_id" and a "sign" computed
 * with the endpoint's uri among the params (the uri itself is not sent).
 */
public class ChatGroupParams {

    private static final String TAG = "ChatGroupParams";

    public static final String APP_ID = "49";//游戏库的appid固定为"49"
    /**
     * Appended after the last joined value as the closing piece of every signature string, so
     * changing it changes every sign produced.
     */
    public static final String NO_PERMISSION_MESSAGE = "您没有操作该接口的权限";
    /**
     * Key under which addCommonParams holds the endpoint path only while signing; it is removed
     * before the map is returned.
     */
    public static final String URI_KEY = "uri";

    /**
     * access_token is replaced by *** only in the debug log copies; the returned map still carries
     * the real value.
     */
    public static final Map<String,String> refreshCookieParams(String uid,String accessToken){
        Map<String,String> params = new HashMap<>();
        params.put("uid",uid);
        params.put("access_token",accessToken);
        return addCommonParams(params, "/fapi/user-refreshCookie");
    }


    /**
     * page and limit are passed through unchanged; field_id is the same fixed value used by
     * searchMtagParams, searchThreadParams and mtagListParams.
     */
    public static final Map<String, String> userMtagParams(String uid, String page,String limit) {
        Map<String, String> params = new HashMap();
        params.put("uid", uid);

        params.put("page", page);

        params.put("limit", limit);

        params.put("field_id", "56");
        return addCommonParams(params, "/fapi/userBbs-mtag");
    }

    /**
     * page becomes text by string concatenation, so page 3 is sent as "3"; tagid and ouid are sent
     * as empty strings, and each still adds a bare "||" to the signature string.
     */
    public static final Map<String, String> userThreadParams(String uid, int page) {
        Map<String, String> params = new HashMap();
        params.put("uid", uid);

        params.put("tagid", "");

        params.put("page", page + "");

        params.put("limit", "20");
        params.put("digest", "0");
        params.put("ouid", "");
        params.put("order", "dl");

        return addCommonParams(params, "/fapi/userBbs-thread");
    }

    public static Map<String, String> searchMtagParams(String keyword, int page) {
        Map<String, String> map = new HashMap();
        map.put("keyword", keyword);
        map.put("limit", "20");
        map.put("page", page + "");
        map.put("field_id", "56");
        return addCommonParams(map, "/fapi/search-mtag");
    }

    public static Map<String, String> searchThreadParams(String keyword, int page) {
        Map<String, String> map = new HashMap();
        map.put("keyword", keyword);
        map.put("limit", "20");
        map.put("page", page + "");
        map.put("perview", "1");
        map.put("onlySubject", "");
        map.put("field_id", "56");
        return addCommonParams(map, "/fapi/search-thread");
    }

    public static final Map<String, String> threadListParams(String uid, String tagId, String page, String kindId) {
        Map<String, String> params = new HashMap();
        params.put("tagid", tagId);

        params.put("uid", uid);

        params.put("limit", "20");

        params.put("page", page);

        params.put("preview", "1");

        params.put("kind_id", kindId);
        return addCommonParams(params, "/fapi/threadList");
    }

    public static Map<String, String> threadDetailParams(String uid, String tagId, String tid, String page, String onlyHost) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        map.put("tid", tid);
        map.put("page", page);
        map.put("limit", "20");
        map.put("only_host", onlyHost);
        return addCommonParams(map, "/fapi/thread-detail");
    }

    public static Map<String, String> postThreadParams(String uid, String tagId, String kindId, String subject, String message) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        map.put("kind_id", kindId);
        map.put("subject", subject);
        map.put("message", message);
        return addCommonParams(map, "/fapi/post-thread");
    }

    public static Map<String, String> postReplyParams(String uid, String tagId, String tid, String pid, String message) {
        Map<String, String> map = new HashMap();
        map.put("tid", tid);
        map.put("uid", uid);
        map.put("pid", pid);
        map.put("tagid", tagId);
        map.put("message", message);
        return addCommonParams(map, "/fapi/post-reply");
    }

    public static Map<String, String> postCommentParams(String uid, String tagId, String tid, String pid, String content, String toUid) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tid", tid);
        map.put("pid", pid);
        map.put("tagid", tagId);
        map.put("content", content);
        map.put("to_uid", toUid);
        return addCommonParams(map, "/fapi/post-comment");
    }

    public static Map<String, String> threadClickParams(String uid, String tagId, String tid, String clickId) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        map.put("tid", tid);
        map.put("click_id", clickId);
        return addCommonParams(map, "/fapi/thread-click");
    }

    /**
     * For post-threadEdit, which loads the thread to edit; unlike threadEditWithSubjectParams (for
     * post-threadUpdate), it sends no kind_id, subject or message.
     */
    public static Map<String, String> threadEditParams(String uid, String tagId, String tid) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        map.put("tid", tid);
        return addCommonParams(map, "/fapi/post-threadEdit");
    }

    public static Map<String, String> threadEditWithSubjectParams(String uid, String tagId, String kindId, String tid, String subject, String message) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        map.put("kind_id", kindId);
        map.put("tid", tid);
        map.put("message", message);
        map.put("subject", subject);
        return addCommonParams(map, "/fapi/post-threadUpdate");
    }

    public static Map<String, String> deleteThreadParams(String uid, String tagId, String tid) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        map.put("tid", tid);
        return addCommonParams(map, "/fapi/delete-thread");
    }

    public static Map<String, String> deleteReplyParams(String uid, String tagId, String tid, String pid) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        map.put("tid", tid);
        map.put("pid", pid);
        return addCommonParams(map, "/fapi/delete-reply");
    }

    public static Map<String, String> deleteCommentParams(String uid, String tagId, String tid, String cmtId) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        map.put("tid", tid);
        map.put("cmt_id", cmtId);
        return addCommonParams(map, "/fapi/delete-comment");
    }

    public static Map<String, String> mtagListParams(String page, String limit) {
        Map<String, String> map = new HashMap();
        map.put("page", page);
        map.put("limit", limit);
        map.put("field_id", "56");
        return addCommonParams(map, "/fapi/mtag-list");
    }

    public static Map<String, String> mtagKindsParams(String uid, String tagId) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        return addCommonParams(map, "/fapi/mtag-kinds");
    }

    public static Map<String, String> joinMtagParams(String uid, String tagId) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        return addCommonParams(map, "/fapi/userBbs-joinMtag");
    }

    /**
     * Unlike joinMtagParams it sends no uid; tagIds is one string passed through unchanged, so
     * several ids must already be joined by the caller.
     */
    public static Map<String, String> multiJoinMtagParams(String tagIds) {
        Map<String, String> map = new HashMap();
        map.put("tagids", tagIds);
        return addCommonParams(map, "/fapi/user-MultiJoinMtag");
    }

    public static Map<String, String> leaveMtagParams(String uid, String tagId) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("tagid", tagId);
        return addCommonParams(map, "/fapi/userBbs-leaveMtag");
    }

    public static Map<String, String> saveNickParams(String uid, String nick) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("nick", nick);
        return addCommonParams(map, "/fapi/user-saveNick");
    }

    public static Map<String, String> noticeBbsParams(String uid) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        return addCommonParams(map, "/fapi/notice-bbs");
    }

    /**
     * notice_type is fixed at "0" and limit at "20"; maxNid is passed through unchanged.
     */
    public static Map<String, String> noticeListByTypeParams(String uid, String sysType, String maxNid) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("sys_type", sysType);
        map.put("notice_type", "0");
        map.put("maxNid", maxNid);
        map.put("limit", "20");
        return addCommonParams(map, "/fapi/notice-listByType");
    }

    public static Map<String, String> resetCounterParams(String uid, String sysType) {
        Map<String, String> map = new HashMap();
        map.put("uid", uid);
        map.put("sys_type", sysType);
        return addCommonParams(map, "/fapi/notice-resetCounter");
    }

    /**
     * 对上传头像进行压缩
     */
    public static Observable<MultipartBody> avatarUploadRequest(Context context, String uid, String path) {
        // The builder is captured by the map step below, so the signed fields added here come
        // before the avatar part in the final body.
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // Signed when this method is called, not when the Observable emits, so the time in the
        // sign is taken before compression runs.
        Map<String, String> requestParams = addCommonParams(params, "/fapi/avatar-upload");
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        File file = new File(path);
        return Luban.get(context).load(file)
                .setMaxSize(1800)
                .putGear(4)
                .asObservable()
                .map(new Func1<File, MultipartBody>() {
                    @Override
                    public MultipartBody call(File file) {
                        // Reads the file that Luban emitted, so the part's file name and MIME type
                        // come from that compressed output, not from the original path.
                        byte[] bytes = ImageUtils.readImageFileBytes(file);
                        RequestBody body = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), bytes);
                        builder.addFormDataPart("avatar", file.getName(), body);
                        return builder.build();
                    }
                });
    }

    /**
     * params are added exactly as given, with no time, app_id or sign added here; a signed upload
     * needs a map already built by addCommonParams or one of the builders above.
     */
    public static Observable<MultipartBody> imagesUploadRequest(Context context, Map<String, String> params, List<String> imageList) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);//addFormDataPart的前提条件
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        Observable<MultipartBody> result;
        // A null or empty list skips compression and emits a body right away that holds only the
        // form fields.
        if (imageList != null && imageList.size() != 0) {
            List<File> files = new ArrayList<>();
            for (String path : imageList) {
                File file = new File(path);
                LogUtils.info(TAG, "原始 size:" + FileUtils.formatSize(file.length()));
                files.add(file);
            }
            // Luban compresses all files in one batch and emits them as a single list, so the map
            // step runs once and appends every image.
            result = Luban.get(context).load(files)
                    .setMaxSize(300)
                    .putGear(4)
                    .asListObservable().//这里把所有文件进行批量压缩
                            map(new Func1<List<File>, MultipartBody>() {
                        @Override
                        public MultipartBody call(List<File> files) {
                            for (File file : files) {
                                LogUtils.info(TAG, "压缩 size:" + FileUtils.formatSize(file.length()));
                                byte[] bytes = ImageUtils.readImageFileBytes(file);
                                RequestBody body = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), bytes);
                                // Every image uses the same field name imgs[], giving one repeated
                                // field in list order; two paths, for example, give two imgs[]
                                // parts after the form fields.
                                builder.addFormDataPart("imgs[]", file.getName(), body);
                            }
                            return builder.build();
                        }
                    });
        } else {
            result = Observable.just(builder.build());
        }
        return result;
    }

    /**
     * Looks up the type from the file name through URLConnection's file name map. A name with no
     * known type, such as one without an extension, falls back to application/octet-stream, so
     * MediaType.parse always gets a non-null string.
     */
    public static String getMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Copies params first, so the caller's map is never changed. Entries named time, app_id or uri
     * in params are overwritten. uri is present only while sign runs, so the path is part of the
     * signature but is not sent. An entry named sign in params would be included in the signed
     * string and then replaced by the new value.
     */
    public static Map<String, String> addCommonParams(Map<String, String> params, String uri) {

        Map<String, String> map = new HashMap();
        map.putAll(params);
        // This log shows only the caller's fields, before the common ones are added; the second
        // log shows the final map, and both go through maskSecrets.
        LogUtils.debug(TAG, "params=" + maskSecrets(map));
        map.put("time", DateUtils.getUnixTimestamp());
        map.put("app_id", APP_ID);
        map.put(URI_KEY, uri);
        map.put("sign", sign(map));
        map.remove(URI_KEY);
        LogUtils.debug(TAG, "+generalparams=" + maskSecrets(map));
        return map;
    }

    // 日志中隐藏 access_token
    private static Map<String, String> maskSecrets(Map<String, String> map) {
        Map<String, String> masked = new HashMap<>(map);
        if (masked.containsKey("access_token")) {
            masked.put("access_token", "***");
        }
        return masked;
    }

    /**
     * Only values are joined, not keys; keys matter only for the order. Example: uid "7" with time
     * "100", app_id "49" and uri "/fapi/notice-bbs" sorts to app_id, time, uid, uri and joins to
     * 49||100||7||/fapi/notice-bbs|| followed by NO_PERMISSION_MESSAGE, and the md5Hex of that
     * string is the sign.
     */
    private static String sign(Map<String, String> map) {
        List<Map.Entry<String, String>> entries = sortEntries(map);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : entries) {
            String value = entry.getValue();
            sb.append(value).append("||");
        }
        sb.append(NO_PERMISSION_MESSAGE);
        String source = sb.toString();
        return Md5Util.md5Hex(source);

    }

    /**
     * Orders a new list by String.compareTo on the keys, which compares UTF-16 code units
     * case-sensitively, so an uppercase initial like Z would sort before any lowercase key; the
     * input map itself is left as it was.
     */
    private static List<Map.Entry<String, String>> sortEntries(Map<String, String> map) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        return entries;
    }
}
