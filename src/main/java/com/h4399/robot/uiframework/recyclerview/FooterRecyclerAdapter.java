/*
 * Wraps an inner RecyclerView adapter, putting a list of header views before its items and an
 * optional footer row after them that shows the load state and drives load-more callbacks. Headers
 * take positions 0 to headerCount-1, inner items follow shifted by the header count, and the
 * footer takes the last position only while footerEnabled is true. The data observer passes inner
 * changes on with that shift and clears loadingMore. The scroll listener and footer binding call
 * the OnLoadMoreListener. The show methods and hideFooter set footerEnabled, loadMoreEnabled and
 * loadState together, and canScrollUp works only after the adapter is attached to a RecyclerView.
 */
package com.h4399.robot.uiframework.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.h4399.robot.tools.logger.PrettyLogger;
import com.h4399.robot.uiframework.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("unchecked")
public class FooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = "FooterRecyclerAdapter";
	// Header view types count down from this base, one new type per added header
	private static final int HEADER_TYPE_BASE = -1000;

	private static final int FOOTER_TYPE = -0x7FFFFFFF;

	/**
	 * Load states set by the show methods and hideFooter; bindFooterHolder maps each one to footer
	 * text and visibility.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_NO_MORE = 2;
	private static final int STATE_NO_DATA = 3;
	private static final int STATE_ERROR = 4;

	/**
	 * Parallel to headerViews: the type at index i belongs to the header at index i, so both lists
	 * must change together.
	 */
	private List<Integer> headerTypes = new ArrayList<>();
	// No type is used again, so a cached holder never shows a removed header
	private int nextHeaderType = HEADER_TYPE_BASE;
	private ArrayList<View> headerViews = new ArrayList<>();
	private int loadState = STATE_NORMAL;
	/**
	 * -1 means unset; once set, every footer holder is inflated from this layout, which replaces
	 * footerView.
	 */
	private int footerLayoutRes = -1;
	/**
	 * Set when the scroll listener asks for more in STATE_LOADING, and blocks repeat scroll
	 * triggers until resetLoadingFlag, showError or any inner data change clears it.
	 */
	private boolean loadingMore = false;
	private boolean loadMoreEnabled = false;
	/**
	 * Drives getFooterCount, so turning it on adds one row to getItemCount.
	 */
	private boolean footerEnabled = false;
	/**
	 * -1 means use the default text; it is used only when greater than zero.
	 */
	private int noMoreTextRes = -1;

	/**
	 * Set on attach and cleared on detach; canScrollUp needs it non-null.
	 */
	private RecyclerView recyclerView;
	private RecyclerView.Adapter innerAdapter;

	private View footerView;

	private OnLoadMoreListener loadMoreListener;

	public interface OnLoadMoreListener {
		/**
		 * Receives the current loadMoreEnabled value.
		 */
		void onLoadMore(boolean loadMoreEnabled);
	}

	public FooterRecyclerAdapter(@NonNull RecyclerView.Adapter adapter) {
		bindInnerAdapter(adapter);
	}

	public FooterRecyclerAdapter(@NonNull RecyclerView.Adapter adapter, View footerView) {
		bindInnerAdapter(adapter);
		this.footerView = footerView;
	}

	public FooterRecyclerAdapter(@NonNull RecyclerView.Adapter adapter, @LayoutRes int footerLayoutRes) {
		bindInnerAdapter(adapter);
		this.footerLayoutRes = footerLayoutRes;
	}

	/**
	 * Registering the observer is how inner changes reach this adapter; onDetachedFromRecyclerView
	 * unregisters it.
	 */
	private void bindInnerAdapter(RecyclerView.Adapter adapter) {
		Objects.requireNonNull(adapter, "adapter can not be null!");
		innerAdapter = adapter;
		innerAdapter.registerAdapterDataObserver(dataObserver);
	}

	public void resetLoadingFlag() {
		loadingMore = false;
	}

	/**
	 * Notifies only when there was something to remove.
	 */
	public void clearHeaders() {
		if (getHeaderCount() > 0) {
			headerViews.clear();
			headerTypes.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes the first header and the type at index 0 together, which keeps the two lists
	 * aligned.
	 */
	public void removeHeader() {
		if (getHeaderCount() > 0) {
			View headerView = getFirstHeader();
			headerViews.remove(headerView);
			headerTypes.remove(0);
			notifyDataSetChanged();
		}
	}

	public void setFooterLayoutRes(@LayoutRes int footerLayoutRes) {
		this.footerLayoutRes = footerLayoutRes;
	}

	public void setFooterView(View view) {
		footerView = view;
	}

	public void setLoadMoreEnabled(boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
	}

	public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setNoMoreTextRes(@StringRes int noMoreTextRes) {
		this.noMoreTextRes = noMoreTextRes;
	}

	/**
	 * Does not notify; callers that need a redraw must notify themselves.
	 */
	protected void setLoadState(int loadState) {
		this.loadState = loadState;
	}

	/**
	 * Clearing loadingMore lets the next idle scroll at the bottom call the listener again to
	 * retry.
	 */
	public void showError() {
		footerEnabled = true;
		setLoadMoreEnabled(true);
		setLoadState(STATE_ERROR);
		notifyDataSetChanged();
		resetLoadingFlag();
	}

	/**
	 * Unlike showError and showNoMore, this does not notify, so the footer shows its new state on
	 * the next rebind or data change.
	 */
	public void showLoading() {
		footerEnabled = true;
		setLoadMoreEnabled(true);
		setLoadState(STATE_LOADING);
	}

	/**
	 * Turning load-more off stops both the scroll listener and footer binding from calling the
	 * listener.
	 */
	public void showNoMore() {
		footerEnabled = true;
		setLoadMoreEnabled(false);
		setLoadState(STATE_NO_MORE);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		int totalCount = innerAdapter.getItemCount() + getHeaderCount() + getFooterCount();
		return totalCount;
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeaderPosition(position)) {
			return headerTypes.get(position);
		}

		if (isFooterPosition(position) && footerEnabled) {
			return FOOTER_TYPE;
		}

		int innerPosition = position - getHeaderCount();
		return innerAdapter.getItemViewType(innerPosition);
	}

	/**
	 * Does not notify. The post-decrement gives the first header -1000 and the second -1001.
	 */
	public void addHeader(View header) {
		if (header == null) {
			PrettyLogger.error(TAG, "header is null");
			return;
		}
		headerTypes.add(nextHeaderType--);
		headerViews.add(header);
	}

	/**
	 * STATE_NORMAL hides the footer view and keeps its old text; any value outside the five states
	 * does the same.
	 */
	public void bindFooterHolder(FooterHolder footerHolder) {
		switch (loadState) {
			case STATE_LOADING:
				updateFooter(footerHolder, R.string.footer_loading, true);
				break;
			case STATE_NO_MORE:
				if (noMoreTextRes > 0) {
					updateFooter(footerHolder, noMoreTextRes, true);
				}
				else {
					updateFooter(footerHolder, R.string.footer_no_more, true);
				}
				break;
			case STATE_ERROR:
				updateFooter(footerHolder, R.string.footer_error, true);
				break;
			case STATE_NO_DATA:
				updateFooter(footerHolder, R.string.footer_no_data, true);
				break;
			case STATE_NORMAL:
				updateFooter(footerHolder, -1, false);
				break;
			default:
				footerHolder.itemView.setVisibility(View.GONE);
				updateFooter(footerHolder, -1, false);
				break;
		}
	}

	/**
	 * A textRes of -1 leaves the current text as it is.
	 */
	private void updateFooter(FooterHolder footerHolder, int textRes, boolean shouldShow) {
		if (textRes != -1) {
			footerHolder.messageView.setText(textRes);
		}
		footerHolder.itemView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Direction -1 means toward the top. Throws NullPointerException with the given message if the
	 * adapter is not attached.
	 */
	public boolean canScrollUp() {
		Objects.requireNonNull(recyclerView, "mRecyclerView is null, you should setAdapter(recyclerAdapter);");
		return ViewCompat.canScrollVertically(recyclerView, -1);
	}

	public int getFooterCount() {
		return footerEnabled ? 1 : 0;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		recyclerView.addOnScrollListener(scrollListener);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
			final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
			// The footer spans the full row; other items keep the original span sizes
			GridLayoutManager.SpanSizeLookup spanSizeLookUp = new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int itemViewType = getItemViewType(position);
					if (itemViewType == FOOTER_TYPE) {
						return gridLayoutManager.getSpanCount();
					}
					// Without an original lookup, each non-footer item takes one span.
					return originalLookup != null ? originalLookup.getSpanSize(position) : 1;
				}
			};
			gridLayoutManager.setSpanSizeLookup(spanSizeLookUp);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HeaderHolder) {
			return;
		}

		if (holder instanceof FooterHolder) {
			// This path checks neither loadingMore nor loadState; it fires whenever load-more is
			// on and the list cannot scroll toward its top.
			if (loadMoreEnabled && !canScrollUp() && loadMoreListener != null) {
				loadMoreListener.onLoadMore(loadMoreEnabled);
			}

			bindFooterHolder((FooterHolder) holder);
		}
		else {
			// Inner items get their position minus the header count, so position 5 with 2 headers
			// binds inner item 3.
			innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (isHeaderType(viewType)) {
			return new HeaderHolder(getHeader(viewType));
		}

		if (viewType == FOOTER_TYPE) {
			if (footerLayoutRes != -1) {
				footerView = LayoutInflater.from(parent.getContext()).inflate(footerLayoutRes, parent, false);
			}
			RecyclerView.ViewHolder holder;
			if (footerView != null) {
				holder = new FooterHolder(footerView);
			}
			else {
				View defaultFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.robotui_recycler_item_footer, parent, false);
				holder = new FooterHolder(defaultFooterView);
			}
			return holder;
		}
		return innerAdapter.onCreateViewHolder(parent, viewType);
	}

	/**
	 * On idle, this checks whether the last item, footer included, is visible before calling the
	 * listener.
	 */
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (isLoadMoreEnabled() && !loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreListener != null) {
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				boolean isBottom = false;
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
					int lastPosition = linear.findLastVisibleItemPosition();
					// Example: 13 items and last visible position 12 gives 12 >= 12, so the list
					// is at the bottom.
					isBottom = (lastPosition >= layoutManager.getItemCount() - 1);
				}
				else if (layoutManager instanceof StaggeredGridLayoutManager) {
					StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
					int[] intoArray = new int[staggeredGridLayoutManager.getSpanCount()];
					staggeredGridLayoutManager.findLastVisibleItemPositions(intoArray);
					// Each span reports its own last visible position; [10, 12, 11] gives 12.
					int maxLastVisiblePosition = findMax(intoArray);
					isBottom = maxLastVisiblePosition >= layoutManager.getItemCount() - 1;
				}
				else {
					GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
					int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
					isBottom = (lastPosition >= layoutManager.getItemCount() - 1);
				}

				// In STATE_LOADING the flag is set, so later idle events wait until it is cleared.
				if (layoutManager.getItemCount() > 0 && isBottom && loadState == STATE_LOADING) {
					loadingMore = true;
					loadMoreListener.onLoadMore(loadMoreEnabled);
				}

				// In STATE_ERROR the listener is called without setting loadingMore.
				if (layoutManager.getItemCount() > 0 && isBottom && loadState == STATE_ERROR) {
					loadMoreListener.onLoadMore(loadMoreEnabled);
				}
			}
		}
	};

	/**
	 * Reads element 0 first, so the array must not be empty.
	 */
	private static int findMax(int[] lastPositions) {
		int max = lastPositions[0];
		for (int value : lastPositions) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	/**
	 * Each callback passes the inner change on with positions shifted by the header count, and
	 * clears loadingMore so a finished load allows the next trigger.
	 */
	private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			notifyDataSetChanged();
			loadingMore = false;
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			super.onItemRangeChanged(positionStart, itemCount);
			notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
			loadingMore = false;
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			super.onItemRangeChanged(positionStart, itemCount, payload);
			notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
			loadingMore = false;
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			// Inner positions sit below the headers.
			notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
			loadingMore = false;
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
			loadingMore = false;
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			// Removals are passed on as a full refresh rather than as a shifted range.
			notifyDataSetChanged();
			loadingMore = false;
		}
	};

	private void notifyInnerItemChanged() {
		int innerItemCount = innerAdapter.getItemCount();
		if (innerItemCount == 0) {
			notifyDataSetChanged();
		}
		else if (footerEnabled) {
			notifyItemChanged(innerItemCount);
		}
		else {
			notifyItemChanged(innerItemCount - 1);
		}
	}

	static class HeaderHolder extends RecyclerView.ViewHolder {
		public HeaderHolder(View itemView) {
			super(itemView);
		}
	}

	static class FooterHolder extends RecyclerView.ViewHolder {
		/**
		 * Found by id in the footer layout; a custom footer needs a view with this id for its text
		 * to be set.
		 */
		public TextView messageView;

		public FooterHolder(View itemView) {
			super(itemView);
			ViewGroup.LayoutParams lp = itemView.getLayoutParams();
			// In a staggered grid, the footer is made to span every column.
			if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
				params.setFullSpan(true);
			}
			messageView = itemView.findViewById(R.id.text_recycler_footer_message);
		}
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		recyclerView.removeOnScrollListener(scrollListener);
		innerAdapter.unregisterAdapterDataObserver(dataObserver);
		this.recyclerView = null;
	}

	public View getFirstHeader() {
		return getHeaderCount() > 0 ? headerViews.get(0) : null;
	}

	public View getHeader(int viewType) {
		// Returns null for a type that is not a header type.
		if (!isHeaderType(viewType)) {
			return null;
		}
		// A header's type sits at the same index as the header.
		return headerViews.get(headerTypes.indexOf(viewType));
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public ArrayList<View> getHeaders() {
		return headerViews;
	}

	public int getHeaderCount() {
		return headerViews.size();
	}

	public RecyclerView.Adapter getInnerAdapter() {
		return innerAdapter;
	}

	public boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	/**
	 * Removes the footer row, turns load-more off, resets the state and redraws everything.
	 */
	public void hideFooter() {
		footerEnabled = false;
		setLoadMoreEnabled(false);
		setLoadState(STATE_NORMAL);
		notifyDataSetChanged();
	}

	public boolean isFooterPosition(int position) {
		// Example: 13 items with a footer gives 12, so only position 12 is the footer; with no
		// footer, no position is.
		int item_count = getItemCount() - getFooterCount();
		boolean isFooterAppeared = getFooterCount() > 0 && position >= item_count;
		return isFooterAppeared;
	}

	public boolean isHeaderPosition(int position) {
		// True for positions 0 to headerCount-1.
		return getHeaderCount() >= 0 && position < headerViews.size();
	}

	private boolean isHeaderType(int viewType) {
		return headerViews.size() > 0 && headerTypes.contains(viewType);
	}
}
