/*
 * Shows the current user's collected activities: valid ones first, then expired ones under a
 * header that offers a clear action. Loading starts in initPageStatus with the user id, and each
 * result arrives through the view model's list LiveData, which replaces the adapter items and sets
 * the footer to no-more. Pull to refresh, a collect event on LiveDataBus and a successful clear
 * each call reloadData again. Clearing goes from the header's clear callback to a confirm dialog
 * and then to the view model's delete request. The toolbar link to all activities appears only
 * when the page was opened with the origin flag.
 */
package com.h4399.gamebox.module.square.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.square.main.adapter.SquareActivityBinder;
import com.h4399.gamebox.module.square.main.adapter.SquareActivityInvalidBinder;
import com.h4399.gamebox.module.square.main.adapter.SquareActivityInvalidHeadBinder;
import com.h4399.gamebox.module.square.main.model.ActivityHeadItem;
import com.h4399.gamebox.utils.ToolBarUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.Linker;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/square/my/activities")
public class MyActivitiesActivity extends H5BaseMvvmActivity<MyActivitiesViewModel> implements SquareActivityInvalidHeadBinder.OnClearListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FooterRecyclerAdapter footerAdapter;
    private MultiTypeAdapter adapter;

    private MenuItem menuItem;

    private boolean activityOrigin;

    @SuppressWarnings("unchecked")
    private List items = new ArrayList<>();

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // The uid must be set before reloadData, because the request is built from it.
        viewModel.setUid(H5UserManager.getInstance().getUserId());
        viewModel.reloadData();
    }

    private void refreshData() {
        // Shows the spinner at once; the list observer in initData turns it off when the next
        // result is posted.
        refreshLayout.setRefreshing(true);
        viewModel.reloadData();
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    private void onConfirmDelete(DialogInterface dialogInterface, int i) {
        // The dialog is closed before the request starts; the list reload after a successful
        // delete happens inside the view model, not here.
        dialogInterface.dismiss();
        observeClearResult();
    }

    /**
     * 清理的时候，监听清理结果
     */
    private void observeClearResult() {
        // Each call starts a new delete request and gets a fresh LiveData, which only ever
        // receives true.
        viewModel.clearInvalidActivities().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {

            }
        });
    }


    @Override
    protected void initData() {
        /*监听列表加载*/
        viewModel.getListLiveData().observe(this, new Observer<List>() {
            @Override
            public void onChanged(@Nullable List activities) {
                // The spinner is cleared for every posted result, whether from the first load, a
                // pull to refresh or a reload after a clear.
                refreshLayout.setRefreshing(false);
                adapter.setItems(activities);
                adapter.notifyDataSetChanged();
                // The whole collection comes in one response with no page number, so the footer is
                // set to the no-more state on every result.
                footerAdapter.showNoMore();

            }
        });

        // Any collect event reloads the list; the posted Integer is not read.
        LiveDataBus.get().with("event_activity_collect", Integer.class).observeEvent(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {

                viewModel.reloadData();
            }
        });
    }


    @Override
    protected void initViews() {
        setTitle(R.string.square_my_activity_title);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        initRecyclerView();
        refreshLayout.setOnRefreshListener(this::refreshData);
    }


    @Override
    protected Object getPageStatusTarget() {
        return refreshLayout;
    }



    private void initRecyclerView() {

        adapter = new MultiTypeAdapter(items);
        adapter.setTag(getClass().getCanonicalName());
        // One item class maps to two binders, and the Linker's return value is the binder's
        // position in the to(...) call.
        adapter.registerOneToMany(ActivityEntity.class)
                .to(new SquareActivityBinder(this), new SquareActivityInvalidBinder(this))
                .withLinker(new Linker<ActivityEntity>() {
                    @Override
                    public int index(int index, @NonNull ActivityEntity gameInfo) {

                        // MyActivitiesViewModel sets invalid to 1 on every entry of invalidList,
                        // so those use SquareActivityInvalidBinder (index 1); an entry with
                        // invalid 0 gives index 0 and uses SquareActivityBinder.
                        if (1 == gameInfo.invalid) {
                            return 1;
                        }
                        return 0;
                    }
                });
        // The head binder gets this activity as its OnClearListener, so its clear action lands in
        // onClear.
        adapter.register(ActivityHeadItem.class, new SquareActivityInvalidHeadBinder(this, this));

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);

        // The footer adapter wraps the multi-type adapter, so it is the one set on the
        // RecyclerView and the one whose footer is switched to no-more.
        footerAdapter = new FooterRecyclerAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(footerAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_common_activity_list;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // A missing key reads as false, which hides the all-activities menu item.
        activityOrigin = arguments.getBoolean("key_activity_origin");
    }

    @Override
    public void onClear() {
        // The negative button only closes the dialog; the positive one closes it and starts the
        // delete through observeClearResult.
        new H5AlertDialog.Builder(this)
                .setMessage(getString(R.string.square_my_activity_invalid_confirm))
                .setPositiveButton(getString(R.string.square_my_activity_invalid_delete))
                .setNegativeButtonListener((dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButtonListener((dialog, which) -> MyActivitiesActivity.this.onConfirmDelete(dialog, which))
                .create()
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuItem = ToolBarUtils.addTextMenuItem(getMenuInflater(), menu,
                R.string.square_all_activity_title, new ToolBarUtils.OnClickListener() {
                    @Override
                    public void onTextClick(TextView menuView) {
                        // Offline, navigation is skipped and a no-network toast is shown instead.
                        if (NetworkUtils.isConnected()) {
                            // The same origin flag this page received is forwarded to the router.
                            RouterHelper.Square.openSquareActivitiesOrigin(activityOrigin);
                        } else {
                            ToastUtils.showShortTextToast(ResHelper.getString(R.string.err_no_network));
                        }
                    }
                });
        // The item is added on every menu creation but shown only when the origin flag is set.
        if (activityOrigin) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        return true;
    }
}
