/*
 * Binds the home "welfare" module: a title bar that leads to a fixed home destination, above a
 * horizontal RecyclerView of welfare items. Each bind sets the title, installs the title-bar click
 * handler, then attaches a new HomeGameWelfareAdapter and a new horizontal LinearLayoutManager to
 * the RecyclerView and loads module.list into the adapter. The constructor also builds an adapter
 * and a layout manager, but every bind replaces both.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * <pre>
 *     desc   : 首页  福利
 * </pre>
 */
public class HomeGameModuleWelfareItemBinder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {



    /**
     * Reassigned on each bind, so it refers to the latest row's adapter.
     */
    private HomeGameWelfareAdapter adapter;
    /**
     * A new manager is created per bind because a LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    private LinearLayoutManager layoutManager;
    public HomeGameModuleWelfareItemBinder(Context mContext) {
        super(mContext);
        adapter = new HomeGameWelfareAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity module) {
        TextView titleText = holder.getView(R.id.txt_welfare_title);
        RecyclerView recyclerView = holder.getView(R.id.recycler_view_welfare);
        LinearLayout layout = holder.getView(R.id.layout_welfare_title);
        // Appending "" shows a null title as the text "null".
        titleText.setText(module.title+"");
        layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // When the privacy check fails, the click does nothing, including tracking.
                if (! PrivacyManager.getInstance().checkPrivacyLimit(context)) {
                    return;
                }

                StatisticsUtils.trackClick(context, "home_fuli", "\u66f4\u591a" );
                RouterHelper.openHomeFirstPosition();
            }
        });
        adapter = new HomeGameWelfareAdapter(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The layout manager is attached before the adapter, and the items are loaded last through
        // replaceItems.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.replaceItems(module.list);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.home_list_item_welfare, parent, false));
    }
}
