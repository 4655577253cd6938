/*
 * Binds a PK-category row. It shows the first entry of the interaction's PK list in a two-sided
 * score view and hides the content area when the list is empty. It routes the "more" area to
 * onMoreClick, then lets SpecialClassifyAdapter.getItemView fill the shared row fields and return
 * the view.
 */
package com.h4399.gamebox.adapters.specialclassify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.InteractionInfo;
import com.h4399.gamebox.models.PKScoreInfo;
import com.h4399.gamebox.widget.GBPKScoreView;

import java.util.ArrayList;

/**
 * PK游戏列表
 */
public class PKSpecialClassifyAdapter extends SpecialClassifyAdapter {
    public PKSpecialClassifyAdapter(Context context, String classifyType, OnSpecialClassifyListener listener) {
        super(context, classifyType,listener);
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_item_special_classify_pk;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        GBPKScoreView pk_view = holder.findView(R.id.pk_view);
        RelativeLayout rl_content = holder.findView(R.id.rl_content);
        RelativeLayout rl_more = holder.findView(R.id.rl_more);
        final InteractionInfo info = getItem(position);
        ArrayList<InteractionInfo.PK> pks = info.getInteraction().getPkList();
        // getPkList() must be non-null. The content area is set in both branches so a recycled row
        // does not keep the previous item's visibility.
        if (pks.size() == 0) {
            rl_content.setVisibility(View.GONE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            // Only the first PK entry is shown; any others are ignored here.
            InteractionInfo.PK pk = pks.get(0);
            PKScoreInfo master = pk.getMaster();
            PKScoreInfo slave = pk.getPk();
            // The challenger from getPk() goes on the left and the master on the right.
            pk_view.setLeftData(slave.getUid(), slave.getUserName(), Integer.valueOf(slave.getScore()));
            pk_view.setRightData(master.getUid(), master.getUserName(), Integer.valueOf(master.getScore()));

        }

        // Unlike in the test adapter, the "more" area stays visible and clickable even when the PK
        // list is empty.
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(info);
                }

            }
        });
        return super.getItemView(position, convertView, parent, holder);
    }

}
