/*
 * Builds a multipart form body from text fields and image paths. The fields are added right away.
 * When paths are given, the images are compressed with Luban on the IO scheduler, and each result
 * is added as a file part under the caller's key. The body is returned as a Single, so subscribers
 * receive it after compression; with no paths it is built immediately.
 */
package com.h4399.gamebox.utils;

import com.h4399.gamebox.thirdpart.compressor.Luban;
import com.h4399.robot.tools.AppProxyUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传服务
 * 获取map和file 组成的文件提交服务
 */
public final class UploadUtils {

    public static final Single<MultipartBody> buildSingleFileBody(Map<String, String> map, String param, String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return buildMultipartBody(map, param, paths);
    }

    public static final Single<MultipartBody> buildMultipartBody(Map<String, String> map, String param, List<String> paths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // A null or empty map adds no text fields.
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (null!=paths && paths.size()!=0) {
            //参数key由外部传入
            return Single.just(paths)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<List<String>, List<File>>() {
                        @Override
                        public List<File> apply(List<String> path) throws Exception {
                            // Compresses the whole list in one call, and the returned files, not
                            // the originals, are what get uploaded.
                            return Luban.with(AppProxyUtils.getContext()).load(path).get();
                        }
                    })
                    .map(new Function<List<File>, MultipartBody>() {
                        @Override
                        public MultipartBody apply(List<File> files) throws Exception {
                            if (files != null) {
                                for (File file : files) {
                                    byte[] bytes = ImageUtils.readImageFileBytes(file);
                                    // The MIME type is taken from the file name; when it is
                                    // unknown, getMimeType falls back to application/octet-stream.
                                    MediaType mediaType = MediaType.parse(getMimeType(file.getPath()));
                                    RequestBody body = RequestBody.create(mediaType, bytes);
                                    // Every file uses the same part name, param, together with its
                                    // own file name.
                                    builder.addFormDataPart(param, file.getName(), body);
                                }
                            }
                            // builder is shared with the enclosing method, so the text fields
                            // added earlier come before the files.
                            return builder.build();
                        }
                    });
        } else {
            return Single.just(builder.build());
        }
    }

    protected static final String getMimeType(String filePath) {
        java.net.FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(filePath);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
