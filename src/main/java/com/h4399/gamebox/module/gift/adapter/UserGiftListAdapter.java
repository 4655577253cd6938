/*
 * Lists a user's claimed gifts and switches each row between two modes. Outside edit mode, a row
 * copies the gift code to the clipboard from its copy button and opens the gift detail dialog when
 * tapped. In edit mode it shows a checkbox, flips the entity's isSelect flag and reports each
 * change to the OnCheckGiftListener given at construction. setEditMode only stores the flag, so
 * rows show the new mode when they are next bound.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GameGiftEntity;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

public class UserGiftListAdapter extends SimpleRecyclerAdapter<GameGiftEntity> {
    /**
     * May be null, in which case the check callbacks are skipped.
     */
    private OnCheckGiftListener checkListener;

    private boolean editMode = false;

    public UserGiftListAdapter(Context context, OnCheckGiftListener checkListener) {
        super(context, null);
        this.checkListener = checkListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.gift_list_item_user;
    }

    @Override
    public void bindItem(SimpleViewHolder viewHolder, GameGiftEntity item) {
        ImageView picIv = viewHolder.getView(R.id.iv_game_item_icon);
        TextView nameTv = viewHolder.getView(R.id.tv_gift_item_name);
        TextView dateTv = viewHolder.getView(R.id.tv_gift_deadline);
        TextView detailTv = viewHolder.getView(R.id.tv_gift_item_introduce);
        TextView copyTv = viewHolder.getView(R.id.tv_gift_list_item_copy);
        CheckBox checkBox = viewHolder.getView(R.id.check_gift_list_item);

        ImageUtils.loadSquareImage14(picIv, item.icon);
        nameTv.setText(item.title);
        // The deadline line is the localized prefix text followed directly by the raw date string.
        dateTv.setText(context.getString(R.string.gift_user_deadline) + item.date);
        detailTv.setText(item.describe);

        if (isEditMode()) {
            copyTv.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isSelect);
            checkBox.setOnClickListener(v -> onCheckClick(item, checkBox, v));
            // Tapping anywhere on the row toggles the same selection as the checkbox does.
            viewHolder.itemView.setOnClickListener(v -> onItemCheckClick(item, checkBox, v));
        } else {
            copyTv.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            // Binding outside edit mode clears the selection flag, so a row bound after edit mode
            // ends starts unchecked when edit mode returns.
            item.isSelect = false;
            copyTv.setOnClickListener(v -> onCopyClick(item, v));
            viewHolder.itemView.setOnClickListener(v -> onDetailClick(item, v));
        }


    }


    /**
     * The CheckBox has already toggled itself before this click listener runs, so isChecked() is
     * the new state, and the flag is flipped to stay in step with it.
     */
    private void onCheckClick(GameGiftEntity item, CheckBox checkBox, View v) {
        item.isSelect = !item.isSelect;
        if (checkListener != null) {
            checkListener.onChecked(item, checkBox.isChecked());
        }
    }

    private void onItemCheckClick(GameGiftEntity item, CheckBox checkBox, View v) {
        // The row itself is not a checkbox, so both the flag and the box are flipped here before
        // the change is reported.
        item.isSelect = !item.isSelect;
        checkBox.setChecked(item.isSelect);
        if (checkListener != null) {
            checkListener.onChecked(item, checkBox.isChecked());
        }
    }

    private void onCopyClick(GameGiftEntity item, View v) {
        // Casts the adapter's context to Activity, so the adapter must be built with an Activity
        // context.
        ClipboardUtils.copyText((Activity) context, item.code);
        ToastUtils.showShortResToastIn(context, R.string.gift_copy_to_board);
    }


    private static void onDetailClick(GameGiftEntity item, View v) {
        // The dialog is shown on the fragment manager of the clicked view's context, which must be
        // a FragmentActivity.
        GiftUtils.showGiftDetailDialog(item.giftId, ((FragmentActivity) v.getContext()).getSupportFragmentManager());
    }

    /**
     * Returns null when there are no items or the position is at or past the item count.
     */
    public GameGiftEntity getGift(int postion) {
        if (items != null && postion < getItemCount()) {
            return items.get(postion);
        }

        return null;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public interface OnCheckGiftListener {
        void onChecked(GameGiftEntity item, boolean isChecked);
    }


}
