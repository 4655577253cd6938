/*
 * Hosts the comment-publishing fragment under the router path and wires the toolbar send button to
 * it. initView relies on createFragment having already set the fragment field, since it uses that
 * field to attach the send click and the text-change callback. The callback swaps the button
 * background depending on whether the editor has text. Key events go to the fragment first, so its
 * emoji keyboard can consume them.
 */
package com.h4399.gamebox.module.comment.publish;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/comment/game")
public class PublishCommentActivity extends H5SingleFragmentActivity {
    private PublishCommentFragment fragment;

    private TextView sendButton;

    /**
     * Show the fragment component of the activity.
     *
     * @return child fragment
     */
    @Override
    protected Fragment createFragment() {
        fragment = PublishCommentFragment.newInstance(getIntent().getExtras());
        return fragment;
    }

    /**
     * Init views.
     */
    @Override
    protected void initView() {
        super.initView();
        sendButton = (TextView) findViewById(R.id.tv_send_btn);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation, the network call and closing the screen all happen inside the
                // fragment.
                fragment.submitComment();
            }
        });
        fragment.setOnTextChangedListener(new PublishCommentFragment.OnTextChangedListener() {
            @Override
            public void onTextChanged(boolean haveText) {
                updateSendButtonBackground(haveText);
            }
        });
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.title_comment);
    }

    /**
     * Only the look changes: the click listener stays attached, so an empty editor can still be
     * submitted and is then rejected by the fragment.
     */
    public void updateSendButtonBackground(boolean haveText) {
        if (haveText) {
            sendButton.setBackground(
                    ResHelper.getDrawable(R.drawable.bg_top_right_btn_click_default));
        } else {
            sendButton.setBackground(
                    ResHelper.getDrawable(R.drawable.bg_top_right_button_normal));
        }
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean result = fragment.handleKeyEvent(event);
        // When the emoji keyboard consumes the event, true is returned and the activity's default
        // key handling is skipped; otherwise handling goes on as normal.
        return !result ? super.onKeyDown(keyCode, event) : result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity_publish;
    }
}
