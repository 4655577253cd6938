/*
 * Edits an album's name, tags and intro, prefilled from the arguments the activity passes in.
 * handleArguments reads the four values, initView hands them to AlbumEditViewController, and a
 * "tag_multi_select" event on LiveDataBus replaces the tag list whenever tags are chosen
 * elsewhere. submit() validates network, name and tags in that order, then calls the view model.
 * On success it posts "album_edit" on the bus and closes the activity. Content changes reported by
 * the controller are relayed to the host activity's right button.
 */
package com.h4399.gamebox.module.album.edit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.album.controller.AlbumEditViewController;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建/编辑专辑
 *
 */
public class AlbumEditFragment extends H5BaseMvvmFragment<AlbumEditViewModel>
        implements AlbumEditViewController.ContentListener {

    private String albumName;
    private String tagIds;
    private String intro;
    /**
     * Passed to the view model unchanged; nothing here checks it.
     */
    private String albumId;

    private List<TagInfoEntity> tagList = new ArrayList<>();

    private AlbumEditViewController editController;

    public static AlbumEditFragment newInstance(Bundle args) {
        AlbumEditFragment fragment = new AlbumEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getActivity());
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_fragment_edit;
    }

    @Override
    protected boolean isPageStatusEnabled() {
        return false;
    }

    /**
     * The four keys are read as strings, and any missing key leaves its field null.
     */
    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        super.handleArguments(arguments);
        albumName = arguments.getString("key_name");
        tagIds = arguments.getString("key_tag");
        intro = arguments.getString("key_intro");
        albumId = arguments.getString("key_album_id");
    }

    /**
     * Converts the comma-style tag id string into entities once here; later tag picks replace
     * tagList through the bus observer.
     */
    @Override
    protected void initView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        editController = new AlbumEditViewController((ViewGroup) contentView);
        editController.setContentListener(this);
        tagList = TagTypeEntity.toList(tagIds);
        editController.setIntro(intro);
        editController.setTitle(albumName);
        editController.setTags(tagList);
        // Lights up the submit button at once only when arguments already supply a non-blank name
        // and a tag string that is neither blank nor judged empty by
        // StringUtils.isEmptyOrEmptyList.
        if (!StringUtils.isBlank(albumName) &&
                !StringUtils.isBlank(tagIds) &&
                !StringUtils.isEmptyOrEmptyList(tagIds)) {
            onContentChanged(true);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The observer is bound to this fragment's lifecycle, and each event replaces tagList entirely
     * rather than adding to it.
     */
    @Override
    protected void initData(View view, Bundle bundle) {
        LiveDataBus.get().with("tag_multi_select", String.class)
                .observeEvent(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        tagList = TagTypeEntity.toList(s);
                        editController.setTags(tagList);
                    }
                });
    }

    /**
     * A rapid repeat click returns before any validation, so double taps do not send two edit
     * requests.
     */
    public void submit() {
        if (ConditionUtils.isRapidClick()) {
            //快速点击
            return;
        }
        String albumName = editController.getTitle();
        String albumTag = TagTypeEntity.idArrayToString(tagList);
        String albumIntro = editController.getIntro();
        // Only the first failing check shows a toast; for example, being offline with an empty
        // name reports only the network error.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
        } else if (StringUtils.isBlank(albumName)) {
            ToastUtils.showShortResToast(R.string.txt_album_name_no_empty);
        } else if (StringUtils.isBlank(albumTag)) {
            ToastUtils.showShortResToast(R.string.txt_album_label_no_empty);
        } else {
            // The returned LiveData only ever receives TRUE, on a successful response, so this
            // observer runs only on success; failures are shown as toasts by the view model.
            viewModel.editAlbum(albumId, albumName, albumTag, albumIntro)
                    .observe(this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean aBoolean) {
                            ToastUtils.showShortResToastIn(getContext(), R.string.txt_edit_success);
                            LiveDataBus.get().with("album_edit", Boolean.class)
                                    .setValue(true);
                            getActivity().finish();
                        }
                    });
        }
    }


    /**
     * Assumes the host is an AlbumEditActivity; any other host would throw ClassCastException, and
     * a detached fragment is skipped.
     */
    @Override
    public void onContentChanged(boolean enabled) {
        if (getActivity() != null) {
            ((AlbumEditActivity) getActivity()).setRightButtonEnabled(enabled);
        }
    }
}
