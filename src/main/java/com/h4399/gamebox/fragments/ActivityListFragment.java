/*
 * Shows a paged list of activities below a header of up to three recommended albums, with
 * pull-to-refresh and load-more. refresh resets to page 1 and loadNextPage advances currentPage;
 * both end in loadActivities. Its callback replaces the adapter's items on page 1, appends them on
 * later pages, and turns load-more on while pages remain. The album request runs separately and
 * removes the header if it fails. All requests join compositeSubscription and deliver results on
 * the main thread.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.ActivityListAdapter;
import com.h4399.gamebox.adapters.RecommendAlbumAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.datasource.service.GameActivityService;
import com.h4399.gamebox.models.ActivityListInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.ui.UserAlbumActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.views.ProgressLayout;
import com.x9u.library.views.FixedListView;
import com.x9u.library.views.listview.LoadMoreListView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 活动列表Fragment
 *
 */
public class ActivityListFragment extends BaseFragment{

	private static final String TAG = ActivityListFragment.class.getSimpleName();

	@InjectView(R.id.rv_activity_list)
	LoadMoreListView mActivityList;
	private View headerView;
	private FixedListView recomAlbumList; //推荐合集列表
	private TextView allAlbumText; //所有合集

	@InjectView(R.id.swipe_refresh)
	MySwipeRefreshLayout mSwipeRefresh;
	/**
	 * Declared here and bound by the injector to activity_list_progress; the overridden view-state
	 * methods null-check it before use.
	 */
	@InjectView(R.id.activity_list_progress)
	ProgressLayout progressLayout;
	private ActivityListAdapter activityAdapter;
	private RecommendAlbumAdapter recomAdapter; //热门合集列表

	private List<ActivityListInfo> activities = new ArrayList<>();
	private List<AlbumInfo> recomAlbums = new ArrayList<>();

	/**
	 * currentPage is shared by refresh, loadNextPage and the load callbacks, which read it to
	 * choose between replacing and appending; totalPages comes from the latest response.
	 */
	protected int currentPage = 1; //当前页
	private int totalPages = 0; //总页数

	public static ActivityListFragment newInstance() {
		return new ActivityListFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_activity_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance, and with it the fields above, across configuration changes
		// of the host.
		setRetainInstance(true);// 保留实例
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The loading view goes up before the list is set up and the first page is requested.
		showLoadingView(); //加载视图
		setupListView();
		refresh(); //加载第一页
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	private void setupListView(){

		mSwipeRefresh.setColorSchemeResources(R.color.refresh_progress_1,
				R.color.refresh_progress_2, R.color.refresh_progress_3);
		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});

		// The adapter must exist before setupHeader runs, because loadRecomAlbums calls
		// notifyDataSetChanged on it.
		activityAdapter = new ActivityListAdapter(getActivity());
		// setupHeader adds the header to mActivityList before setAdapter, so the header is in
		// place when the adapter attaches.
		setupHeader();
		mActivityList.setAdapter(activityAdapter);
		mActivityList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				 // When offline, the load-more call just completes, so the footer does not stay in
				 // its loading state and currentPage is left unchanged.
				 if(NetUtils.isNetworkAvailable(getActivity()))  loadNextPage();
				 else mActivityList.onLoadMoreComplete();
			}
		});
	}

	private void setupHeader(){
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_activity_list_header, null);

		recomAlbumList = (FixedListView)headerView.findViewById(R.id.lv_recom_album);
		ImageView introView = (ImageView)headerView.findViewById(R.id.tv_intro);
		allAlbumText = (TextView)headerView.findViewById(R.id.tv_all_album);

		recomAdapter = new RecommendAlbumAdapter(getActivity(),"activity_list");
		recomAlbumList.setAdapter(recomAdapter);
		introView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.openCommonMsg(getActivity(), "type_recom_album");
			}
		});

		allAlbumText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventUtils.onAllAlbumClick(getContext());
				IntentUtils.startActivityClass(getActivity(), UserAlbumActivity.class);
			}
		});

		loadRecomAlbums();
	}

	private void loadRecomAlbums(){

		// Any existing header is removed first, so repeated calls, such as from the retry button,
		// do not stack a second copy of headerView.
		if (mActivityList.getHeaderViewsCount() > 0) {
			mActivityList.removeHeaderView(headerView);
		}
		mActivityList.addHeaderView(headerView);
		activityAdapter.notifyDataSetChanged();

		compositeSubscription.add(AlbumService.getInstance().getRecommendAlbums()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResponseListModel<AlbumInfo>>() {
					@Override
					public void call(ResponseListModel<AlbumInfo> listModel) {
						onRecomAlbumsLoaded(listModel);
					}

					public void onRecomAlbumsLoaded(ResponseListModel<AlbumInfo> listModel) {
						recomAlbums = listModel.getDataList();
						// At most three albums are shown: a list of 5 is cut to its first 3, and a
						// list of 2 is shown whole.
						if(recomAlbums.size() > 3){
							recomAdapter.replaceItems(recomAlbums.subList(0, 3));
						}else{
							recomAdapter.replaceItems(recomAlbums);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						onRecomAlbumsError(throwable);
					}

					public void onRecomAlbumsError(Throwable throwable) {
						LogUtils.error(TAG, "---load recom album data error--->" + throwable);
						// A failed album request removes the whole header, so the list starts
						// directly with activities.
						mActivityList.removeHeaderView(headerView);
						activityAdapter.notifyDataSetChanged();
					}
				}));
	}

	private void refresh(){
		// A refresh is skipped while a load-more is in flight, so the page numbers of the two
		// requests do not mix.
		if(!mActivityList.isLoadingMore()){
			currentPage = 1;
			loadActivities(currentPage);
		}
	}

	/**
	 * 使用服务根据参数加载数据
	 * @param index 当前页数
	 */
	private void loadActivities(int index){

		compositeSubscription.add(GameActivityService.getInstance().getActivityList(index)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResponseModel<ActivityListInfo>>() {
							@Override
							public void call(ResponseModel<ActivityListInfo> activityInfoResponseListModel) {
								onActivitiesLoaded(activityInfoResponseListModel);
							}

							public void onActivitiesLoaded(ResponseModel<ActivityListInfo> activityInfoResponseListModel) {
								// showErrorView switches to content and disables load-more; the
								// check below re-enables it, so this order must stay.
								showErrorView();
								totalPages = activityInfoResponseListModel.getTotalPage();
								activities = activityInfoResponseListModel.getItems();
								// Page 1 replaces the adapter's items, as on refresh; later pages
								// are appended.
								if (currentPage == 1) {
									activityAdapter.setActivities(activities);
								} else {
									activityAdapter.addActivities(activities);
								}

								// Load-more stays on while currentPage is below totalPages. For
								// example, page 2 of 3 enables it.
								if (totalPages > currentPage)
									mActivityList.setIsEnable(true); //还有数据时启用加载更多

								// Both the load-more footer and the swipe indicator are stopped,
								// whichever way the load was started.
								stopLoadMore();
								mSwipeRefresh.setRefreshing(false);
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								onActivitiesError(throwable);
							}

							public void onActivitiesError(Throwable throwable) {
								if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
								// With a network and no timeout, the failure ends paging:
								// load-more is disabled, paging shows a no-more-data toast, and a
								// page 1 failure gets the retry button. When offline or timed out,
								// the no-network toast and the retry button are shown instead.
								if (NetUtils.isNetworkAvailable(getActivity()) && !(throwable instanceof SocketTimeoutException)) {
									mActivityList.setIsEnable(false); // 禁用加载更多
									mActivityList.onLoadMoreComplete();
									if (currentPage > 1) {
										ToastUtils.showShortToast(R.string.msg_no_more_data);
									} else {
										showRetryButton(); //显示重试按钮
									}
									showErrorView();
								}else
								{
									showNoNetworkToast();
									showRetryButton(); //显示重试按钮
								}
							}
						}
				));
	}

	@Override
	protected void showLoadingView()
	{
		if(progressLayout != null)
			progressLayout.showLoading();
	}

	/**
	 * Shows the list content, not an error state, and turns off load-more and footer dividers.
	 */
	@Override
	protected void showErrorView()
	{
		if(progressLayout != null)
		{
			progressLayout.showContent();
			mActivityList.setIsEnable(false); // 禁用加载更多
			mActivityList.setFooterDividersEnabled(false); // 底部分割线
		}
	}

	/**
	 * 加载下一页数据
	 */
	protected void loadNextPage()
	{
		// currentPage is advanced before the request so the callbacks see the page being loaded;
		// from page 2, the request asks for page 3.
		currentPage++;
		loadActivities(currentPage);
	}

	protected void stopLoadMore()
	{
		if(mActivityList != null) mActivityList.onLoadMoreComplete();
	}

	/**
	 * The retry button restarts from scratch: loading view, header albums, then page 1.
	 */
	public void showRetryButton(){
		if(progressLayout != null)
			progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
				@Override
				public void onReloadBtnClick() {
					showLoadingView(); //加载视图
					loadRecomAlbums(); //必须要在这里调用更新试图
					refresh(); //加载第一页
				}
			});
	}

}
