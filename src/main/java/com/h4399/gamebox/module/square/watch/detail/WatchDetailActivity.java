/*
 * Shows one watch entry as a web page in the base H5 browser and lets that page start commenting.
 * parseArguments takes the entry id and back flag from the launch bundle and builds the page URL
 * from the id. initView registers WatchJsInterface on the WebView, so a page call to
 * onWatchComment reaches onCommentRequested, which runs privacy, network and level checks before
 * opening the comment screen or showing the rule dialog. A bus event from the etiquette test also
 * opens the comment screen.
 */
package com.h4399.gamebox.module.square.watch.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.module.web.H5BrowserActivity;
import com.h4399.gamebox.sdk.multiprocess.H5WebBinderDispatcher;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

@Route(path = "/square/watch/detail")
public class WatchDetailActivity extends H5BrowserActivity implements WatchJsInterface.CallBack{

    private WatchDetailViewModel watchViewModel;

    protected MenuItem reportMenuItem;
    protected TextView reportTextView;

    protected static final int DEFAULT_LIMIT = 80;
    private static final String cdnStrategyUrl = "http://static-cdn.example/h5wan-highlight-frame/strategy/";
    /**
     * Built once when the class loads, from the configured CDN host, and used for the page URL
     * outside debug mode.
     */
    private static final String strategyBaseUrl = ApiConfigManager.getCdnUrl() + "/h5wan-highlight-frame/strategy/";

    @Autowired(name = "key_id")
    String id;

    private void observeEtiquetteEvent() {
        // Tied to this activity's lifecycle; each event opens the comment screen and stores the
        // etiquette test as done, so later requests skip the ViewModel check.
        LiveDataBus.get().with("event_etiquette", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                RouterHelper.Comment.openCommentWatch(id);
                CommentStorage.getInstance().setEtiquetteTested(true);
            }
        });
    }

    private void showCommentRuleDialog() {
        H5AlertDialog.Builder builder = new H5AlertDialog.Builder(this)
                .setMessage(ResHelper.getString(R.string.comment_rule_dialog_content))
                .setNegativeButton(ResHelper.getString(R.string.comment_rule_dialog_negative))
                .setPositiveButton(ResHelper.getString(R.string.comment_rule_dialog_positive))
                .setNegativeButtonListener((dialog, which) -> onCommentRuleNegative(dialog, which))
                .setPositiveButtonListener((dialog, which) -> onCommentRulePositive(dialog, which));
        builder.create().show();
    }

    /**
     * Negative answer: the user skips the rules and goes straight to commenting on this entry.
     */
    private void onCommentRuleNegative(DialogInterface dialog, int which) {
        RouterHelper.Comment.openCommentWatch(id);
        dialog.dismiss();
    }

    /**
     * Positive answer opens the etiquette page instead of the comment screen.
     */
    private static void onCommentRulePositive(DialogInterface dialog, int which) {
        RouterHelper.Comment.openCommentEtiquette();
        dialog.dismiss();
    }

    @Override
    protected void initData() {
        super.initData();
        observeEtiquetteEvent();
    }

    @Override
    protected void initView() {
        setTitle("看点详情");
        super.initView();
        // Passing this twice makes the activity both the host for privacy checks and the CallBack
        // that receives comment requests from the page.
        webViewLayout.getWebView().addJavascriptInterface(new WatchJsInterface(this,this), WatchJsInterface.JS_INTERFACE_NAME);
        watchViewModel = ViewModelProviders.of(this).get(WatchDetailViewModel.class);
        OriginalStatisticsUtils.getInstance().trackEvent(id);
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // ARouter injection fills id from intent extras, but the next line overwrites it from the
        // bundle, where a missing "key_id" gives null.
        ARouter.getInstance().inject(this);
        id = bundle.getString("key_id");
        // Only the int 1 counts as true; a missing key reads as 0 and gives false.
        isBack = bundle.getInt("is_back") == 1 ? true:false;
        // Debug mode uses the fixed CDN prefix, otherwise strategyBaseUrl; the id is appended as
        // the last path segment, so id "123" gives a URL ending in /strategy/123.
        url = ApiConfigManager.isDebugMode() ? (cdnStrategyUrl + id) : (strategyBaseUrl + id);
        title = "看点详情";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding is requested before super.onCreate, so it starts before the base activity's
        // setup.
        H5WebBinderDispatcher.getInstance().bindService(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_watch_detail, menu);
        // The report entry uses a custom action view, so the click listener goes on its TextView
        // rather than through onOptionsItemSelected.
        reportTextView = menu.findItem(R.id.item_report).getActionView().findViewById(R.id.tv_common_toolbar_menu);
        reportTextView.setText(R.string.report);
        reportTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterHelper.UserCenter.openReport(WatchDetailActivity.this, "watch", "看点",
                        id,"","");
            }
        });
        return true;
    }

    @Override
    public void onCommentRequested() {
        // Stops when checkPrivacyLimit returns false, and with a toast when offline, before any
        // statistics or level check runs.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(this)) return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            return;
        }
        StatisticsUtils.trackResClick(this, "focue_article", R.string.event_watch_comment);
        RegularizationUtils.checkLevelOne(this, new OnRegularizationCallback() {
            @Override
            public void onAllowed() {
                // A stored pass skips the server check; otherwise each request asks the ViewModel,
                // which returns a new LiveData that gets a new observer.
                if (CommentStorage.getInstance().isEtiquetteTested()){
                    RouterHelper.Comment.openCommentWatch(id);
                }else {
                    watchViewModel.checkCanComment().observe(WatchDetailActivity.this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean aBoolean) {
                            // false means the test is on and not passed; the dialog still lets the
                            // user comment through its negative button.
                            if (aBoolean){
                                RouterHelper.Comment.openCommentWatch(id);
                            }else{
                                showCommentRuleDialog();
                            }
                        }
                    });
                }
            }
        });
    }
}
