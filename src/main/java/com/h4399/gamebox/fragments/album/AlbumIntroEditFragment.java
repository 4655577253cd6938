/*
 * Edits an album's introduction and saves it through AlbumService. The album id and the current
 * intro come from the hosting activity's intent rather than from fragment arguments. setupEditor
 * fills the field, puts the cursor at the end and limits the input. saveIntroduction sends the
 * trimmed text under the "describe" key on the io scheduler. On the success code it posts an
 * AlbumDetailEditEvent carrying that text and finishes the activity; on the failure code or an
 * error it shows a toast.
 */
package com.h4399.gamebox.fragments.album;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.events.AlbumDetailEditEvent;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 编辑简介界面
 */
public class AlbumIntroEditFragment extends BaseFragment {

    /**
     * Limit passed to the StringUtils max-length filter on the intro field.
     */
    public static final int MAX_INTRO_LENGTH = 200;
    /**
     * Response codes handled by saveIntroduction: 10000 means the save worked and 10002 means it
     * failed. Any other code is ignored without a message.
     */
    public static final int SUCCESS_CODE = 10000;
    public static final int FAIL_CODE = 10002;
    public static final String TAG = AlbumIntroEditFragment.class.getSimpleName();
    @InjectView(R.id.et_album_comment)
    EditText mETIntroduction;
    @InjectView(R.id.ib_clear)
    ImageButton mClear;
    private String albumId;
    private String intro;

    public static AlbumIntroEditFragment newInstance() {

        return new AlbumIntroEditFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        readIntent();
        setupEditor();


    }

    /**
     * Reads extra_album_id and extra_album_intro from the host activity's launch intent, so that
     * activity must supply them.
     */
    private void readIntent() {

        Intent intent = getActivity().getIntent();
        albumId = intent.getStringExtra("extra_album_id");
        intro = intent.getStringExtra("extra_album_intro");

    }

    private void setupEditor() {

        // The clear button is shown whether or not the field has text.
        mClear.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(intro)) {
            mETIntroduction.setText(intro);
        }
        // The cursor goes after the last character, for example position 12 for a 12-character
        // intro, or 0 when the field is blank.
        mETIntroduction.setSelection(
                mETIntroduction.getText().length());
        // Replaces any earlier filters with two: the emoji filter first, then the length limit.
        mETIntroduction.setFilters(new InputFilter[]{
                StringUtils.createEmojiFilter(),
                StringUtils.createMaxLengthFilter(getActivity(), MAX_INTRO_LENGTH)
        });
        // swallow the enter key so the intro stays on one line
        mETIntroduction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning true consumes the action. A null key event, as sent by IME action
                // buttons, returns false and passes through.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });


    }

    public void saveIntroduction() {

        // Surrounding whitespace is trimmed, so an intro of only spaces is saved as an empty
        // string.
        final String introText = mETIntroduction.getText().toString().trim();
        compositeSubscription.add(AlbumService.getInstance().saveAlbumData(
                albumId, "describe", introText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<BaseDataInfo>() {

                            @Override
                            public void call(BaseDataInfo dataInfo) {
                                handleResponse(dataInfo);
                            }

                            public void handleResponse(BaseDataInfo dataInfo) {
                                switch (dataInfo.getCode()) {
                                    // On success, the event carries the trimmed text as its
                                    // description, and the activity is then finished.
                                    case SUCCESS_CODE:
                                        ToastUtils.showShortMessage(getString(R.string.txt_edit_success));
                                        AlbumDetailEditEvent event = new AlbumDetailEditEvent();
                                        event.setDescription(introText);
                                        EventBus.getDefault().post(event);
                                        getActivity().finish();
                                        break;
                                    case FAIL_CODE:
                                        ToastUtils.showShortMessage(getString(R.string.txt_edit_fail));
                                        break;

                                }
                            }
                        },
                        new Action1<Throwable>() {

                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                LogUtils.error(TAG, "----edit name error--->" + throwable);
                                // No network or a timeout shows the no-network toast, and any
                                // other error shows the edit-fail toast.
                                if (NetUtils.isNetworkAvailable(getActivity()) &&
                                        !(throwable instanceof SocketTimeoutException)) {
                                    ToastUtils.showShortMessage(getString(R.string.txt_edit_fail));
                                } else {
                                    showNoNetworkToast();
                                }

                            }
                        }
                ));


    }
   @OnClick(R.id.ib_clear)
    void onClearClick() {

        // Only empties the field; nothing is saved until saveIntroduction runs.
        mETIntroduction.setText("");
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_album_comment;
    }
}
