/*
 * Shows either the recently played games or the favourite games, chosen by an intent extra. The
 * rows are loaded through a cursor loader that the matching DAO supplies. An edit mode lets the
 * user check games and delete them after a confirmation dialog. The selectedGames list is shared
 * by the per-row check callbacks, the select-all box and the delete action. The editing flag
 * decides which title-bar action is shown. onCreate must assign dao before initLoader, because
 * onCreateLoader casts dao to the type that matches historyType.
 */
package com.h4399.gamebox.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameHistoryListAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.provider.dao.AbstractGameDao;
import com.h4399.gamebox.provider.dao.GameFavoriteDao;
import com.h4399.gamebox.provider.dao.GameHistoryDao;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.widget.GBAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近游戏
 */
public class GameHistoryActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
		GameHistoryListAdapter.OnGameHistoryListListener {
	/**
	 * These are the two values compared against the intent extra. Any value other than favorite is
	 * treated as history.
	 */
	private static final String TYPE_HISTORY = "history";
	private static final String TYPE_FAVORITE = "favorite";
	/**
	 * onCreate overwrites this default with the intent extra.
	 */
	private String historyType = TYPE_HISTORY;

	@InjectView(R.id.ll_empty)
	LinearLayout emptyLayout;

	@InjectView(R.id.action_topbar)
	TitleBar mTitleBar;

	@InjectView(R.id.swipe_gamelist)
	ListView mSwipeListView;

	@InjectView(R.id.check_game_history_all_select)
	CheckBox mAllSelect;

	@InjectView(R.id.btn_game_history_delete)
	TextView mDelete;

	@InjectView(R.id.ll_game_history_edit)
	LinearLayout mEditBox;

	@InjectView(R.id.iv_no_data)
	ImageView noDataIv;

	@InjectView(R.id.tv_empty)
	TextView emptyTv;

	private GameHistoryListAdapter adapter;
	/**
	 * This flag selects the Edit or Complete title-bar action and is mirrored into the adapter.
	 */
	private boolean editing = false;
	/**
	 * Holds a GameFavoriteDao or a GameHistoryDao, matching historyType. onCreateLoader casts it
	 * on that assumption.
	 */
	private AbstractGameDao dao;
	private static final String TAG = GameHistoryActivity.class
			.getSimpleName();
	/**
	 * Holds the games checked for deletion. onAllSelectClick replaces it with a new list instead
	 * of clearing it.
	 */
	private ArrayList<GameInfo> selectedGames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_history);
		getWindow().setBackgroundDrawable(null);
		historyType = getIntent().getStringExtra(
				"extra_favorite_or_history");
		LogUtils.debug(TAG, "type=" + historyType);
		mTitleBar.setDisplayHomeAsUpEnabled(true);
		mTitleBar.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		selectedGames = new ArrayList<GameInfo>();
		adapter = new GameHistoryListAdapter(this, this);
		// This reads historyType, so it must run after the extra has been stored.
		updateEmptyView();
		// The ListView shows emptyLayout whenever the adapter has no items.
		mSwipeListView.setEmptyView(emptyLayout);
		mSwipeListView.setAdapter(adapter);

		// dao is assigned before initLoader, since initLoader can call onCreateLoader right away
		// and that method casts dao. Both branches use loader id 30001.
		if (historyType.equals(TYPE_FAVORITE)) {
			dao = new GameFavoriteDao(this);
			mTitleBar.setTitle(getResources().getString(
					R.string.action_name_favorite));
			getSupportLoaderManager().initLoader(30001, null,
					this);
		} else {
			dao = new GameHistoryDao(this);
			mTitleBar.setTitle(getResources().getString(
					R.string.action_name_history));
			getSupportLoaderManager().initLoader(30001, null,
					this);
		}

	}

	private void updateEmptyView() {
        if (historyType.equals(TYPE_FAVORITE)) {
            noDataIv.setImageResource(R.drawable.icon_favorite_no_data);
            emptyTv.setText("您可以在游戏界面收藏您喜欢的游戏");
        } else {
            noDataIv.setImageResource(R.drawable.icon_history_no_data);
            emptyTv.setText("您还没有玩过游戏,赶快去玩~");
        }
	}

	/**
	 * Rebuilds the single right-hand action from the editing flag. When the list is empty no
	 * action is added at all, so edit mode cannot be entered with nothing to select.
	 */
	private void updateTitleBarActions() {
		mTitleBar.clearActions();
		if (adapter.getCount() != 0) {
			if (editing) {
				mTitleBar
						.addAction(new TitleBar.Action() {
							@Override
							public TitleBar.ActionType getActionType() {
								return new TitleBar.ActionType(
										R.string.topbar_right_complete,
										R.layout.title_bar_chat_group_text,
										"text");
							}

							@Override
							public void perform(View view) {
								// Leaving edit mode happens in this order: clear the flag, swap
								// the action back to Edit, hide the delete/select-all box, then
								// drop any selection.
								setEditMode(false);
								updateTitleBarActions();
								mEditBox.setVisibility(View.GONE);
								resetSelection();
							}
						});
			} else {
				mTitleBar
						.addAction(new TitleBar.Action() {
							@Override
							public TitleBar.ActionType getActionType() {
								return new TitleBar.ActionType(
										R.string.topbar_right_edit,
										R.layout.title_bar_chat_group_text,
										"text");
							}

							@Override
							public void perform(View view) {
								// Entering edit mode reveals the box that holds the delete button
								// and the select-all checkbox.
								setEditMode(true);
								updateTitleBarActions();
								mEditBox.setVisibility(View.VISIBLE);
							}
						});
			}
		}
	}

	public void setEditMode(boolean mode) {
		editing = mode;
		adapter.setEditMode(mode);
		adapter.notifyDataSetChanged();
	}

	/**
	 * setChecked does not fire the click handler, so onAllSelectClick is called directly. That
	 * empties selectedGames, disables delete and unchecks every row.
	 */
	public void resetSelection() {
		mAllSelect.setChecked(false);
		onAllSelectClick();
	}

	@OnClick(R.id.btn_game_history_delete)
	public void onDeleteClick() {
		new GBAlertDialog.Builder(this)
				.setMessage(getString(R.string.confirm_del_my_game))
				.setPositiveButtonText(getString(R.string.history_game_list_delete))
				.setNegativeButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes every checked game through the DAO of the current mode. The
						// selection is then reset, but edit mode stays on.
						dao.deleteGames(selectedGames);
						if (historyType.equals(TYPE_FAVORITE)) {
						}
						resetSelection();
						updateTitleBarActions();
						dialog.dismiss();
					}
				}).create().show();
	}

	@OnClick(R.id.check_game_history_all_select)
	public void onAllSelectClick() {
		// Starts from an empty list on every click. When the box is checked, every adapter item is
		// copied in order; for example, 3 rows give 3 entries and delete is enabled. When
		// unchecked, nothing stays selected.
		selectedGames = new ArrayList<GameInfo>();
		if (mAllSelect.isChecked()) {
			for (int i = 0, count = adapter.getCount(); i < count; i++) {
				selectedGames.add(adapter.getItem(i));
			}
			mDelete.setEnabled(true);
		} else {
			mDelete.setEnabled(false);
		}
		adapter.setAllChecked(mAllSelect.isChecked());
		adapter.notifyDataSetChanged();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The casts rely on dao having been created in the same branch of onCreate.
		if (historyType.equals(TYPE_FAVORITE)) {
			return ((GameFavoriteDao) dao).getFavoritesLoader();
		} else {
			return ((GameHistoryDao) dao).getHistoryLoader();
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		List<GameInfo> list = new ArrayList<GameInfo>();
		// Every row of the cursor is converted, from the first, as a redelivered cursor has
		// been read before. An empty cursor yields an empty list, which hides the title actions.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			list.add(AbstractGameDao.readGame(cursor));
		}
		// The title-bar action is refreshed after every reload, so Edit appears or vanishes with
		// the row count.
		adapter.replaceItems(list);
		updateTitleBarActions();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// With the items cleared, the adapter count is 0 and updateTitleBarActions leaves the
		// title bar with no action.
		adapter.clearItems();
		updateTitleBarActions();
	}

	@Override
	public void onPlayClick(GameInfo gameInfo) {
		IntentUtils.openGamePlay(this, gameInfo);
	}

	@Override
	public void onItemClick(GameInfo gameInfo) {
		IntentUtils.openGameDetail(this, gameInfo.getGameId());
	}

	@Override
	public void onItemCheckChanged(GameInfo info, boolean checked) {
		if (checked) {
			if (!selectedGames.contains(info)) {
				selectedGames.add(info);
			}
		} else {
			selectedGames.remove(info);
		}
		if (selectedGames.size() == 0) {
			mDelete.setEnabled(false);
			mAllSelect.setChecked(false);
		} else {
			mDelete.setEnabled(true);
			if (selectedGames.size() == adapter.getCount()) {
				mAllSelect.setChecked(true);
			} else {
				mAllSelect.setChecked(false);
			}
		}
	}

	@Override
	protected void onDestroy() {

		// Both branches destroy the same loader id, 30001, before the base class is torn down.
		if (historyType.equals(TYPE_FAVORITE)) {
			getSupportLoaderManager().destroyLoader(30001);
		} else {
			getSupportLoaderManager().destroyLoader(30001);
		}
		super.onDestroy();
	}

	@Override
	protected String getPageName() {
		// Each mode reports its own page name.
		return historyType.equals(TYPE_FAVORITE) ? "GameHistoryActivity_favorite"
				: "GameHistoryActivity_history";
	}

}
