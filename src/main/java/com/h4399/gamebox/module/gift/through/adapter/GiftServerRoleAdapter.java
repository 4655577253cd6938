/*
 * Shows one row per GiftRoleEntity, labelled "serverName - roleName", and checks the radio button
 * only on the row whose serverId equals the stored selected id. Chosen rows are reported through
 * ItemClickListener. setSelectedServerId has to run before rows are bound, because bindItem
 * compares every entity against that id with equals. A row click, a click on an already checked
 * button, and a button becoming checked all end in the same onItemClick call.
 */
package com.h4399.gamebox.module.gift.through.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftRoleEntity;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

public class GiftServerRoleAdapter extends SimpleRecyclerAdapter<GiftRoleEntity> {
    private String selectedServerId;
    private ItemClickListener itemClickListener;

    public GiftServerRoleAdapter(Context context, ItemClickListener itemClickListener) {
        super(context, null);
        this.itemClickListener = itemClickListener;
    }

    /**
     * The view argument is unused, and the entity is forwarded only when a listener was supplied.
     */
    private void notifyItemClick(GiftRoleEntity entity, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entity);
        }
    }

    @Override
    public void bindItem(SimpleViewHolder holder, GiftRoleEntity entity) {
        TextView tvTitle = holder.getView(R.id.tv_server_role);
        RadioButton radioButton = holder.getView(R.id.radio_button);
        tvTitle.setText(entity.serverName + " - " + entity.roleName);

        // A recycled holder still carries the listener from its previous bind, so it is detached
        // first; otherwise setChecked below would report the old row's entity.
        radioButton.setOnCheckedChangeListener(null);
        radioButton.setChecked(selectedServerId.equals(entity.serverId));
        // Captured once per bind. Clicking an unchecked button fires the checked-change listener,
        // and this click listener then sees false. Clicking a checked one changes nothing, and
        // this listener sees true, so each tap yields one callback.
        boolean checked = radioButton.isChecked();
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checked && itemClickListener != null) {
                    itemClickListener.onItemClick(entity);
                }
            }
        });
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (isChecked && itemClickListener != null) {
                    itemClickListener.onItemClick(entity);
                }
            }
        });

        holder.itemView.setOnClickListener(v -> notifyItemClick(entity, v));
    }

    /**
     * Only stores the id; visible rows reflect it when they are next bound.
     */
    public void setSelectedServerId(String selectedServerId) {
        this.selectedServerId = selectedServerId;
    }

    public interface ItemClickListener {
        void onItemClick(GiftRoleEntity entity);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.gift_list_item_server_role;
    }
}
