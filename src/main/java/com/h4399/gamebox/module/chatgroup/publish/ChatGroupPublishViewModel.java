/*
 * Holds the publish screen's ids and chosen kind, loads the data to show and submits the thread,
 * reporting back through three LiveData. Edit mode is whenever threadId is non-empty: reloadData
 * then fetches the thread's edit data and publish calls updateThread; otherwise it fetches the
 * tag, wraps it into a PublishEntity, and publish creates a new thread. Failures of both calls go
 * through showError3, which shows API messages as toasts and maps some codes to a login request or
 * the nickname page.
 */
package com.h4399.gamebox.module.chatgroup.publish;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.PublishEntity;
import com.h4399.gamebox.data.entity.chatgroup.SimpleTagEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.exception.ApiException;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.Single;

import java.util.List;

public class ChatGroupPublishViewModel extends H5BaseViewModel<H5BaseRepository> {
    protected MutableLiveData<PublishEntity> publishLiveData;
    //发表结果
    protected MutableLiveData<Boolean> publishResultLiveData;

    /**
     * Posted true when a publish is tried while logged out, or when an API error has code 13 or
     * 16.
     */
    protected MutableLiveData<Boolean> loginLiveData;
    protected String tagId;
    protected String threadId;
    //选择的板块的id
    protected String kindId;

    public ChatGroupPublishViewModel(@NonNull Application application) {
        super(application);
        publishLiveData = new MutableLiveData<>();
        publishResultLiveData = new MutableLiveData<>();
        loginLiveData = new MutableLiveData<>();
    }

    /**
     * When logged out this only posts to loginLiveData and returns without showing a dialog.
     * Otherwise the "submitting" dialog is closed by onPublishResult or, on failure, by
     * showError3.
     */
    public void publish(String title, String content, List<String> imageList) {
        if (!checkLogin()) {
            return;
        }
        showDialog("提交中");
        Single<Boolean> api;
        if (isEditMode()) {
            api = ChatGroupRepository.getInstance().updateThread(tagId, kindId, threadId, title, content, imageList);
        } else {
            api = ChatGroupRepository.getInstance().publishThread(tagId, kindId, title, content, imageList);
        }
        addDisposable(api.compose(RxUtils.singleTransformer()).subscribe(this::onPublishResult, this::onPublishError));
    }

    private void onPublishResult(Boolean result) throws Exception {
        dismissDialog();
        // The result is posted even when false; the activity ignores false.
        publishResultLiveData.postValue(result);
    }

    private void onPublishError(Throwable throwable) throws Exception {
        showError3(throwable);
    }

    /**
     * Returns the current login state and, when logged out, also asks the screen to start login.
     */
    public boolean checkLogin() {
        boolean logined = H5UserManager.getInstance().isLogin();
        if (!logined) {
            loginLiveData.postValue(true);
        }
        return logined;
    }

    /**
     * Both publish and reloadData read these, so call this before either.
     */
    public void setTagAndThreadIds(String tagId, String threadId) {
        this.tagId = tagId;
        this.threadId = threadId;
    }

    /**
     * Stores the kind id that the next publish call sends; it may be an empty string when the tag
     * has no kinds.
     */
    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    @Override
    public void reloadData() {
        showLoading();
        Single<PublishEntity> single;
        if (isEditMode()) {
            single = ChatGroupRepository.getInstance().getThreadEdit(tagId, threadId);
        } else {
            // Outside edit mode only tag data is fetched, so the wrapped entity comes from the tag
            // alone.
            single = ChatGroupRepository.getInstance().getSimpleTag(tagId).map(ChatGroupPublishViewModel::toPublishEntity);
        }
        addDisposable(single.compose(RxUtils.singleTransformer()).subscribe(this::onPublishEntityLoaded, this::onLoadError));

    }

    private void onPublishEntityLoaded(PublishEntity publishEntity) throws Exception {
        publishLiveData.postValue(publishEntity);
        showContent2();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        showError3(throwable);
    }

    @Override
    protected void showError3(Throwable t) {
        dismissDialog();
        if (t instanceof ApiException) {
            ApiException apiException = (ApiException) t;
            ToastUtils.show(apiException.getMessage());
            switch (apiException.getCode()) {
                case 13:
                case 16:
                    loginLiveData.postValue(true);
                    break;
                case 121:
                    RouterHelper.UserCenter.openPersonalNick();
                    break;
                default:
                    break;
            }
        } else {
            super.showError3(t);
        }
    }

    public MutableLiveData<PublishEntity> getPublishLiveData() {
        return publishLiveData;
    }

    public MutableLiveData<Boolean> getLoginLiveData() {
        return loginLiveData;
    }

    public MutableLiveData<Boolean> getPublishResultLiveData() {
        return publishResultLiveData;
    }

    /**
     * A null or empty threadId means a new thread is being written.
     */
    public boolean isEditMode() {
        return !ObjectUtils.isEmpty(threadId);
    }

    /**
     * Used as the map function in reloadData to turn the tag response into the entity the activity
     * observes.
     */
    private static PublishEntity toPublishEntity(SimpleTagEntity tagEntity) throws Exception {
        return new PublishEntity(tagEntity);
    }

}
