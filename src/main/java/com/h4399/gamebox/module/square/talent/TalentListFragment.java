/*
 * Shows one talent ranking list for the tab position given to newInstance. The position travels
 * through the fragment arguments, is read back in handleArguments, passed to the view model before
 * the base initData runs, and handed to both item binders. The adapter gets two row types: a top
 * block and ordinary list rows.
 */
package com.h4399.gamebox.module.square.talent;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.square.TalentListEntity;
import com.h4399.gamebox.module.square.talent.adapter.TalentListItemBinder;
import com.h4399.gamebox.module.square.talent.adapter.TalentListTopBinder;
import com.h4399.gamebox.module.square.talent.entity.TalentTopEntity;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class TalentListFragment extends BasePageListFragment<TalentListViewModel, Object> {
    protected int position;

    /**
     * Positions 0 to 2 match the tabs built in TalentActivity.
     */
    public static final TalentListFragment newInstance(int position) {
        TalentListFragment fragment=new TalentListFragment();
        Bundle args = new Bundle();
        args.putInt("key_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // Reads the value newInstance stored; Bundle.getInt gives 0 when the key is missing.
        this.position = savedInstanceState.getInt("key_position");
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // The view model needs the position before loading, as requestPage picks the talent type
        // from it.
        viewModel.setPosition(position);
        super.initData(view, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Plain rows and the top block are told apart by their class: TalentListEntity rows and
        // TalentTopEntity.
        adapter.register(TalentListEntity.class, new TalentListItemBinder(getContext(), position));
        adapter.register(TalentTopEntity.class, new TalentListTopBinder(getContext(), position));
        return adapter;
    }

}
