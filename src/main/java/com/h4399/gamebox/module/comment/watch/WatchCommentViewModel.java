/*
 * Submits a comment through the comment repository and hands the outcome back to the activity
 * through a new LiveData for each call. A loading dialog is shown before the request and dismissed
 * in both the success and error callbacks, and every outcome is reported with a toast. The
 * LiveData gets a value only when the response reports success, so on a failed response or error
 * it never emits and the screen stays open.
 */
package com.h4399.gamebox.module.comment.watch;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.comment.data.CommentRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.net.SocketTimeoutException;

/**
 * 类名: WatchCommentViewModel <br/>
 * 类描述: 发布观看评论 <br/>
 */
public class WatchCommentViewModel extends H5BaseViewModel<CommentRepository> {

    public WatchCommentViewModel(@NonNull Application application) {
        super(application);
        showContent2();
    }

    public MutableLiveData<Boolean> publishComment(String content, String commentType, String commentId) {
        //显示提交数据对话框
        showDialog(ResHelper.getString(R.string.txt_comment_publish_loading));
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        // commentType and commentId are passed through unchanged; the activity sends "watch" as
        // the type.
        addDisposable(repository.submitComment(content, commentType, commentId, 0)
                .compose(RxUtils.singleTransformer())
                .subscribe(
                        resp -> {
                            dismissDialog();
                            if (resp.isSuccessed()) {
                                ToastUtils.showShortResToast(R.string.txt_comment_watch_success);
                                // This branch runs only when isSuccessed is true, so the value set
                                // is always true.
                                liveData.setValue(resp.isSuccessed());
                            } else {
                                ToastUtils.showShortTextToast(resp.msg);
                            }
                        },
                        error -> {
                            dismissDialog();
                            // Example: a SocketTimeoutException while connected still shows the
                            // no-network text; any other error while connected shows its own
                            // message.
                            if (NetworkUtils.isConnected() && !(error instanceof SocketTimeoutException)) {
                                ToastUtils.showShortTextToast(error.getMessage());
                            } else {
                                ToastUtils.showShortResToast(R.string.err_no_network);
                            }
                        }
                )
        );
        return liveData;
    }

    @Override
    public void reloadData() {

    }
}
