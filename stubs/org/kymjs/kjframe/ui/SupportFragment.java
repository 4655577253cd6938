package org.kymjs.kjframe.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for KJFrame's SupportFragment (org.kymjs.kjframe, not served): a Fragment whose view
 * comes from inflaterView, then initData and initWidget run; clicks on views that it listens to go
 * to widgetClick.
 */
public abstract class SupportFragment extends Fragment implements View.OnClickListener {

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initData() {
    }

    protected void initWidget(View parentView) {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflaterView(inflater, container, savedInstanceState);
        initData();
        initWidget(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
