/*
 * Supplies the report screen: example texts, image upload and final submission, all through the
 * main API. Images are uploaded one at a time; uploadReportImage wraps a local file into a
 * multipart body under the field name "report", then posts it. submitReport sends nine string
 * fields exactly as given, and its result is left wrapped in the envelope.
 */
package com.h4399.gamebox.module.usercenter.data;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.report.ReportExampleEntity;
import com.h4399.gamebox.data.entity.report.ReportUploadEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterApi;
import com.h4399.gamebox.utils.UploadUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Title: ReportRepository
 * <p>
 * Description: 举报页数据
 * </p>
 */
public class ReportRepository extends H5BaseRepository {

  private UserCenterApi.Api api;

  private ReportRepository() {
    api = HttpManager.getInstance().createApiCached(UserCenterApi.Api.class);
  }

  public static ReportRepository getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public Single<ReportExampleEntity> getReportExample() {
    return api.getReportExamples()
        .compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<BaseResponseData> submitReport(String type, String mid, String reply,
      String imgs, String report, String content, String contact,
      String role, String server) {
    // Every one of the nine keys is always put, so callers choose the value for fields they do not
    // use.
    Map<String, String> params = new HashMap<>(9);
    params.put("type", type);
    params.put("mid", mid);
    params.put("reply", reply);
    params.put("imgs", imgs);
    params.put("report", report);
    params.put("content", content);
    params.put("contact", contact);
    params.put("role", role);
    params.put("server", server);
    return api.submitReport(params);
  }

  public Single<ReportUploadEntity> uploadReportImage(String path) {
    // The empty map supplies no extra form fields; the file at path is added under "report" before
    // the flatMap sends it.
    return UploadUtils.buildSingleFileBody(new HashMap<>(1), "report", path)
        .flatMap(this::uploadImage)
        .compose(ApiResponseTransformer.singleTransformer());
  }

  /**
   * Raw SingleSource so the method reference fits flatMap without naming the response type.
   */
  private SingleSource uploadImage(MultipartBody multipartBody) throws Exception {
    return api.uploadReport(multipartBody);
  }

  private static class SingletonHolder {
    public static final ReportRepository INSTANCE = new ReportRepository();
  }
}
