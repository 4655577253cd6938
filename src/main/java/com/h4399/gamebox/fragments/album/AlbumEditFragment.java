/*
 * Shows an album's name, labels and introduction taken from its argument bundle, and opens a
 * separate editor for each one on tap. The fragment registers on the EventBus in onViewCreated and
 * unregisters in onDestroy. While it is registered, each AlbumDetailEditEvent updates the stored
 * values and the text on screen on the main thread, and sets RESULT_OK on the hosting activity.
 * Each editor is opened with the currently stored value, so a second edit starts from the latest
 * change.
 */
package com.h4399.gamebox.fragments.album;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.events.AlbumDetailEditEvent;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBPersonalCenterItem;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 修改相册内容
 */
public class AlbumEditFragment extends BaseFragment {

    public static final String TAG = AlbumEditFragment.class.getSimpleName();
    /**
     * Joins topic titles into the label text, so the titles A and B become "A/B".
     */
    public static final String SEPARATOR = "/";
    @InjectView(R.id.item_album_title)
    GBPersonalCenterItem mAlbumTitle;
    @InjectView(R.id.item_album_label)
    GBPersonalCenterItem mAlbumLabel;
    @InjectView(R.id.tv_album_introduction)
    TextView mAlbumIntro;
    private String albumId;
    private String name;
    private String label;
    private String intro;

    public static AlbumEditFragment newInstance() {

        return new AlbumEditFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        populateViews();


    }

    private void populateViews() {

        // The bundle must carry extra_name, extra_label, extra_intro and extra_album_id. A blank
        // intro shows the txt_intro_null placeholder instead.
        Bundle bundle = getArguments();
        name = bundle.getString("extra_name");
        label = bundle.getString("extra_label");
        intro = bundle.getString("extra_intro");
        if (StringUtils.isBlank(intro)){
            mAlbumIntro.setText(getString(R.string.txt_intro_null));
        } else {
            mAlbumIntro.setText(intro);
        }
        albumId = bundle.getString("extra_album_id");
        mAlbumTitle.setTip(name);
        mAlbumLabel.setTip(label);

    }
    public void onEventMainThread(AlbumDetailEditEvent event) {

        if (event != null) {
            // Any received event sets RESULT_OK on the activity, even if none of its fields change
            // what is shown.
            getActivity().setResult(Activity.RESULT_OK);
        }
        // A blank title is ignored, so an event cannot clear the name.
        if (!StringUtils.isBlank(event.getTitle())) {
            name = event.getTitle();
            mAlbumTitle.setTip(name);
        }
        // A null description leaves the intro as it is, while an empty one clears it and shows the
        // placeholder.
        if (event.getDescription() != null){
            intro = event.getDescription();
            if (intro.equals("")) {
                mAlbumIntro.setText(getString(R.string.txt_intro_null));
            } else {
                mAlbumIntro.setText(intro);
            }
        }
        // The label is rebuilt only when topics are present and flagged as changed. An empty topic
        // list gives an empty label, and the titles A, B and C give "A/B/C".
        if (event.getTopics() != null && event.getChanged()) {
            label = "";
            List<TopicsInfo> topics = event.getTopics();
            for (int i = 0; i < topics.size(); i++) {
                TopicsInfo info = topics.get(i);
                if (i == 0) {
                    label = info.getTitle();
                } else {
                    label += SEPARATOR + info.getTitle();
                }
            }
            mAlbumLabel.setTip(label);
        }

    }

    @OnClick(R.id.item_album_title)
    void onAlbumNameItemClick() {

        IntentUtils.openAlbumNameEdit(getActivity(),albumId,name);

    }

    @OnClick(R.id.item_album_label)
    void onAlbumLabelItemClick() {

        // Opens the label editor with "album" as the type, along with the current label text.
        IntentUtils.openAlbumLabelEdit(getActivity(), albumId, label, "album");

    }

    @OnClick(R.id.item_album_intro)
    void onAlbumIntroItemClick() {

        IntentUtils.openAlbumIntroEdit(getActivity(), albumId, intro);

    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_album_edit;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }
}
