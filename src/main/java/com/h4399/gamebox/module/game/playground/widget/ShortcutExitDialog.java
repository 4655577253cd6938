package com.h4399.gamebox.module.game.playground.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.robot.uiframework.layout.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏退出弹窗
 *
 */

public class ShortcutExitDialog extends Dialog {

  public ShortcutExitDialog(Context context) {
    super(context);
  }

  public ShortcutExitDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  /**
   * Builder pattern to assist with constructing a ShortcutExitDialog instance.
   */
  public static class Builder {

    private Context context;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    private List<GameInfoEntity> recommendGames;
    private View customView = null;

    /**
     * Public constructor
     */
    public Builder(Context context) {
      this.context = context;
      // Defaults to an empty list, so build() works without setRecommendGames.
      recommendGames = new ArrayList<>();
      this.negativeListener = null;
      this.positiveListener = null;
    }

    /**
     * Inflate a custom view from a layout resource
     *
     * @param layoutResId - layout resource id of the view tree to be created
     * @return This instance for chaining
     */
    public Builder setContentLayout(final int layoutResId) {
      // Inflated with no parent, so the root's layout_* attributes from XML are not applied.
      this.customView = LayoutInflater.from(context).inflate(layoutResId, null);
      return this;
    }

    /**
     * Use a view you build as the custom view
     *
     * @return This instance for chaining
     */
    public Builder setCustomView(final View customView) {
      this.customView = customView;
      return this;
    }

    /**
     * Set the negative button click listener.
     *
     * @param listener negative button click listener
     * @return This instance of the Builder for chaining
     */
    public Builder setNegativeListener(final DialogInterface.OnClickListener listener) {
      this.negativeListener = listener;
      return this;
    }

    /**
     * Set the positive button click listener.
     *
     * @param listener positive button click listener
     * @return This instance of the Builder for chaining
     */
    public Builder setPositiveListener(final DialogInterface.OnClickListener listener) {
      this.positiveListener = listener;
      return this;
    }

    public Builder setRecommendGames(List<GameInfoEntity> games) {
      this.recommendGames = games;
      return this;
    }

    /**
     * With no listener the button only dismisses. A given listener must dismiss the dialog itself
     * if needed.
     */
    private void onPositiveClick(ShortcutExitDialog dialog, View view) {
      if (positiveListener == null) {
        dialog.dismiss();
      } else {
        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
      }
    }

    /**
     * Same rule as the positive button: no listener means a plain dismiss.
     */
    private void onNegativeClick(ShortcutExitDialog dialog, View view) {
      if (negativeListener == null) {
        dialog.dismiss();
      } else {
        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
      }
    }

    /**
     * Create the dialog using the builder supplied parameters.
     *
     * @return - ShortcutExitDialog instance
     */
    public ShortcutExitDialog build() {
      final ShortcutExitDialog dialog = new ShortcutExitDialog(
          context, R.style.RobotUIDialogTheme);

      if (customView != null) {
        dialog.setContentView(customView);
      } else {
        dialog.setContentView(R.layout.dialog_shortcut_exit);
      }
      // Back press cancels the dialog without calling the negative listener.
      dialog.setCancelable(true);

      // These views are looked up after setContentView, so the content view must contain all
      // three ids.
      GridLayout gridLayout = (GridLayout) dialog.findViewById(R.id.grid_layout);
      final Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
      final Button btnNegative = (Button) dialog.findViewById(R.id.btn_negative);

      ShortcutRecommendGameAdapter adapter = new ShortcutRecommendGameAdapter(context,
          recommendGames);
      gridLayout.setAdapter(adapter);
      gridLayout.setOnItemClickListener(new GridLayout.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          // Opens the game detail and leaves this dialog showing.
          GameInfoEntity item = adapter.getItem(position);
          RouterHelper.Game
              .openGameDetail(item.gameId);
        }
      });

      // The lambdas capture this dialog, so listeners receive the same instance that build
      // returns.
      btnPositive.setOnClickListener(view -> onPositiveClick(dialog, view));
      btnNegative.setOnClickListener(view -> onNegativeClick(dialog, view));

      return dialog;
    }

    /**
     * Finds a view in the custom view by its id.
     *
     * @return The view if found or null otherwise.
     */
    public final View findView(final int id) {
      return customView.findViewById(id);
    }
  }


}
