/*
 * Sends a comment through the repository and reports the outcome. publishComment shows a progress
 * dialog and subscribes to the repository's submit call through the shared transformer. It returns
 * a new LiveData that receives true only when the server confirms success; rejections and errors
 * are shown as toasts and leave it empty. Each call's subscription is registered with
 * addDisposable.
 */
package com.h4399.gamebox.module.comment.publish;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.comment.data.CommentRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

/**
 * <p>发表评论的ViewModel
 */
public class PublishCommentViewModel extends H5BaseViewModel<CommentRepository> {

    /**
     * Instantiates a new view model.
     *
     * @param application the application
     */
    public PublishCommentViewModel(@NonNull Application application) {
        super(application);
        showContent2();
    }

    /**
     * 提交评论
     *
     * @param content 评论内容
     * @param type    评论类型
     * @param id      评论区ID
     * @param star    星级
     * @return 是否评论成功
     */
    public MutableLiveData<Boolean> publishComment(String content, String type, String id, int star) {
        showDialog(ResHelper.getString(R.string.txt_comment_publish_loading));
        // A new LiveData is made for every call, so a submission never replays an earlier result
        // to a new observer.
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        addDisposable(repository.submitComment(content, type, id, star)
                .compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData data) throws Exception {
                        // The dialog is dismissed on both the success and error paths before any
                        // toast is shown.
                        dismissDialog();
                        if (data.isSuccessed()) {
                            ToastUtils.showShortResToastIn(getApplication(), R.string.txt_comment_success);
                            // This is the only place a value is set; the caller treats any
                            // emission as success.
                            result.setValue(data.isSuccessed());
                        } else {
                            // A rejection shows the server's message and emits nothing, so the
                            // screen stays open for another try.
                            ToastUtils.showShortTextToast(data.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Offline or timed-out requests get the generic no-network text; any other
                        // error shows the exception's own message.
                        if (!NetworkUtils.isConnected() || throwable instanceof SocketTimeoutException) {
                            ToastUtils.showShortResToast(R.string.err_no_network);
                        } else {
                            ToastUtils.showShortTextToast(throwable.getMessage());
                        }
                    }
                }));
        return result;
    }

    /**
     * 加载数据
     */
    @Override
    public void reloadData() {

    }
}
