/*
 * Binds medal entries into list rows with title, rule text and icon, and hands taps on the use
 * button to a listener supplied by the caller. A medal's level decides whether the use button and
 * level image or the not-reached label is shown. Its status decides the button's text and selected
 * state.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.medal.MedalInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.ResUtils;

public class MedalAdapter extends SimpleBaseAdapter<MedalInfo> {
    public static final String TAG = MedalAdapter.class.getSimpleName();
    /**
     * Reassigned on every bind, so it holds the button of the most recently bound row rather than
     * that of any particular medal.
     */
    private TextView tvUseMedal;
    private onMedalListener listener;

    public MedalAdapter(Context context, onMedalListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_medal;
    }

    @Override
    public View getItemView(int position, final View convertView, ViewGroup parent, ViewHolder holder) {
        final MedalInfo medal = getItem(position);
        final TextView title = (TextView) holder.getView(R.id.header_text);
        final ImageView imageView = (ImageView) holder.getView(R.id.header_image);
        final ImageView ivLevel = (ImageView) holder.getView(R.id.iv_level);
        final TextView tvMedalRule = (TextView) holder.getView(R.id.tv_medal_rule);
        tvUseMedal = (TextView) holder.getView(R.id.tv_use_medal);
        final TextView tvNotReach = (TextView) holder.getView(R.id.tv_not_reach);
        title.setText(medal.getTitle());
        tvMedalRule.setText(medal.getRule());
        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context, imageView, medal.getIcon(), R.drawable.icon_default);
        // Only level 3 shows the use button and level image; every other level hides both and
        // shows the not-reached label. Each branch sets all three visibilities, so a recycled row
        // is fully reset.
        if (medal.getLevel() == 3) {
            tvUseMedal.setVisibility(View.VISIBLE);
            tvNotReach.setVisibility(View.GONE);
            ivLevel.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind and captures this row's medal, so the tap
            // reports the medal the row currently shows.
            tvUseMedal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the tap does nothing.
                    if (listener != null)
                        listener.onMedalClick(medal);
                }
            });
        } else {
            ivLevel.setVisibility(View.GONE);
            tvUseMedal.setVisibility(View.GONE);
            tvNotReach.setVisibility(View.VISIBLE);
        }
        // Runs for every level, so the button text and selected state are reset even when the
        // button is hidden; status 1 shows the already-used text with the button selected.
        if (medal.getStatus() == 1) {
            tvUseMedal.setText(ResUtils.getString(R.string.txt_medal_had_use));
            tvUseMedal.setSelected(true);
        } else {
            tvUseMedal.setText(ResUtils.getString(R.string.txt_use_medal));
            tvUseMedal.setSelected(false);
        }
        return convertView;
    }

    public interface onMedalListener{
        void onMedalClick(MedalInfo medal);
    }
}
