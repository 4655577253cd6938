/*
 * Builds a dialog that shows either a privacy section or a permission section, from values
 * gathered on a nested Builder. The Builder's setters only store values, and no view is touched
 * until build() runs. build() inflates the permission layout and fills each text view, hiding any
 * whose value is null or empty. It then uses the permission-mode flag to choose which section is
 * visible, and picks the bottom-button arrangement from which listeners are set. The returned
 * dialog is not shown; the caller must call show() on it.
 */
package com.h4399.robot.uiframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h4399.robot.uiframework.R;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 权限申请弹窗
 */
public class H5PermissionAlertDialog extends Dialog {

    public H5PermissionAlertDialog(Context context) {
        super(context);
    }

    /**
     * build() uses this constructor with the shared dialog theme; the one-argument form gets the
     * platform default theme.
     */
    public H5PermissionAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Used both to inflate custom layouts and to construct the dialog in build(), so it must
         * be non-null before either is called.
         */
        private Context context;
        private String headerTitle;
        private String updateTime;
        private String positiveText;
        private String negativeText;
        private String unusedText;    // 未使用的文字
        private String subtitle;
        /**
         * Defaults to true and is handed to Dialog.setCancelable in build(), which controls
         * whether the back key cancels the dialog.
         */
        private boolean cancelable = true;
        /**
         * Shown only in permission mode, with a link movement method so that clickable spans
         * inside it react to taps.
         */
        private Spannable privacyDetails;
        private String privacyContent;
        private String permissionTitle;
        private String permissionContent;
        /**
         * Defaults to true, so a builder that never calls setPermissionMode produces the privacy
         * section and hides the permission section.
         */
        private boolean permissionMode = true;
        private Spannable unusedSpannable;
        /**
         * Read only in the branch where permission mode is false; with the default mode it has no
         * effect.
         */
        private boolean darkTheme = false;
        /**
         * 自定义弹框View
         */
        private View customView = null;
        /**
         * Which of these two are non-null decides, in build(), whether one button, two buttons or
         * no click handlers are set up.
         */
        private OnClickListener negativeListener = null;
        private OnClickListener positiveListener = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDarkTheme(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 用自定义的布局设置对话框的contentView
         */
        public Builder setCustomLayout(int layoutId) {
            // Passing a null root means the inflated root's own layout_* attributes are dropped,
            // because there is no parent to generate layout params from.
            LayoutInflater inflater = LayoutInflater.from(context);
            customView = inflater.inflate(layoutId, null);
            return this;
        }

        /**
         * 用自定义的布局设置对话框的contentView
         */
        public Builder setCustomView(View customView){
            this.customView = customView;
            return this;
        }

        /**
         * 根据id获取customView中的子View
         * @param res viewId
         * @return 子View
         */
        public final View findCustomView(int res) {
            // Requires setCustomLayout or setCustomView to have been called first, because
            // customView starts as null and this dereferences it directly.
            View v = customView.findViewById(res);
            return v;
        }

        public Builder setSpannableContent(Spannable content) {
            this.unusedSpannable = content;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.unusedText = subtitle;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Sets the label and the listener together; setNegativeText and setNegativeListener set
         * one each, and whichever call comes last wins.
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeListener(OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPermissionContent(String permissionContent) {
            this.permissionContent = permissionContent;
            return this;
        }

        public Builder setPermissionTitle(String permissionTitle) {
            this.permissionTitle = permissionTitle;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * Setting only the positive side this way, with no negative listener, makes build() show
         * the single centered button rather than the pair.
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setPermissionMode(boolean permissionMode) {
            this.permissionMode = permissionMode;
            return this;
        }

        public Builder setPrivacyContent(String privacyContent) {
            this.privacyContent = privacyContent;
            return this;
        }

        public Builder setUpdateTimeUnused(String updateTime) {
            this.subtitle = updateTime;
            return this;
        }

        public Builder setPrivacyDetails(Spannable privacyDetails) {
            this.privacyDetails = privacyDetails;
            return this;
        }

        public Builder setHeaderTitle(String headerTitle) {
            this.headerTitle = headerTitle;
            return this;
        }

        public Builder setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        /**
         * Each call creates a new dialog. The click handlers below capture that dialog, so every
         * listener receives the instance it was built for.
         */
        public H5PermissionAlertDialog build() {
            // instantiate the dialog with the custom Theme
            final H5PermissionAlertDialog dialog = new H5PermissionAlertDialog(context, R.style.RobotUIDialogTheme);
            // The content must be set before the findViewById calls below, because they search the
            // view tree installed here.
            dialog.setContentView(R.layout.robotui_dialog_layout_permission);
            dialog.setCancelable(cancelable);

            // 权限内容
            ImageView permissionTopBg = (ImageView) dialog.findViewById(R.id.dlg_iv_permission_top_bg);
            ImageView privacyTopBg = (ImageView) dialog.findViewById(R.id.dig_iv_privacy_top_bg);
            TextView headTitle = (TextView) dialog.findViewById(R.id.dlg_tv_title_dark);
            ScrollView permissionSv = (ScrollView) dialog.findViewById(R.id.dlg_permission_scroll);
            TextView permissionTitle = (TextView) dialog.findViewById(R.id.dlg_permission_title);
            TextView permissionContent = (TextView) dialog.findViewById(R.id.dlg_tv_permission_content);
            TextView updateTime = (TextView) dialog.findViewById(R.id.dlg_tv_update_time);
            // 隐私内容
            FrameLayout privacy = (FrameLayout) dialog.findViewById(R.id.dlg_fl);
            ScrollView contentSv = (ScrollView) dialog.findViewById(R.id.dlg_scrollview);
            TextView privacyContent = (TextView) dialog.findViewById(R.id.dlg_tv_privacy_content);
            TextView privacyDetails = (TextView) dialog.findViewById(R.id.dlg_privacy_details);
            // 此处底部按钮容器和单独按钮
            ViewGroup btnBoth = (ViewGroup) dialog.findViewById(R.id.dlg_btn_both);
            // 正向按钮
            Button positiveBtn = (Button) dialog.findViewById(R.id.dlg_btn_positive);
            // 逆向按钮
            Button negativeBtn = (Button) dialog.findViewById(R.id.dlg_btn_negative);
            // 单独按钮
            Button singleBtn = (Button) dialog.findViewById(R.id.dlg_btn_single);
            // TextUtils.isEmpty treats null and "" the same, and GONE removes the view from layout
            // so that it leaves no gap.
            if (TextUtils.isEmpty(headerTitle)) {
                headTitle.setVisibility(View.GONE);
            } else {
                headTitle.setVisibility(View.VISIBLE);
                headTitle.setText(headerTitle);
            }

            if (TextUtils.isEmpty(this.permissionTitle)) {
                permissionTitle.setVisibility(View.GONE);
            } else {
                permissionTitle.setVisibility(View.VISIBLE);
                permissionTitle.setText(this.permissionTitle);
            }

            if (TextUtils.isEmpty(this.permissionContent)) {
                permissionContent.setVisibility(View.GONE);
            } else {
                permissionContent.setVisibility(View.VISIBLE);
                permissionContent.setText(this.permissionContent);
            }

            if (TextUtils.isEmpty(this.updateTime)) {
                updateTime.setVisibility(View.GONE);
            } else {
                updateTime.setVisibility(View.VISIBLE);
                updateTime.setText(this.updateTime);
            }

            if (TextUtils.isEmpty(this.privacyContent)) {
                privacyContent.setVisibility(View.GONE);
            } else {
                privacyContent.setVisibility(View.VISIBLE);
                privacyContent.setText(this.privacyContent);
            }

            // With the default mode, for example a builder that sets only a header title and
            // privacy content, the permission background and scroll are hidden and the privacy
            // frame and its background are shown.
            if (permissionMode) {
                // 隐藏权限内容，显示隐私内容
                permissionTopBg.setVisibility(View.GONE);
                permissionSv.setVisibility(View.GONE);
                privacy.setVisibility(View.VISIBLE);
                privacyTopBg.setVisibility(View.VISIBLE);
                // Only null hides the details; an empty but non-null Spannable still leaves the
                // view visible with no text.
                if (this.privacyDetails != null) {
                    privacyDetails.setVisibility(View.VISIBLE);
                    privacyDetails.setText(this.privacyDetails);
                } else {
                    privacyDetails.setVisibility(View.GONE);
                }
                // LinkMovementMethod is what makes ClickableSpans in the details text respond to
                // taps; it is set even when the view was just hidden.
                privacyDetails.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                permissionTopBg.setVisibility(View.VISIBLE);
                permissionSv.setVisibility(View.VISIBLE);
                // In dark theme the permission header reuses the privacy top image, and the
                // permission text is centered and recolored.
                if (darkTheme) {
                    // 使用隐私弹窗的顶部背景
                    permissionTopBg.setImageDrawable(ResHelper.getDrawable(R.drawable.icon_privacy_dialog_top_bg));
                    permissionContent.setGravity(Gravity.CENTER);
                    permissionContent.setTextColor(ResHelper.getColor(R.color.dialog_unify_dark_grey_color));
                }
                privacy.setVisibility(View.GONE);
                privacyTopBg.setVisibility(View.GONE);
                privacyDetails.setVisibility(View.GONE);
            }

            // An empty label leaves the text defined in the layout; the same value is also reused
            // for the single button below.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveBtn.setText(positiveText);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeBtn.setText(negativeText);
            }
            // 底部按钮的设置
            if (positiveListener != null
                    && negativeListener == null) {
                btnBoth.setVisibility(View.GONE);
                singleBtn.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(positiveText)) {
                    singleBtn.setText(positiveText);
                }
                // The tap only forwards to the listener with BUTTON_POSITIVE (-1); the dialog is
                // not dismissed here, so the listener must dismiss it if needed.
                singleBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else if (positiveListener != null
                    && negativeListener != null) {
            	// The pair replaces the single button; the labels were already applied above from
            	// positiveText and negativeText.
            	btnBoth.setVisibility(View.VISIBLE);
                singleBtn.setVisibility(View.GONE);
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        positiveListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
                // The listener is read from the builder field at tap time and receives
                // BUTTON_NEGATIVE (-2); this handler does not dismiss the dialog either.
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        negativeListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // Returned unshown; the caller is responsible for show() and for any later dismiss().
            return dialog;
        }

    }
}
