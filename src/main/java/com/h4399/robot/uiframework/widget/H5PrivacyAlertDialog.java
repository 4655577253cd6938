/*
 * Builds a privacy-policy dialog from values gathered on a nested Builder, with an alternate
 * permission section chosen by a mode flag. The setters only store values. build() inflates the
 * privacy layout, fills or hides the header, update time and privacy text, and then shows either
 * the privacy frame or the permission scroll. A custom view, if one is set, is placed into the
 * privacy frame in place of the scrolling privacy text. Both buttons always get handlers that look
 * up the listeners at tap time. The dialog is returned unshown.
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
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h4399.robot.uiframework.R;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 隐私政策弹窗
 */
public class H5PrivacyAlertDialog extends Dialog {

    public H5PrivacyAlertDialog(Context context) {
        super(context);
    }

    /**
     * build() uses this constructor with the shared dialog theme; the one-argument form gets the
     * platform default theme.
     */
    public H5PrivacyAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Used to inflate custom layouts and to construct the dialog, so it must be non-null
         * before either is called.
         */
        private Context context;
        private String headerTitle;
        private String updateTime;
        private String positiveText;
        private String negativeText;
        private String unusedText;    // 未使用的文字
        private String subtitle;
        /**
         * Defaults to true and is handed to Dialog.setCancelable, which controls whether the back
         * key cancels the dialog.
         */
        private boolean cancelable = true;
        private Spannable privacyDetails;
        private String privacyContent;
        private String permissionTitle;
        private String permissionContent;
        /**
         * Defaults to true, meaning the privacy frame is shown unless setPermissionMode(false) is
         * called.
         */
        private boolean permissionMode = true;
        private Spannable unusedSpannable;
        /**
         * Only read in the branch where permission mode is false.
         */
        private boolean darkTheme = false;
        /**
         * 自定义弹框View
         */
        private View customView = null;
        /**
         * Both start null; with no listener set, the matching button still takes taps but does
         * nothing.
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
            // The view is inflated with no parent, so the root's layout_* attributes are not
            // applied. build() puts it in place of the privacy text.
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
            // customView starts null, so setCustomLayout or setCustomView must come first or this
            // call dereferences null.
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
         * Sets label and listener together; a later setNegativeText or setNegativeListener call
         * overwrites just its own part.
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

        public H5PrivacyAlertDialog build() {
            // instantiate the dialog with the custom Theme
            final H5PrivacyAlertDialog dialog = new H5PrivacyAlertDialog(context, R.style.RobotUIDialogTheme);
            // Content must be installed before the lookups below, which search this view tree.
            dialog.setContentView(R.layout.robotui_dialog_layout_privacy);
            dialog.setCancelable(cancelable);

            // 权限内容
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

            // 正向按钮
            TextView positiveBtn = (TextView) dialog.findViewById(R.id.dlg_btn_positive);
            // 逆向按钮
            TextView negativeBtn = (TextView) dialog.findViewById(R.id.dlg_btn_negative);
            // TextUtils.isEmpty treats null and "" alike; GONE removes the header from layout so
            // no space is left.
            if (TextUtils.isEmpty(headerTitle)) {
                headTitle.setVisibility(View.GONE);
            } else {
                headTitle.setVisibility(View.VISIBLE);
                headTitle.setText(headerTitle);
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

            // In the default mode, only the privacy frame's visibility is set here; the permission
            // scroll keeps whatever visibility the layout gives it.
            if (permissionMode) {
                // 显示隐私内容
                privacy.setVisibility(View.VISIBLE);
                // Only null hides the details view; a non-null empty Spannable keeps it visible
                // with no text.
                if (this.privacyDetails != null) {
                    privacyDetails.setVisibility(View.VISIBLE);
                    privacyDetails.setText(this.privacyDetails);
                } else {
                    privacyDetails.setVisibility(View.GONE);
                }
                // LinkMovementMethod lets ClickableSpans in the details text receive taps; it is
                // applied even when the view was just hidden.
                privacyDetails.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // The permission title and content are written only if non-empty; otherwise the
                // layout's own text stays, and their visibility is not changed here.
                permissionSv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(this.permissionTitle)) {
                    permissionTitle.setText(this.permissionTitle);
                }
                if (!TextUtils.isEmpty(this.permissionContent)) {
                    permissionContent.setText(this.permissionContent);
                }
                // Dark theme here only centers and recolors the permission text; it has no effect
                // in the default mode.
                if (darkTheme) {
                    permissionContent.setGravity(Gravity.CENTER);
                    permissionContent.setTextColor(ResHelper.getColor(R.color.dialog_unify_dark_grey_color));
                }
                privacyDetails.setVisibility(View.GONE);
                privacy.setVisibility(View.GONE);
            }

            // The custom view replaces the privacy text; a view already in an earlier dialog of
            // this builder moves to this one.
            if (customView != null) {
                // A View can have just one parent, and addView throws IllegalStateException on a
                // view that still has one, so it is detached first.
                if (customView.getParent() != null) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                // The frame is the privacy container, which is GONE when permission mode is false,
                // so in that mode the custom view is added but not seen.
                privacy.addView(customView);
                // Hiding the scroll leaves the custom view as the only visible content of the
                // privacy frame.
                contentSv.setVisibility(View.GONE);
            }

            // An empty label leaves the button text defined in the layout.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveBtn.setText(positiveText);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeBtn.setText(negativeText);
            }
            // 底部按钮的设置

            positiveBtn.setOnClickListener(new View.OnClickListener() {
                // Both buttons always get a handler; a tap with no listener set does nothing.
                // The field is read at tap time, so a listener set after build() still
                // applies.
                public void onClick(View v) {
                    if (positiveListener != null) {
                        // Passes BUTTON_POSITIVE (-1) and the built dialog; nothing here
                        // dismisses, so the listener decides whether the dialog closes.
                        positiveListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (negativeListener != null) {
                        // Passes BUTTON_NEGATIVE (-2); like the positive side, the dialog stays
                        // open unless the listener dismisses it.
                        negativeListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });

            // Each build() call makes a fresh dialog; the caller must call show().
            return dialog;
        }
    }
}
