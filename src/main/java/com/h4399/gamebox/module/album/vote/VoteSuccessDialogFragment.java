/*
 * Confirmation dialog shown after a vote succeeds: a full-screen window in the album dialog theme
 * with a single button that closes it.
 */
package com.h4399.gamebox.module.album.vote;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment;

public class VoteSuccessDialogFragment extends H5BaseDialogFragment {
    public static final String VOTE_SUCCESS_TAG = "vote_success_dialog_tag";

    private TextView sureBtn;

    private void onSureClick(View v) {
        dismiss();
    }

    public static VoteSuccessDialogFragment newInstance() {
        VoteSuccessDialogFragment fragment = new VoteSuccessDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the window has no title bar.
        setStyle(STYLE_NO_TITLE, R.style.AlbumDlgTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.album_dialog_fragment_vote_success, container);
        sureBtn = contentView.findViewById(R.id.tv_sure_btn);
        sureBtn.setOnClickListener(this::onSureClick);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Clears the click listener, which refers back to this fragment.
        sureBtn.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // Done in onStart because the dialog's window exists by then; both dimensions are set to
        // fill the parent.
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
