/*
 * Shows the daily sign-in page: it loads the user's sign record, renders the date line, the score
 * and the sign button, and submits a sign-in when the button is pressed. onCreate reads the entry
 * type, builds the views and calls loadSignData. loadSignData uses GBSignManager's cached SignInfo
 * when present, otherwise it logs the user in first or fetches directly through subscribeSignInfo.
 * Both load paths copy the SignInfo into the same six fields and then call bindSignInfo and the
 * adapter, so those fields are the state every view update reads. doSign routes the response to
 * handleSignResult, where a success plays a score animation whose end callback refreshes the
 * labels and locks the button.
 */
package com.h4399.gamebox.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SignAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GBSignService;
import com.h4399.gamebox.events.SignEvent;
import com.h4399.gamebox.events.SignTipEvent;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.fragments.SignAdvertiseFragment;
import com.h4399.gamebox.manager.GBSignManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.manager.SignRemindManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.models.sign.SignInfo;
import com.h4399.gamebox.provider.storage.NewTipStorage;
import com.h4399.gamebox.provider.storage.SignRemindStorage;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.TitleBar;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignActivity extends BaseActivity {

    /**
     * Returned by getPageName and used as the log tag in doSign's error handler.
     */
    public static final String simpleClassName = SignActivity.class.getSimpleName();

    public static final String EXTRA_WELFARE = "extra_welfare";

    /**
     * Default for the "extra_type" extra; with it initView keeps the cached sign info, while any
     * other value clears that cache first.
     */
    public static final int TYPE_NORMAL = 1;

    /**
     * Compared with ResponseDataModel.getCode() in handleSignResult; any other code only leads to
     * the SignTipEvent post.
     */
    public static final int RESULT_FAIL = 10001;
    public static final int RESULT_ALREADY_SIGNED = 10002;
    private static final int RESULT_SUCCESS = 10000;

    /**
     * Read once in parseIntent; the value 3 adds the notice-click event and makes both back paths
     * also open the main screen.
     */
    private int entryType;

    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    @InjectView(R.id.tv_sign_date)
    TextView mSignDateCount;//签到天数
    @InjectView(R.id.tv_integral_score)
    TextView mIntegralCount;//积分数
    @InjectView(R.id.btn_sign)
    Button mSignBtn;//签到按钮
    @InjectView(R.id.rv_date_line)
    RecyclerView mRecyclerView;
    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;
    @InjectView(R.id.tv_add_score)
    TextView mAddScore;
    @InjectView(R.id.cb_sign_remind)
    CheckBox mSignRemind;

    private SignAdapter signAdapter;

    private Fragment advertiseFragment;

    /**
     * Null until a load sets it; onResume uses that to skip a refetch before any data has arrived.
     */
    private SignInfo signInfo;
    /**
     * Holds SignInfo.getScore(), not a day count: it feeds the integral label and is the baseline
     * the post-sign score is subtracted from.
     */
    private int signedDays = 0;
    /**
     * Holds SignInfo.getDateCount(), shown as the highlighted number in the sign-date label.
     */
    private int signDate = 0;
    /**
     * Entries handed to the adapter; the status of the last entry decides the button state in
     * bindSignInfo.
     */
    private List<SignInfo.DateLineEntity> dateLines = new ArrayList<>();

    /**
     * Set together only in showAddScoreAnimation, so a non-null animatorListener implies a
     * non-null scoreAnimator, which onDestroy depends on.
     */
    private AnimatorSet scoreAnimator;

    private SignAnimatorListener animatorListener;

    /**
     * signCost comes from getTodayScore and is shown on the unsigned button; todaySignScore comes
     * from getTomorrowScore and is shown on the signed one.
     */
    private int signCost;
    private int todaySignScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_sign);

        // Must run before initView, which picks the load path from entryType.
        parseIntent();

        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the page; for entry type 3 the main screen is also opened
        // clear-top, the same as the title bar's back button.
        if (entryType == 3){
            IntentUtils.openMainClearTop(this);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null signInfo means some load already finished, so every return drops the cache
        // and fetches again. The cache branch of loadSignData sets signInfo synchronously in
        // onCreate, so after a cache hit even the first onResume triggers one refetch.
        if (signInfo != null){
            GBSignManager.getInstance().clearSignInfo();
            subscribeSignInfo();
        }
    }

    @Override
    protected String getPageName() {
        return simpleClassName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only the latest listener; each sign success creates a new animator and listener.
        if (animatorListener != null) {
            scoreAnimator.removeListener(animatorListener);
        }
    }

    private void parseIntent(){
        entryType = getIntent().getIntExtra("extra_type",TYPE_NORMAL);

        if (entryType == 3){
            EventUtils.onSignInNoticeClick(this);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        setupTitleBar();

        showAdvertise();

        // The checkbox starts from the stored switch; its change listener is attached later in
        // bindSignInfo, so this setChecked does not reach SignRemindManager.
        mSignRemind.setChecked(SignRemindStorage.isSignSwitchOn());

        signAdapter = new SignAdapter(this);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal list; loads and sign results scroll to the last entry.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(signAdapter);

        // Both branches load; a non-normal entry first clears the manager's cache, so loadSignData
        // skips its cache branch and goes to login or subscribeSignInfo.
        if(entryType == TYPE_NORMAL){
            loadSignData();
        }else{
            GBSignManager.getInstance().clearSignInfo();
            loadSignData();
        }
    }

    private void setupTitleBar() {
        mTitleBar.setTitle(ResUtils.getString(R.string.sign_activity_title));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public TitleBar.ActionType getActionType() {
                return new TitleBar.ActionType(R.string.sign_help,
                        R.layout.title_bar_chat_group_text, "text");
            }

            @Override
            public void perform(View v) {
                //埋点
                EventUtils.onSignInHelpClick(SignActivity.this);
                // The help action opens a web page through a RecAdInfo carrying the help title and
                // its link.
                RecAdInfo adInfo = new RecAdInfo();
                adInfo.setTitle(getString(R.string.sign_help));
                adInfo.setUrl("http://cdn.gamebox.example/public/intro/signHelp.html");
                IntentUtils.openWebAd(SignActivity.this, adInfo);
            }
        });
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same navigation as onBackPressed, but it calls finish directly instead of
                // super.onBackPressed.
                if (entryType == 3){
                    IntentUtils.openMainClearTop(SignActivity.this);
                }
                finish();
            }
        });
    }

    /**
     * 显示签到信息
     */
    private void bindSignInfo(){

        // Precondition: dateLines holds at least one entry, since get(size() - 1) on an empty list
        // throws IndexOutOfBoundsException.
        showSignDate(signDate, signedDays);
        updateSignButton(dateLines.get(dateLines.size() -1).getStatus());
        mRecyclerView.scrollToPosition(dateLines.size() - 1);

        // Replaced on every bind; only changes made after the first bind reach SignRemindManager.
        mSignRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SignRemindManager.getInstance().setEnabled(isChecked);
            }
        });
    }

    /**
     * 加载签到数据
     */
    private void loadSignData(){
        // The loading state is shown even on the cache path, where hideLoading follows in the same
        // call.
        showLoading();
        // A cache hit needs both a SignInfo and its date list; if either is null the call goes to
        // the login or fetch branch.
        if (GBSignManager.getInstance().getSignInfo() != null && GBSignManager.getInstance().getSignInfo().getDatas() != null) {
            signInfo = GBSignManager.getInstance().getSignInfo();
            dateLines = signInfo.getDatas();
            signedDays = signInfo.getScore();
            signDate = signInfo.getDateCount();
            signCost = signInfo.getTodayScore();
            todaySignScore = signInfo.getTomorrowScore();
            bindSignInfo();
            signAdapter.setDates(dateLines);
            hideLoading();
        } else if(GBUserManager.getInstance().getUserInfo() == null){
            //未登录则先登录才能签到
            GBUserManager.getInstance().login(this, new GBUserManager.OnLoginListener() {
                @Override
                public void onComplete(int errCode, GBUserInfo userInfo) {
                    if (errCode == LOGIN_SUCCESS) {
                        // Announces the login before the sign data is fetched.
                        EventBus.getDefault().post(new UserEvent("userLogin"));
                        subscribeSignInfo();
                    } else {
                        // When online, the page toasts and finishes, though the error view is
                        // still set up first. When offline it stays, and the reload button reruns
                        // loadSignData, which asks for login again if the user is still signed
                        // out.
                        if(NetUtils.isNetworkAvailable(SignActivity.this)) {
                            ToastUtils.showShortMessage("签到请登录");
                            finish();
                        }
                        if (mProgressLayout != null) {
                            mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                @Override
                                public void onReloadBtnClick() {
                                    showLoading();
                                    loadSignData();
                                }
                            });
                        }
                    }
                }
            });
        }else{
            subscribeSignInfo();
        }
    }


    /**
     * 订阅数据
     */
    private void subscribeSignInfo(){
        compositeSubscription.add(
                GBSignManager.getInstance()
                        .loadSign()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object data) {
                                // The emitted value is ignored; what gets shown is whatever
                                // GBSignManager.getSignInfo returns after loadSign emits.
                                SignActivity.this.signInfo = GBSignManager.getInstance().getSignInfo();
                                dateLines = signInfo.getDatas();
                                signedDays = signInfo.getScore();
                                signDate = signInfo.getDateCount();
                                signCost = signInfo.getTodayScore();
                                todaySignScore = signInfo.getTomorrowScore();
                                bindSignInfo();
                                signAdapter.setDates(dateLines);
                                //发布事件，设置用户积分
                                EventBus.getDefault().post(new SignEvent(signInfo.getScore(),true));
                                hideLoading();

                                EventBus.getDefault().post(new SignTipEvent());
                            }
                        },new Action1() {
                            @Override
                            public void call(Object throwable) {
                                handleError((Throwable)throwable);
                            }

                            public void handleError(Throwable throwable) {
                                // Offline adds a toast; in every case the error view offers a
                                // reload that reruns loadSignData, which takes the cache branch if
                                // the cache has been filled meanwhile.
                                if (!NetUtils.isNetworkAvailable(SignActivity.this)) {
                                    ToastUtils.showShortToast(R.string.err_no_network);
                                }
                                if (mProgressLayout != null) {
                                    mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                        @Override
                                        public void onReloadBtnClick() {
                                            showLoading();
                                            loadSignData();
                                        }
                                    });
                                }
                            }
                        })
        );
    }

    /**
     * 显示签到广告
     */
    private void showAdvertise(){
        // A new fragment is built on each call but committed only when fl_content is empty, so
        // after recreation the fragment restored by the FragmentManager stays.
        advertiseFragment = SignAdvertiseFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fl_content);
        if (fragment == null){
            fm.beginTransaction().replace(R.id.fl_content,advertiseFragment).commit();
        }
    }

    /**
     * 签到按钮点击事件
     */
    @OnClick(R.id.btn_sign)
    public void doSign(){
        // Each press starts its own request; the button becomes unclickable only when the
        // animation ends or a bind finds the last status is 1.
        compositeSubscription.add(
                GBSignService.getInstance()
                        .signIn()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object sign) {
                                handleSignResult((ResponseDataModel<SignInfo>) sign);
                            }

                            public void handleSignResult(ResponseDataModel<SignInfo> sign) {
                                int code = sign.getCode();
                                if (code == RESULT_SUCCESS) {
                                    //签到成功
                                    //埋点
                                    EventUtils.onSignInIntegralGet(SignActivity.this);
                                    // signInfo is replaced here, but signedDays still holds the
                                    // pre-sign score so the gain can be computed below.
                                    signInfo = sign.getData();
                                    dateLines.clear();
                                    dateLines = signInfo.getDatas();
                                    signAdapter.setDates(dateLines);
                                    mRecyclerView.scrollToPosition(dateLines.size() - 1);

                                    // Example: a score of 120 before signing and 130 in the
                                    // response gives addScore 10 for the floating label.
                                    int addScore = signInfo.getScore() - signedDays;
                                    showAddScoreAnimation(addScore);

                                    EventBus.getDefault().post(new SignEvent(signInfo.getScore(),false));

                                    //保存签到数据
                                    GBSignManager.getInstance().setSignInfo(signInfo,false);

                                    //重置小红点状态
                                    NewTipStorage.setSignTip(false);
                                    SignRemindStorage.markRemindShown();

                                    // Tells a caller that started this page for a result that a
                                    // sign-in happened.
                                    setResult(Activity.RESULT_OK);
                                } else if (code == RESULT_FAIL) {
                                    //签到失败
                                    ToastUtils.showShortMessage(getString(R.string.sign_fail));
                                } else if (code == RESULT_ALREADY_SIGNED) {
                                    //今日已签过
                                    ToastUtils.showShortMessage(getString(R.string.had_sign));
                                    // Uses the activity's current signInfo for the score, not the
                                    // response data.
                                    EventBus.getDefault().post(new SignEvent(signInfo.getScore(),true));
                                    //重置小红点状态
                                    NewTipStorage.setSignTip(false);
                                }

                                // Posted for every response code, including unknown ones, but not
                                // when the request fails.
                                EventBus.getDefault().post(new SignTipEvent());
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object data) {
                                handleError((Throwable)data);
                            }

                            public void handleError(Throwable throwable) {
                                // Online failures are only logged and offline ones get a toast;
                                // neither shows the error view, so the page keeps its current
                                // content.
                                if(NetUtils.isNetworkAvailable(SignActivity.this)){
                                    LogUtils.error(SignActivity.simpleClassName,"----do sign error--->"+throwable);
                                }else{
                                    ToastUtils.showShortToast(R.string.err_no_network);
                                }
                            }
                        })
        );

    }

    @OnClick(R.id.btn_sign_use_record)
    public void openIntegralUsage() {
        //埋点
        EventUtils.onSignIntegralUseRecord(this);
        IntentUtils.startActivityClass(this, IntegralUsageRecordActivity.class);
    }

    /**
     * 查看积分详情
     */
    @OnClick(R.id.rl_integral_usage_record)
    public void onIntegralClick() {
        // Opens the same usage-record page as the record button.
        openIntegralUsage();
    }

    /**
     * 打开积分商城
     */
    @OnClick(R.id.iv_integral_shop_enter)
    public void openDressMall() {
        //埋点
        EventUtils.onSignInMallClick(this);
        IntentUtils.startActivityClass(this, DressMallActivity.class);
    }

    /**
     * 开始签到积分增加动画（上移并淡入淡出）
     */
    private void showAddScoreAnimation(int addScore){
        mAddScore.setVisibility(View.VISIBLE);
        mAddScore.setText(getString(R.string.txt_sign_add_score,addScore));
        // A new AnimatorSet on each success moves the label up 10dp while alpha goes 0 to 1 to 0
        // over 1000 ms.
        scoreAnimator = new AnimatorSet();
        scoreAnimator.playTogether(
                ObjectAnimator.ofFloat(mAddScore,"translationY",0f,-CommonUtils.dpToPx(this,10f)),
                ObjectAnimator.ofFloat(mAddScore,"alpha",0f,1f,0f)
        );
        scoreAnimator.setDuration(1000).start();
        animatorListener = new SignAnimatorListener();
        scoreAnimator.addListener(animatorListener);
    }

    public class SignAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The labels and the button change only here, so the old values stay visible while the
            // gain label floats.
            mAddScore.setVisibility(View.GONE);
            showSignDate(signInfo.getDateCount(), signInfo.getScore());
            updateSignButton(1);
            ToastUtils.showShortMessage(getString(R.string.sign_success));
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private void showLoading() {
        if (mProgressLayout != null) {
            mProgressLayout.showLoading();
        }
    }

    private void hideLoading() {
        if (mProgressLayout != null) {
            mProgressLayout.showContent();
        }
    }

    /**
     * 显示签到领积分天数
     * @param date
     * @param score
     */
    private void showSignDate(int date,int score){

        // indexOf finds the first occurrence of the number's digits; with date 12 the span covers
        // the two characters where "12" first appears, so matching digits earlier in the template
        // text would be colored instead.
        String text = getString(R.string.sign_date, date);
        int start = text.indexOf(String.valueOf(date));
        mSignDateCount.setText(StringUtils.createColorSpan(this, text, R.color.font_base_color,
                start, start + String.valueOf(date).length()));
        // The second argument goes into the integral label as plain text.
        mIntegralCount.setText(String.valueOf(score));
    }

    private void updateSignButton(int status){
        // Status 1 means signed: the text uses todaySignScore and clicks are disabled. Any other
        // status uses signCost and re-enables clicks without touching the background.
        if(status == 1){
            mSignBtn.setText(String.format(getString(R.string.had_sign_btn),todaySignScore));
            mSignBtn.setBackgroundResource(R.drawable.bg_sign_btn_isclick);
            mSignBtn.setClickable(false);
        }else{
            mSignBtn.setText(String.format(getString(R.string.sign_btn),signCost));
            mSignBtn.setClickable(true);
        }
    }
}
