package cn.m4399.giab.order.status;

import android.view.View;

import cn.m4399.giab.R;
import cn.m4399.giab.ResultListener;
import cn.m4399.giab.UiUtils;
import cn.m4399.giab.Result;
import cn.m4399.giab.PaymentStrategy;
import cn.m4399.giab.StrategyFactory;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.support.app.AbsFragment;
import cn.m4399.giab.support.component.progress.SmoothProgressBar;

/**
 * Shows the final order status. Help details are fetched once, then the presenter sets up the
 * page.
 */
public class OrderStatusFragment extends AbsFragment {
    private PaymentStrategy presenter;
    private OrderStatusLoader statusLoader;
    private boolean loadPending;

    @Override
    protected boolean parseArguments() {
        presenter = StrategyFactory.createStrategy();
        statusLoader = new OrderStatusLoader();

        return true;
    }

    @Override
    protected void initViews() {
        presenter.bindView(getActivity(), contentView);

        bindClick(R.id.iv_return, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        finishActivity();

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        final SmoothProgressBar progressBar =
                (SmoothProgressBar) findView(R.id.support_smooth_progress_bar);
        progressBar.setProgressDrawable(UiUtils.getHsbDrawable());

        // started is set only when the response arrives. A resume while the first request is still
        // pending does not issue another one.
        if (!statusLoader.started && !loadPending) {
            loadPending = true;
            statusLoader.load(new ResultListener<Void>() {
                @Override
                public void onStart() {
                    // The bar shows partial progress while loading and jumps to 100 only after
                    // setup.
                    progressBar.setRandomProgress(50);
                }

                @Override
                public void onResult(Result<Void> result) {
                    loadPending = false;
                    // When handleRestore returns true, setup and progress completion are skipped.
                    // An answer that comes after the page is gone (a later checkout may be open
                    // by then) is dropped too.
                    if (getActivity() == null
                            || RechargeManager.getInstance().handleRestore(getActivity())) {
                        return;
                    }

                    presenter.setup(getActivity());
                    progressBar.changeProgress(100, true);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        // presenter is created in parseArguments, which must have run first.
        return presenter.getLayoutType();
    }
}
