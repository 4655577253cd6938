/*
 * Shows a full-screen dialog for linking a WeChat account, or for copying a fixed text and then
 * opening WeChat. Binding starts in onBindClicked, which may first clear an old WeChat
 * authorization. It then goes to fetchWechatInfo, whose profile data passes to bindAccount and on
 * to WeChatRemindViewModel. Only after the server accepts is the nickname stored and the layout
 * redrawn by updateBindState. The nickname field decides between showing the success text and the
 * bind button; it starts from the arguments written by newInstance. The view model is fetched in
 * onStart, so binding before then does nothing.
 */
package com.h4399.gamebox.module.game.wechat;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TintButton;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信提醒
 */
@Route(path = "/app/dialog/wechat")
public class WeChatRemindDialog extends H5BaseDialogFragment {

    /**
     * Keys of the profile map that the Umeng WeChat platform hands to fetchWechatInfo.
     */
    private static final String KEY_OPENID = "openid";
    private static final String KEY_UNIONID = "unionid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_NICK_NAME = "name";

    private ImageView closeIcon;
    private TextView bindSuccessText;
    private TintButton bindButton;
    private TintButton copyButton;

    private WeChatRemindViewModel viewModel;

    /**
     * Bound WeChat nickname; null or blank means unbound, which updateBindState shows as the bind
     * button.
     */
    private String nickname;

    /**
     * Sends the credentials through the view model. requestBind posts a value only on success, so
     * the observer runs only then; a failed bind keeps the old nickname and layout.
     */
    private void bindAccount(String openId, String unionId, String accessToken, String nickname) {

        // viewModel is set in onStart, so calls made earlier return without binding.
        if (viewModel == null) {
            return;
        }
        viewModel.requestBind(openId, unionId, accessToken, nickname).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean attached) {
                WeChatRemindDialog.this.nickname = nickname;
                updateBindState();
            }
        });
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onBindClicked(View v) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        StatisticsUtils.trackResClick(getActivity(), "newgame_reserve_wechat", R.string.event_wechat_bind);

        // An existing authorization is deleted first so that fetchWechatInfo asks again; if the
        // deletion fails or is cancelled, the flow stops with no message.
        if (UMShareAPI.get(AppProxyUtils.getContext()).isAuthorize(getActivity(), SHARE_MEDIA.WEIXIN)) {
            UMShareAPI.get(AppProxyUtils.getContext()).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    Log.i("WeChatRemind", "delete auth map = " + data);
                    fetchWechatInfo();
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {

                }
            });
        } else {
            fetchWechatInfo();
        }
    }

    /**
     * Without WeChat installed, only a toast is shown; nothing is copied or launched.
     */
    private void onCopyClicked(View v) {
        if (!UMShareAPI.get(AppProxyUtils.getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showShortResToast(R.string.game_wechat_no_install);
            return;
        }
        StatisticsUtils.trackResClick(getActivity(), "newgame_reserve_wechat", R.string.event_open_wechat);
        ClipboardUtils.copyText(getActivity(), "示例游戏");
        ToastUtils.showShortTextToast("已复制公众号，2s后将打开微信");
        // The launch waits 2000 ms so the toast can be read before WeChat covers the screen.
        copyButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Needed because the activity is started from the application context, not from an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                AppProxyUtils.getApplication().startActivity(intent);
            }
        }, 2000);
    }

    /**
     * Stores the nickname under the key that onCreateView reads back; null or blank opens the
     * dialog in the unbound state.
     */
    public static WeChatRemindDialog newInstance(String nickname) {
        WeChatRemindDialog dialog = new WeChatRemindDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_wechat_nick", nickname);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * When bound, the nickname inside the formatted message is coloured green: with a format of
     * "Bound: %s" and nickname "Ann", allText is "Bound: Ann", index is 7, and characters 7 to 10
     * get the colour.
     */
    private void updateBindState() {
        if (StringUtils.isBlank(nickname)) {
            bindSuccessText.setVisibility(View.GONE);
            bindButton.setVisibility(View.VISIBLE);
        } else {
            bindSuccessText.setVisibility(View.VISIBLE);
            bindButton.setVisibility(View.GONE);

            String allText = String.format(ResHelper.getString(R.string.game_reserve_bind_wechat_user_format), nickname);
            int index = allText.indexOf(nickname);
            CharSequence span = StringUtils.colorSpan(getActivity(),
                    allText,
                    R.color.font_main_green,
                    index,
                    index + nickname.length());
            bindSuccessText.setText(span);
        }
    }


    /**
     * getPlatformInfo also runs authorization when none exists. Only a non-empty map reaches
     * bindAccount; errors, cancellation and empty data end the flow silently.
     */
    public void fetchWechatInfo() {
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (!ObjectUtils.isEmpty(data)) {
                    String openid = data.get(KEY_OPENID);
                    String uionid = data.get(KEY_UNIONID);
                    String token = data.get(KEY_ACCESS_TOKEN);
                    String nickname = data.get(KEY_NICK_NAME);
                    bindAccount(openid, uionid, token, nickname);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which happens after onCreate, for
        // the title-less theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlbumDlgTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h5_dialog_wechat_remind, container);
        closeIcon = view.findViewById(R.id.iv_close);
        bindSuccessText = view.findViewById(R.id.tv_bind_success);
        bindButton = view.findViewById(R.id.btn_bind);
        copyButton = view.findViewById(R.id.btn_copy);

        // Assumes the arguments are present, as newInstance sets them.
        nickname = getArguments().getString("key_wechat_nick");

        closeIcon.setOnClickListener(this::onCloseClicked);

        // Runs after the views and nickname are in place, since it toggles those views from that
        // value.
        updateBindState();

        bindButton.setOnClickListener(this::onBindClicked);
        copyButton.setOnClickListener(this::onCopyClicked);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // The window is sized after super.onStart, once the dialog window exists, so the dialog
        // fills the screen instead of wrapping its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Scoped to this fragment, so later onStart calls get the same instance.
        viewModel = ViewModelProviders.of(this).get(WeChatRemindViewModel.class);
    }

}
