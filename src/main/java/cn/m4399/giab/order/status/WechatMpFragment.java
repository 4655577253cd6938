/*
 * Drives the page shown while a WeChat mini-program payment is in progress. On each resume it
 * queries the order through OrderInquiry with a progress dialog showing, and writes the returned
 * code and message into the shared OrderStatus. The first time the code is 0, 1 or 3, it adds an
 * OrderStatusFragment over this page. Separately, initViews loads the status page texts once per
 * loader instance. Two flags hold state across callbacks: loading blocks overlapping queries, and
 * statusShown keeps the status page from being added twice.
 */
package cn.m4399.giab.order.status;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.ChannelResolver;
import cn.m4399.giab.Logger;
import cn.m4399.giab.OrderInquiry;
import cn.m4399.giab.PayParams;
import cn.m4399.giab.PaymentStrategy;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResultListener;
import cn.m4399.giab.WechatMpPresenter;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.component.dialog.ProgressDialog;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.support.app.AbsFragment;

/**
 * WeChat mini-program payment; queries the order result each time the page resumes.
 */
public class WechatMpFragment extends AbsFragment {
    private PaymentStrategy presenter;
    private OrderStatusLoader statusLoader;
    private ProgressDialog progressDialog;

    /**
     * True from showProgress until dismissProgress, that is, while a query is pending.
     */
    private boolean loading;
    /**
     * Never reset after it is set, so later resumes still query but do not add another status
     * page.
     */
    private boolean statusShown;

    /**
     * loading is cleared before the dialog is touched, so a later resume can query again even if
     * dismissing throws.
     */
    private void dismissProgress() {
        loading = false;

        // Any exception from checking or dismissing the dialog is printed and swallowed.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        presenter.bindView(getActivity(), contentView);
        findView(R.id.support_smooth_progress_bar).setVisibility(View.INVISIBLE);

        Logger.error("************** WechatMp State: %s", loading);
        // A fresh loader is made in parseArguments, so this normally loads once per fragment
        // instance.
        if (!statusLoader.started) {
            statusLoader.load(new ResultListener<Void>() {
                @Override
                public void onResult(Result<Void> result) {
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // If handleRestore returns true, presenter setup is skipped.
                    if (RechargeManager.getInstance().handleRestore(activity)) {
                        return;
                    }

                    presenter.setup(activity);
                }
            });
        }

        bindClick(R.id.iv_return, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    @Override
    public void onReady() {
        RechargeManager.getInstance().finishPad();
    }

    @Override
    public boolean hasTitleBar() {
        finishActivity();

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to this page, such as coming back from the mini program, starts a new query
        // unless one is pending.
        queryPayResult();
    }

    @Override
    protected int getLayoutId() {
        return presenter.getLayoutType();
    }

    void queryPayResult() {
        final RechargeManager manager = RechargeManager.getInstance();
        final PayParams payParams = manager.getPayment();

        // A query already in flight makes this call return without doing anything.
        if (loading) {
            return;
        }

        showProgress();

        new OrderInquiry(3, payParams.orderNote, new ApiCallback<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                Logger.error("///////////////// %s", result);

                dismissProgress();

                int statusCode = result.getCode();
                OrderStatus status = manager.getStatus();
                // The shared status gets the inquiry's code and message, so its subject follows
                // the new code.
                status.setStatus(statusCode)
                        .setDetails(result.getMessage());

                // The channel is recorded only when the inquiry succeeded.
                if (result.isSuccess()) {
                    ChannelResolver.recordSuccess(payParams.channelCode);
                }

                // Codes 0, 1 and 3 map to success, cancelled and failed; processing (2) and
                // timeout (4) keep the user on this page.
                if ((statusCode == 0 || statusCode == 1 || statusCode == 3)
                        && !statusShown) {
                    statusShown = true;
                    showStatusFragment();
                }
            }
        }).inquire();
    }

    protected void showStatusFragment() {
        FragmentActivity activity = getActivity();
        // No transaction is made when the activity is not alive.
        if (!AppInstallChecker.isActivityAlive(activity)) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        GiabConfig config = RechargeManager.getInstance().getGiab().config();
        transaction.setCustomAnimations(config.startEnterAnim(), config.startExitAnim(),
                config.finishEnterAnim(), config.finishExitAnim());

        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, where a plain commit would throw.
        transaction.add(R.id.container_fragment, new OrderStatusFragment()).commitAllowingStateLoss();
    }

    protected final void showProgress() {
        loading = true;

        // The dialog is created once and reused by later queries.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(getActivity());
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected boolean parseArguments() {
        // Both objects are created here, and the other members use them without null checks.
        presenter = new WechatMpPresenter();
        statusLoader = new OrderStatusLoader();

        return true;
    }
}
