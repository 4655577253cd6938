/*
 * Base for list screens with an edit mode. A bottom edit bar (mLayout) holds a delete button and a
 * select-all checkbox, and a subclass-supplied EditListAdapter tracks the selection. The adapter
 * reports changes through onEditChanged, which keeps the button and checkbox in step. Delete asks
 * for confirmation, then calls the subclass's onDeleteConfirmed and clears the selection.
 * Subclasses set up views and the adapter in initViews, which runs at the end of onViewCreated.
 */
package com.h4399.gamebox.base;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.EditListAdapter;
import com.h4399.gamebox.fragments.BaseGameListFragment;
import com.h4399.gamebox.widget.GBAlertDialog;
import com.h4399.gamebox.widget.ProgressDialog;

public abstract class BaseEditListFragment extends BaseGameListFragment implements EditListAdapter.OnEditListener {
    private static final String TAG = "BaseEditListFragment";
    @InjectView(R.id.btn_delete)
    protected TextView mDelete;
    @InjectView(R.id.check_all_select)
    protected CheckBox mAllSelect;
    @InjectView(R.id.ll_edit)
    protected ViewGroup mLayout;
    /**
     * Set by the subclass; isAdapterEmpty, onEditChanged and onAllSelectClick use it without a
     * null check.
     */
    protected EditListAdapter adapter;
    protected ProgressDialog progressDialog;

    private boolean editMode = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are injected in BaseFragment.onCreateView, so mLayout is set here. Its id joins
        // viewIds, the list BaseFragment passes to progressLayout.showError.
        viewIds.add(mLayout.getId());
        // The edit bar starts hidden because editMode starts false.
        mLayout.setVisibility(View.GONE);
        progressDialog=new ProgressDialog(getContext());
        initViews();
    }

    public abstract int getTitleResId();

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * When the adapter exists, entering or leaving edit mode also deselects everything in it; the
     * checkbox itself is not reset here.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        mLayout.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.setEditMode(isEditMode());
            adapter.selectAll(false);
        }
    }

    public boolean isAdapterEmpty() {
        return adapter.isEmpty();
    }

    /**
     * Does nothing outside edit mode or before the adapter exists.
     */
    protected void clearSelection() {
        if (isEditMode() && adapter != null) {
            mAllSelect.setChecked(false);
            adapter.selectAll(false);
        }
    }

    @Override
    public void onEditChanged(int first, boolean all) {
        // Example: with three rows and one selected, delete is enabled and the checkbox stays
        // unchecked; selecting all three checks it.
        if (adapter.hasSelection()) {
            mDelete.setEnabled(true);
        } else {
            mDelete.setEnabled(false);
        }
        if (adapter.isAllSelected()) {
            mAllSelect.setChecked(true);
        } else {
            mAllSelect.setChecked(false);
        }
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteClick() {
        // The dialog message comes from the subclass's getTitleResId.
        new GBAlertDialog.Builder(getContext())
                .setMessage(getString(getTitleResId()))
                .setPositiveButtonText(getString(R.string.history_game_list_delete))
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletion runs before clearSelection so the subclass can still read the
                        // selected rows.
                        onDeleteConfirmed();
                        clearSelection();
                    }

                }).create().show();
    }

    public abstract void onDeleteConfirmed();

    @OnClick(R.id.check_all_select)
    public void onAllSelectClick() {
        // A checkbox toggles its checked state before its click listener runs, so isChecked() here
        // is already the new state.
        adapter.selectAll(mAllSelect.isChecked());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_list;
    }

    /**
     * Replaces BaseFragment's back handling, which would pass the back press to the activity; here
     * the list reloads instead.
     */
    public void onBackPressed() {
        // Selection is cleared before the list loads its first page again.
        clearSelection();
        super.loadFirstPage();
    }

    @Override
    public void onDestroy() {
        // progressDialog is created in onViewCreated and is dismissed here before the base
        // teardown runs.
        progressDialog.dismiss();
        super.onDestroy();
    }

    protected abstract void initViews();

}
