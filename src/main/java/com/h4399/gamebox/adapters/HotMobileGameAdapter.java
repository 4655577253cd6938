/*
 * Binds each game of a ranked hot-game list to a row, filling its icon, title, category, date and
 * hit count, and marking the row's rank. The rank depends only on the list position: positions 0
 * to 2 show an image badge and a matching colour for the hit count, and later positions show the
 * number position + 1 as text. The two rank views are kept in fields that getItemView sets before
 * calling setRankingVisible, so that helper always acts on the row being bound. The download
 * button turns the game into a RecAdInfo and opens it as a web ad.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;

/**
 * 热门手游Adapter
 *
		*/
public class HotMobileGameAdapter extends SimpleBaseAdapter<GameInfo> {

	/**
	 * Points at the rank views of the row bound most recently; they are set in getItemView before
	 * setRankingVisible reads them.
	 */
	private ImageView rankingImage;
	private TextView rankingText;

	public HotMobileGameAdapter(Context context) {
		super(context, null);
	}

	@Override
	public int getLayoutId() {
		return R.layout.list_item_hot_mobile_game;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		final GameInfo game = items.get(position);
		rankingImage = (ImageView) holder.findView(R.id.iv_ranking);
		rankingText = (TextView) holder.findView(R.id.tv_ranking);
		final ImageView iconView = (ImageView) holder.findView(R.id.iv_gamelist_item_icon);
		TextView nameView = (TextView) holder.findView(R.id.tv_gamelist_item_name);
		TextView categoryView = (TextView) holder.findView(R.id.tv_gamelist_item_category);
		TextView timeView = (TextView) holder.findView(R.id.tv_time);
		TextView downloadNumView = (TextView) holder.findView(R.id.tv_download_num);
		Button downloadButton = (Button) holder.findView(R.id.btn_download);
		TextView typeView = (TextView) holder.findView(R.id.tv_type);

		typeView.setVisibility(View.GONE);
		// The icon size is forced to 55dp on every bind, so a reused row always ends up with the
		// same icon size.
		iconView.getLayoutParams().height = CommonUtils.dpToPx(context, 55.0F);
		iconView.getLayoutParams().width = CommonUtils.dpToPx(context, 55.0F);

        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context, iconView, game.getIcon(), R.drawable.icon_default);

		nameView.setText(game.getTitle());
		categoryView.setText(game.getClassName());
		timeView.setText(game.getDate());
		downloadNumView.setText(String.valueOf(game.getHits()));

		// Each branch sets both the rank views and the hit-count colour, so a reused row never
		// keeps the colour of an earlier position. For example, position 5 hides the badge and
		// shows the text "6" in gray.
		switch (position) {
			case 0:
				setRankingVisible(true);
				rankingImage.setImageResource(R.drawable.icon_mobile_01);
				downloadNumView.setTextColor(context.getResources().getColor(R.color.txt_ranking_01));
				break;
			case 1:
				setRankingVisible(true);
				rankingImage.setImageResource(R.drawable.icon_mobile_02);
				downloadNumView.setTextColor(context.getResources().getColor(R.color.txt_ranking_02));
				break;
			case 2:
				setRankingVisible(true);
				rankingImage.setImageResource(R.drawable.icon_mobile_03);
				downloadNumView.setTextColor(context.getResources().getColor(R.color.txt_ranking_03));
				break;
			default:
				setRankingVisible(false);
				rankingText.setText(String.valueOf(position + 1));
				downloadNumView.setTextColor(context.getResources().getColor(R.color.font_assist_deep_gray));
				break;
		}

		// The listener is replaced on each bind so that it captures this row's game rather than
		// the game of a row that was bound earlier into the same view.
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecAdInfo recAdInfo = new RecAdInfo();
				recAdInfo.setTitle(game.getTitle());
				recAdInfo.setUrl(game.getLink());
				recAdInfo.setTargetId(game.getGameId());
				recAdInfo.setIcon(game.getIcon());
				// The cast requires the adapter to be built with an Activity context; any other
				// context throws ClassCastException on click.
				IntentUtils.openWebAd((Activity) context, recAdInfo);
			}
		});

		return convertView;
	}

	/**
	 * Always makes exactly one of the two rank views visible: true shows the image badge, false
	 * shows the text number.
	 */
	private void setRankingVisible(boolean bool) {
		if (bool) {
			rankingImage.setVisibility(View.VISIBLE);
			rankingText.setVisibility(View.GONE);
		} else {
			rankingImage.setVisibility(View.GONE);
			rankingText.setVisibility(View.VISIBLE);
		}
	}
}
