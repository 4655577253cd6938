/*
 * Fragment that hosts a web page, shown as a dialog, switched into an AbsActivity, or started in
 * its own activity through Builder, which packs the entry URL and title into the argument bundle.
 * onCreate reads the URL, the base onCreateView inflates the layout, and initViews sets up the
 * title bar and a page client that decides, on each page start, whether to show the title bar with
 * back navigation or hide it and let the web view's own nav button close the page. onViewCreated
 * starts loading with this fragment as the callback, and onResult replaces the page with a network
 * error view that offers reload and system settings. File chooser results are forwarded to the
 * chrome client.
 */
package cn.m4399.giab.support.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.NavigationBar;
import cn.m4399.giab.R;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.StringPairCallback;
import cn.m4399.giab.UiUtils;
import cn.m4399.giab.main.AbsActivity;
import cn.m4399.giab.main.GiabSaberActivity;
import cn.m4399.giab.support.component.webview.AlWebView;
import cn.m4399.giab.support.component.webview.AlWebViewClient;
import cn.m4399.giab.support.component.webview.FileChooseWebChromeClient;

public class HtmlFragment extends AbsFragment implements StringPairCallback {
    /* Fragment 参数 */
    public static final String ARG_FRAGMENT_TITLE = "HtmlFragment.KEY_FRAGMENT_TITLE";
    /**
     * Key for the page URL loaded when the view is created.
     */
    public static final String ARG_ENTRY_URL = "HtmlFragment.KEY_ENTRY_URL";

    /**
     * Created in initViews; onActivityResult passes file chooser results to it.
     */
    private FileChooseWebChromeClient chromeClient;
    protected AlWebView webView;
    protected String entryUrl;

    private NavigationBar titleBar;
    private View networkErrorView;

    public static Builder builder() {
        return new Builder();
    }

    private String getTitleText() {
        if (getArguments() != null) {
            int titleId = getArguments().getInt(ARG_FRAGMENT_TITLE, 0);
            // The title key holds either a string resource id or a plain string, and Bundle.getInt
            // returns the default 0 when the value is a string, so setTitle("Pay") falls through
            // to getString and yields "Pay".
            if (titleId != 0) return getString(titleId);
            return getArguments().getString(ARG_FRAGMENT_TITLE, "");
        }
        return "";
    }

    @Override
    protected boolean parseArguments() {
        // Without arguments the URL is empty; this always returns true, so it never makes the base
        // class abort.
        entryUrl = getArguments() != null ? getArguments().getString(ARG_ENTRY_URL, "") : "";
        return true;
    }

    @Override
    protected void initViews() {
        titleBar = new NavigationBar(contentView);

        // Computed once and captured by the page client below, so a title set here applies to
        // every page loaded later.
        final boolean hasTitle = !TextUtils.isEmpty(getTitleText());

        if (hasTitle)
            titleBar.setTitle(getTitleText());
        else
            titleBar.setVisible(false);

        webView = findView(R.id.support_alwebview);

        webView.setWebviewClient(new AlWebViewClient(getContext(), webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A page shows the title bar only when a title exists and its URL is not listed as
                // title-free; its back button walks web history first and closes the page only
                // when there is none.
                if (hasTitle && !isWithoutTitle(url)) {
                    titleBar.setVisible(true);
                    titleBar.setReturnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                closePage();
                            }
                        }
                    });
                    webView.hideNavButtons();
                } else {
                    // Without a title bar the web view's own nav button becomes the only way to
                    // close the page.
                    titleBar.setVisible(false);
                    webView.setNavListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closePage();
                        }
                    });
                }
                // Title bar handling runs before the base client's own page-start processing.
                super.onPageStarted(view, url, favicon);
            }
        });

        chromeClient = new FileChooseWebChromeClient(this, webView);
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Closes itself when shown as a dialog; when embedded it delegates to the host activity's back
     * handling.
     */
    protected void closePage() {
        // Dialog 形式的关闭 Dialog 本身
        if (getDialog() != null)
            dismiss();
        else
            goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 文件选择上传回调。
        chromeClient.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also run by the base onCreateView; reading the URL here as well sets entryUrl early, and
        // both calls give the same result.
        parseArguments();
        setStyle(STYLE_NORMAL, R.style.Giab_Theme_Activity_Basic);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches do not dismiss the dialog, so closing goes through
        // closePage.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            UiUtils.setLightStatusBar(window);
            window.setWindowAnimations(getGiab().config().dialogAnim());
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 开始加载页面
        webView.load(entryUrl, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_html_fragment;
    }

    @Override // WebView 加载页面的回调
    public void onResult(String failingUrl, String errorCode) {
        // 自定义错误页面
        webView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the inflated view is kept and later errors just
        // show it again.
        if (networkErrorView == null) {
            ViewStub errorViewStub = findView(R.id.support_alwebview_stub_network_error);
            networkErrorView = errorViewStub.inflate();
        }
        networkErrorView.setVisibility(View.VISIBLE);

        // 自定义错误页面的调整
        titleBar.setVisible(true);
        titleBar.setReturnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        }).hideCloseButton();

        View reloadView = networkErrorView.findViewById(R.id.support_component_ll_network_error);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the error view back for the web view before loading the entry URL again.
                webView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.GONE);
                webView.loadUrlResetHistory(entryUrl);
            }
        });

        View networkSetView = networkErrorView.findViewById(R.id.support_component_tv_set_network);
        networkSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system settings screen so the user can fix the connection.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    /**
     * 判断当前页面时候不需要显示标题栏
     *
     * @param url 页面链接
     * @return true: 不显示标题栏
     */
    private boolean isWithoutTitle(String url) {
        // Substring match: a URL containing any listed entry hides the title bar; with an empty
        // array every page keeps it when a title is set.
        String[] apps = ResourceUtils.getResources().getStringArray(R.array.support_webview_without_title);

        for (String app : apps)
            if (url.contains(app))
                return true;

        return false;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    public static class Builder {
        /**
         * Defaults to HtmlFragment; setFragmentClass allows a subclass to be created through the
         * same factory.
         */
        Class<? extends HtmlFragment> fragmentClass = HtmlFragment.class;
        final Bundle args = new Bundle();

        Builder() {
        }

        /**
         * Set a custom HtmlFragment
         *
         * @param targetFragment The target fragment extends {@link HtmlFragment}
         * @return Builder
         */
        public Builder setFragmentClass(Class<? extends HtmlFragment> targetFragment) {
            fragmentClass = targetFragment;
            return this;
        }

        public Builder setEntryUrl(String url) {
            args.putString(HtmlFragment.ARG_ENTRY_URL, url);
            return this;
        }

        public Builder setTitle(String title) {
            args.putString(HtmlFragment.ARG_FRAGMENT_TITLE, title);
            return this;
        }

        /**
         * Uses the same key as setTitle, and a Bundle keeps one value per key, so whichever title
         * call comes last wins.
         */
        public Builder setTitleRes(Integer titleId) {
            args.putInt(HtmlFragment.ARG_FRAGMENT_TITLE, titleId);
            return this;
        }

        /**
         * Returns whatever createFragment returns for the chosen class, including null from the
         * factory.
         */
        public AbsFragment build() {
            return createFragment(fragmentClass, args);
        }

        public void showAsDialog(FragmentActivity activity) {
            AbsFragment dialog = build();
            // The fragment class name is used as the fragment manager tag.
            dialog.show(activity.getSupportFragmentManager(), fragmentClass.getName());
        }

        /**
         * Show this inside the host if it is an {@link AbsActivity}.
         *
         * @param activity The host activity
         */
        public void showInActivity(@Nullable FragmentActivity activity, boolean animated) {
            // A null host or one that is not an AbsActivity makes this a no-op.
            if (activity instanceof AbsActivity) {
                AbsFragment fragment = build();
                ((AbsActivity) activity).switchFragment(fragment, animated);
            }
        }

        public void start(Activity activity) {
            // Opens a new GiabSaberActivity whose entry fragment is built from the chosen class
            // and these arguments.
            AbsActivity.builder(activity, GiabSaberActivity.class)
                    .setEntryFragment(fragmentClass)
                    .setArgs(args)
                    .start();
        }

        /**
         * Open it in the given activity with a fullscreen theme.
         *
         * @param activity      The host activity
         * @param activityClass The activity to open
         */
        public void startInTheme(Activity activity,
                                 Class<? extends AbsActivity> activityClass) {
            // Same as start, but in the caller's activity class with a fullscreen, no-title theme.
            AbsActivity.builder(activity, activityClass)
                    .setEntryFragment(fragmentClass)
                    .setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                    .setArgs(args)
                    .start();
        }
    }
}
