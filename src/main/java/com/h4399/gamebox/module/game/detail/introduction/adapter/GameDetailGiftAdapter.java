package com.h4399.gamebox.module.game.detail.introduction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

/**
 * The gifts of a game on its intro tab. A tap opens the gift's detail dialog, or, for a game under test, the
 * dialog that receives the gift through the test account.
 */
public class GameDetailGiftAdapter extends SimpleBaseAdapter<GiftEntity> {
    private final String gameId;
    private final String test;

    public GameDetailGiftAdapter(Context context, String gameId, String test) {
        super(context, null);
        this.gameId = gameId;
        this.test = test;
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_detail_list_item_gift;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        GiftEntity gift = dataList.get(position);
        TextView name = holder.getView(R.id.tv_gift_name);
        name.setText(gift.giftName);
        TextView describe = holder.getView(R.id.tv_gift_describe);
        describe.setText(gift.describe);
        return convertView;
    }

    public void onItemClick(int position) {
        GiftEntity gift = dataList.get(position);
        FragmentActivity activity = (FragmentActivity) context;
        if (test != null && !test.isEmpty()) {
            GiftUtils.showGiftThroughDialog(gift.id, gameId, gift.gameName, test, activity.getSupportFragmentManager());
        } else {
            GiftUtils.showGiftDetailDialog(gift.id, activity.getSupportFragmentManager());
        }
    }
}
