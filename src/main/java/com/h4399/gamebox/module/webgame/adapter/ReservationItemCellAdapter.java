/*
 * Binds each game entry of a reservation list into a cell showing its square icon, title,
 * formatted reservation count, publish date, a demo badge and a reserve button. getView reuses the
 * ViewHolder cached in the view tag, and bindView fills it from dataList at that position. A
 * button tap goes through onReserveClick, which stops if the privacy check fails. Otherwise it
 * records a click statistic and hands the game to the listener set by setReserveListener, if there
 * is one. The adapter itself never changes the game's applied state.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.widget.ServerPlayButton;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

public class ReservationItemCellAdapter extends SimpleBaseAdapter<GameInfoEntity> {

  /**
   * bindView compares publishDate with this constant: a date equal to it is shown as it is, and
   * any other value is put into the publish-date format string.
   */
  private static final String pendingDateText = "\u65f6\u95f4\u5f85\u5b9a";
  /**
   * A game whose play field equals this value gets the demo drawable beside its title.
   */
  protected int demoPlayValue = 1;
  protected int defaultPlayValue = 0;

  public ReservationItemCellAdapter(Context context,
      List<GameInfoEntity> data) {
    super(context, data);
  }

  /**
   * Stays null until setReserveListener is called. Taps before then still pass the privacy check
   * and record the statistic, but they notify nobody.
   */
  private OnReserveListener reserveListener;

  @Override
  public int getLayoutId() {
    return R.layout.game_web_list_item_reservation;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(getLayoutId(), parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    return bindView(position, convertView, parent, holder);
  }

  @Override
  public View bindView(int position, View convertView, ViewGroup parent,
      ViewHolder holder) {
    ImageView icon = (ImageView) holder.getView(R.id.iv_game_list_item_icon);
    TextView name = (TextView) holder.getView(R.id.tv_game_list_item_name);
    TextView count = (TextView) holder.getView(R.id.tv_game_list_item_count);
    TextView date = (TextView) holder.getView(R.id.tv_game_list_item_time);
    ServerPlayButton reserveButton = (ServerPlayButton) holder.getView(R.id.btn_game_item_play);

    final GameInfoEntity game = dataList.get(position);
    // 图标
    ImageUtils.loadSquareImage14(icon, game.icon);
    name.setText(game.title);
    // applyCount is first turned into text by DataConvertUtils.formatCount and then placed into
    // the reservation-count format string.
    count.setText(String.format(ResHelper.getString(R.string.game_resereve_count_format),
        DataConvertUtils.formatCount(game.applyCount)));
    // equals is called on the constant, so a null publishDate goes to the else branch instead of
    // throwing.
    if (pendingDateText.equals(game.publishDate)) {
      date.setText(game.publishDate);
    } else {
      date.setText(String.format(ResHelper.getString(R.string.game_reservation_publish_date_format),
          game.publishDate));
    }
    if (game.play == demoPlayValue) {
      // The badge goes on the right side of the name. The else branch clears it so that a recycled
      // cell does not keep a badge from an earlier demo game.
      name.setCompoundDrawables(null, null, ResHelper.getDrawable(R.drawable.icon_game_demo), null);
    } else {
      name.setCompoundDrawables(null, null, null, null);
    }
    // The button's status and its click handler are both reset on every bind because the button
    // lives in a reused cell.
    reserveButton.setStatus(game.applied, false);
    reserveButton.setOnClickListener((v) -> onReserveClick(reserveButton, game, v));
    return convertView;
  }

  private void onReserveClick(ServerPlayButton button, GameInfoEntity game, View v) {
    // When checkPrivacyLimit returns false, the tap is dropped with no statistic and no callback.
    if (!PrivacyManager.getInstance().checkPrivacyLimit(button.getContext())) {
      return;
    }
    StatisticsUtils.trackResClick(v.getContext(), "webgame_reserve",
        R.string.event_web_game_reserve_click);
    if (reserveListener != null) {
      reserveListener.onReserve(game);
    }
  }

  public void setReserveListener(OnReserveListener reserveListener) {
    this.reserveListener = reserveListener;
  }

  /**
   * Callback for a reserve tap. It receives the game entry that was bound to the tapped cell.
   */
  public interface OnReserveListener {

    void onReserve(GameInfoEntity game);
  }
}
