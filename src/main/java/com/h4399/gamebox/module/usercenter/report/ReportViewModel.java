/*
 * Drives the report screens through three LiveData fields: examples, submitSuccess and expired.
 * reloadData loads example entries into examples. submitReport uploads the attachments one by one
 * and then sends the form with the file addresses the server returns. submitChatGroupReport sends
 * a chat-group report through ChatGroupProvider. Each request is passed through
 * RxUtils.singleTransformer and registered with addDisposable. Failures end in toasts or in the
 * overridden showError3, which also posts expired for some API codes.
 */
package com.h4399.gamebox.module.usercenter.report;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;
import com.h4399.gamebox.app.provider.ChatGroupProvider;
import com.h4399.gamebox.data.entity.report.ReportExampleEntity;
import com.h4399.gamebox.data.entity.report.ReportUploadEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.ReportRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.exception.ApiException;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

public class ReportViewModel extends H5BaseViewModel<ReportRepository> {

    /**
     * Posted true when a submit response has code 2001, or when an ApiException carries code 13 or
     * 16. Nothing here posts false.
     */
    protected MutableLiveData<Boolean> expired = new MutableLiveData<>();
    private MutableLiveData<List<String>> examples = new MutableLiveData<>();
    private MutableLiveData<Boolean> submitSuccess = new MutableLiveData<>();

    @Autowired
    protected ChatGroupProvider chatGroupProvider;

    public ReportViewModel(@NonNull Application application) {
        super(application);
        // Has to run in the constructor so that chatGroupProvider is set before
        // submitChatGroupReport can use it.
        ARouter.getInstance().inject(this);
    }


    @Override
    public void reloadData() {
        showLoading();
        addDisposable(repository.getReportExample()
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onExamplesLoaded, this::onExamplesError)
        );
    }

    private void onExamplesLoaded(ReportExampleEntity example) throws Exception {
        // postValue hands the list to observers on the main thread, whichever thread this callback
        // runs on.
        examples.postValue(example.list);
        showContent2();
    }

    private void onExamplesError(Throwable throwable) throws Exception {
        dismissDialog();
        ToastUtils.showShortTextToast(throwable.getMessage());
    }

    public MutableLiveData<List<String>> getExamples() {
        return examples;
    }

    public MutableLiveData<Boolean> getExpired() {
        return expired;
    }

    public MutableLiveData<Boolean> getSubmitSuccess() {
        return submitSuccess;
    }

    /**
     * 上传举报附件
     */
    private ObservableSource<ReportUploadEntity> uploadFile(String file) throws Exception {
        return repository.uploadReportImage(file).toObservable();
    }

    private static String getFileUrl(ReportUploadEntity entity) throws Exception {
        return entity.file;
    }

    /**
     * concatMap uploads files strictly one after another and keeps their order, so the Nth address
     * matches the Nth path. An empty list yields an empty address list. A single failed upload
     * ends the whole Single with that error.
     */
    private Single<List<String>> uploadFiles(List<String> files) {
        return Observable.fromIterable(files)
                .concatMap(this::uploadFile)
                .map(ReportViewModel::getFileUrl)
                .toList();
    }

    /**
     * 提交举报
     */
    public void submitReport(String fid, String type, String desc,
                             String qq, String game, String other,
                             List<String> files, String package_, String uid) {
        showDialog(ResHelper.getString(R.string.txt_common_submit_loading));
        // For example, files [a.jpg, b.jpg] upload in turn, their returned file values are
        // collected and passed to uploadReport. A failure at any step goes to onUploadError, which
        // ends in the overridden showError3.
        addDisposable(uploadFiles(files)
                .flatMap(files1 -> uploadReport(fid, type, qq, desc, game, other, uid, package_, files1))
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onReportResult, this::onUploadError)
        );
    }

    private SingleSource<BaseResponseData> uploadReport(String fid, String type, String qq, String desc,
                                      String game, String other, String uid,
                                      String package_, List<String> files) throws Exception {
        // Attachment addresses go to the server as one comma-joined string: ["u1","u2"] becomes
        // "u1,u2", and an empty list becomes "".
        return repository.submitReport(fid, type, qq, TextUtils.join(",", files),
                desc, game, other, uid, package_);
    }

    private void onReportResult(BaseResponseData responseData) throws Exception {
        dismissDialog();
        // Code 1000 posts submitSuccess. Code 2001 posts expired and shows the server message. Any
        // other code only shows the message.
        if (responseData.code == 1000) {
            submitSuccess.postValue(true);
        } else if (responseData.code == 2001) {
            expired.postValue(true);
            ToastUtils.showShortTextToast(responseData.msg);
        } else {
            ToastUtils.showShortTextToast(responseData.msg);
        }
    }

    private void onUploadError(Throwable throwable) throws Exception {
        showError3(throwable);
    }

    /**
     * 群聊举报
     *
     * @param type      举报类别
     * @param desc      问题描述
     */
    public void submitChatGroupReport(String type, ArrayList<String> gameData, String desc) {

        // Entries 0 to 3 are read below, so a list with fewer than four entries stops here before
        // any request is sent.
        if (gameData.size() < 4) {
            ToastUtils.showShortTextToast("数据异常");
            return;
        }

        String reportType;
        // The type chooses the category sent. "thread" gives "20". Any other type gives "21",
        // raised to "22" when entry 3 is neither empty nor "0". For example, type "msg" with entry
        // 3 "15" gives "22".
        if ("thread".equals(type)) {
            reportType = "20";
        } else {
            reportType = "21";
            if (!"".equals(gameData.get(3)) && !"0".equals(gameData.get(3))) {
               reportType = "22";
            }
        }

        showDialog(ResHelper.getString(R.string.txt_common_submit_loading));
        addDisposable(chatGroupProvider.reportBbs(reportType, gameData.get(0), gameData.get(1),
                gameData.get(2), gameData.get(3), desc)
                .compose(RxUtils.singleTransformer())
                .subscribe(this::onReportSubmitted, this::onSubmitError)
        );
    }

    private void onReportSubmitted(Boolean aBoolean) throws Exception {
        dismissDialog();
        // A false result only closes the dialog and leaves submitSuccess unchanged.
        if (aBoolean) {
            submitSuccess.postValue(true);
        }
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        dismissDialog();
        showError3(throwable);
    }

    @Override
    protected void showError3(Throwable t) {
        dismissDialog();
        // For an ApiException the message is always shown as a toast. Codes 13 and 16 add a second
        // toast and post expired. Any other throwable falls back to the base handling. The dialog
        // is dismissed first in every case.
        if (t instanceof ApiException) {
            int code = ((ApiException) t).getCode();
            ToastUtils.showShortTextToast(t.getMessage());
            if (code == 13 || code == 16) {
                ToastUtils.showShortTextToast(ResHelper.getString(R.string.user_info_expired));
                expired.postValue(true);
            }
        } else {
            super.showError3(t);
        }
    }

}
