/*
 * Base dialog fragment for the recharge screens, drawing the order, payment config and Giab
 * instance from the shared RechargeManager singleton. onCreateView first requires that an order is
 * ready, that the subclass's parseArguments accepts its arguments and that the host activity is
 * alive; if any check fails it shows a toast and finishes the activity. Otherwise it inflates
 * getLayoutId() with a themed inflater into contentView and only then calls initViews, so the
 * findView, setText and bindClick helpers work from initViews onward.
 */
package cn.m4399.giab.support.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.FragmentFactory;
import cn.m4399.giab.PayParams;
import cn.m4399.giab.R;
import cn.m4399.giab.UiUtils;
import cn.m4399.giab.api.Giab;
import cn.m4399.giab.main.GiabActivity;
import cn.m4399.giab.main.RechargeManager;

public abstract class AbsFragment extends DialogFragment {
    /**
     * Null until onCreateView inflates the layout; the helpers below dereference it without a
     * check.
     */
    protected View contentView;

    /**
     * 创建 Fragment 对象。
     *
     * @param targetFragment Fragment 类
     * @param bundle         参数
     * @return Fragment 对象
     */
    public static AbsFragment createFragment(Class<? extends AbsFragment> targetFragment,
                                             Bundle bundle) {
        // The factory can return null, in which case no arguments are attached and null goes back
        // to the caller.
        AbsFragment fragment = FragmentFactory.create(targetFragment);
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    protected abstract int getLayoutId();

    /**
     * Default accepts any arguments; a subclass returning false makes onCreateView close the
     * activity instead of building its views.
     */
    protected boolean parseArguments() {
        return true;
    }

    protected Giab getGiab() {
        return RechargeManager.getInstance().getGiab();
    }

    protected void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    protected PayParams getConfig() {
        return RechargeManager.getInstance().getPayment();
    }

    protected abstract void initViews();

    public void onReady() {
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 状态无效时提示错误并关闭页面
        boolean isReady = RechargeManager.getInstance().isOrderReady()
                && parseArguments()
                && AppInstallChecker.isActivityAlive(getActivity());
        // The && chain short-circuits, so parseArguments runs only once an order is ready, and the
        // liveness check only after parsing succeeds.
        if (!isReady) {
            Toast.makeText(getActivity(), R.string.giab_msg_restore_error, Toast.LENGTH_SHORT)
                    .show();
            finishActivity();
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // Inflated without a parent, so the root's layout params are not applied; that is what the
        // InflateParams lint suppression covers.
        contentView = UiUtils.createThemedInflater(getActivity())
                .inflate(getLayoutId(), null, false);
        // A clickable root consumes touches, so taps on empty areas do not reach views lying
        // underneath this fragment.
        contentView.setClickable(true);
        initViews();
        return contentView;
    }

    protected final <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }

    protected final void showFragment(Fragment target, boolean hasBack) {
        // The host is cast to GiabActivity without a check, so this helper requires that host
        // type.
        GiabActivity activity = (GiabActivity) getActivity();
        if (activity != null && target != null) {
            activity.switchFragment(target, hasBack);
        }
    }

    protected final void setText(int id, CharSequence content) {
        TextView tv = (TextView) contentView.findViewById(id);
        if (tv != null) {
            tv.setText(content);
        }
    }

    protected final void setTextRes(int id, int resId) {
        TextView tv = (TextView) contentView.findViewById(id);
        if (tv != null) {
            tv.setText(resId);
        }
    }

    protected final void bindClick(int id, View.OnClickListener listener) {
        View view = contentView.findViewById(id);
        if (view != null) {
            view.setClickable(true);
            view.setFocusable(true);
            view.setOnClickListener(listener);
        }
    }

    protected final void setViewVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if (view != null) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * @return 是否含有标题栏
     */
    public boolean hasTitleBar() {
        // Default is no title bar; subclasses override this to report one.
        return false;
    }
}
