/*
 * Shows one activity's detail page: a header with banner, view count, date, description and game
 * list, then the first five comments and a button with the total comment count. onViewCreated
 * reads the activity id and name from the host intent, builds the header and the comment list, and
 * then loadData runs the detail and comment requests together. Each request fills its own views on
 * the main thread before it signals completion. Comments posted through GameCommentActivity come
 * back in onActivityResult and are prepended locally. Reply events from EventBus, registered in
 * onCreate and unregistered in onDestroy, are forwarded to the comment adapter.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameCommentAdapter;
import com.h4399.gamebox.adapters.GameListAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.GameActivityService;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.ReplyEvent;
import com.h4399.gamebox.models.ActivityDetailInfo;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.ui.GameCommentActivity;
import com.h4399.gamebox.ui.GameReplyActivity;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.views.ProgressLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 活动详情Fragment
 *
 */
public class ActivityDetailFragment
	extends BaseFragment
	implements GameCommentAdapter.GameCommentListener,
		       GameListAdapter.OnPlayButtonListener
{

	public final static String TAG                         = ActivityDetailFragment.class.getSimpleName();
	/**
	 * 从活动列表进入时传入的来源名
	 */
	public final  static String ACTIVITY_LIST_CLASS_NAME    = "ui.ActivityListActivity";
	/**
	 * Both views are bound from the fragment layout by the injector. mMoreBtn shares its id with
	 * gameMoreText, which is looked up separately inside the inflated header.
	 */
	@InjectView(R.id.lv_comment)
	LinearListView  mCommentListView; //评论列表
	@InjectView(R.id.btn_activity_detail_game_more)
	TextView        mMoreBtn;         //更多评论
	private View headerView;          //列表Header

	//头部视图
	private ImageView topImage;
	private TextView  timeText;
	private TextView  browseText;
	private TextView  descText;
	private ListView gameListView;
	private TextView gameMoreText;
	private RelativeLayout commentContent;
	private View           noDataView;

	private GameListAdapter    gameListAdapter;
	private GameCommentAdapter commentAdapter;

	/**
	 * Holds the whole page of comments from the last load; the adapter only ever receives up to
	 * five of them, and onActivityResult prepends new comments here.
	 */
	private List<CommentInfo>     comments       = new ArrayList<>();
	private ActivityDetailInfo    activityDetail;
	private String                activityId;
	private String                activityName;
	/**
	 * Total count reported by the server, independent of comments.size(); it is shown on mMoreBtn
	 * and raised by one for each locally posted comment.
	 */
	private int                   commentCount;

	public static ActivityDetailFragment newInstance()
	{
		ActivityDetailFragment fragment = new ActivityDetailFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must pair with the unregister in onDestroy; events can arrive before the views exist, so
		// onEventMainThread checks commentAdapter for null.
		EventBus.getDefault().register(this);

		getActivity().getWindow().setBackgroundDrawable(null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// The loading state is shown only when the base class has already set up progressLayout.
		if(null != progressLayout)
			showLoadingView();

		// Order matters: both loads read activityId, and their callbacks write into the adapters
		// and header views that setupCommentList creates, so both steps must come before loadData.
		loadIntentExtras(); //注意这里加载必要的数据
		setupCommentList(); //安装评论
		loadData();
	}

	private void loadIntentExtras()
	{
		// Precondition: the host intent must carry extras, since getExtras() returns null
		// otherwise.
		Bundle extras = getActivity().getIntent().getExtras();

		activityId   = extras.getString("extra_activity_id");
		activityName = extras.getString("extra_activity_name");
	}

	/**
	 * 加载评论列表试图
	 */
	private void setupCommentList()
	{
		// setupHeader has to run before setHeaderView, because headerView stays null until it is
		// inflated there; the header sits above the comment rows, which are separated by the
		// divider layout.
		commentAdapter = new GameCommentAdapter(getActivity(), this);

		setupHeader(); //初始化顶部试图
		mCommentListView.setHeaderView(headerView);
		mCommentListView.setDividerView(R.layout.activity_detail_divider_line);
		mCommentListView.setAdapter(commentAdapter);
	}

	/**
	 * 附加 游戏列表试图
	 */
	private void setupHeader()
	{
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_activity_detail_header, null);

		topImage       = (ImageView)headerView.findViewById(R.id.iv_top_image);
		timeText       = (TextView)headerView.findViewById(R.id.tv_activity_detail_time);
		browseText     = (TextView)headerView.findViewById(R.id.tv_activity_detail_browse);
		descText       = (TextView)headerView.findViewById(R.id.tv_activity_detail_desc);
		gameListView   = (ListView)headerView.findViewById(R.id.lv_game);
		gameMoreText   = (TextView)headerView.findViewById(R.id.btn_activity_detail_game_more);
		commentContent = (RelativeLayout)headerView.findViewById(R.id.rl_comment_content);
		noDataView     = headerView.findViewById(R.id.no_data);

		// The fragment itself receives play and game clicks from the game list as its
		// OnPlayButtonListener.
		gameListAdapter = new GameListAdapter(getActivity(), this);
		gameListView.setAdapter(gameListAdapter);

		// Opens the comment editor with request code 0 for this activity id, tagged as a
		// collection comment; the posted comment comes back through onActivityResult.
		commentContent.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(getActivity(), GameCommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("game_id", activityId);
				bundle.putString("extra_type", "collection");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});

		mMoreBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				IntentUtils.openTextComment(getActivity(), activityId);
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void loadData()
	{
		// merge subscribes to both loads and toList waits until both complete, so the success
		// action runs once; the first error from either request goes to the error action and the
		// other result is dropped. On success, control passes to the base class's showErrorView.
		Observable.merge(loadActivityDetail(), loadComments()).toList().subscribeOn(Schedulers.io()).observeOn(
			AndroidSchedulers.mainThread()).subscribe(new Action1<Object>()
		{
			@Override
			public void call(Object objects)
			{
				showErrorView();
			}
		}, new Action1<Throwable>()
		{
			@Override
			public void call(Throwable throwable)
			{
				onLoadError(throwable);
			}

			// Shows a no-network toast only when the device is offline, then puts progressLayout
			// into its error state with a reload button that reruns all of loadData, both requests
			// included.
			public void onLoadError(Throwable throwable)
			{
				if(!NetUtils.isNetworkAvailable(getContext())) ToastUtils.showShortToast(R.string.err_no_network);
				progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener()
				{
					@Override
					public void onReloadBtnClick()
					{
						loadData();
					}
				});
			}
		});
	}

	/**
	 * 加载活动描述
	 */
	private Observable<ActivityDetailInfo> loadActivityDetail()
	{
		// Wraps the detail request so it can be merged. The inner subscription joins
		// compositeSubscription and delivers on the main thread, where the game list and header
		// are filled before the outer subscriber gets the value and completes; a request error is
		// passed straight through.
		return Observable.create(new Observable.OnSubscribe<ActivityDetailInfo>()
		{
			@Override
			public void call(final Subscriber<? super ActivityDetailInfo> subscriber)
			{
				compositeSubscription.add(GameActivityService.getInstance().getActivityDetail(activityId).subscribeOn(
					Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
					new Action1<ActivityDetailInfo>()
					{
						@Override
						public void call(ActivityDetailInfo activityDetailInfo)
						{
							onDetailLoaded(activityDetailInfo);
						}

						public void onDetailLoaded(ActivityDetailInfo activityDetailInfo)
						{
							activityDetail = activityDetailInfo;
							gameListAdapter.replaceItems(activityDetail.getGames());
							bindHeaderData(); //绑定头部数据
							subscriber.onNext(activityDetail);
							subscriber.onCompleted();
						}
					}, new Action1<Throwable>()
					{
						@Override
						public void call(Throwable throwable)
						{
							onError(throwable);
						}

						public void onError(Throwable throwable)
						{
							subscriber.onError(throwable);
						}
					}));
			}
		});
	}

	/**
	 * 加载评论
	 */
	private Observable<List<CommentInfo>> loadComments()
	{
		// Requests page 1 of collection-type comments for this activity. On the main thread it
		// toggles the empty view, shows at most five comments and writes the total into mMoreBtn
		// before it emits and completes; errors pass straight through to the merged stream.
		return Observable.create(new Observable.OnSubscribe<List<CommentInfo>>()
		{
			@Override
			public void call(final Subscriber<? super List<CommentInfo>> subscriber)
			{
				compositeSubscription.add(GameDetailService.getInstance().getCommentText(
					"collection", activityId, 1).subscribeOn(
					Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
					new Action1<ResponseListModel<CommentInfo>>()
					{
						@Override
						public void call(ResponseListModel<CommentInfo> listModel)
						{
							onCommentsLoaded(listModel);
						}

						public void onCommentsLoaded(ResponseListModel<CommentInfo> listModel)
						{
							commentCount = listModel.getCount();
							comments = listModel.getDataList();
							if(comments.isEmpty())
							{
								noDataView.setVisibility(View.VISIBLE);
							}
							else
							{
								noDataView.setVisibility(View.GONE);
								// Example: a page of 8 comments shows comments 0 to 4, while a
								// page of 3 shows all three.
								commentAdapter.replaceComments(comments.size() > 5 ? comments.subList(0, 5) : comments);
							}
							// The label uses the count from the response, not the list size, so it
							// can exceed the number of rows shown.
							mMoreBtn.setText(
								String.format(getString(R.string.game_detail_tabs_comment), String.valueOf(
									commentCount)));

							subscriber.onNext(comments);
							subscriber.onCompleted();
						}
					}, new Action1<Throwable>()
					{
						@Override
						public void call(Throwable throwable)
						{
							onError(throwable);
						}

						public void onError(Throwable throwable)
						{
							subscriber.onError(throwable);
						}
					}));
			}
		});
	}

	/**
	 * Header fields are filled only when activityDetail is set, but the click listener on
	 * gameMoreText is attached either way.
	 */
	private void bindHeaderData()
	{
		if(null != activityDetail)
		{
			ImageLoaderHelper.getInstance().getUilLoader().displayWithPlaceholderWithoutHeaders(
				getActivity(), topImage, activityDetail.getImg(), R.drawable.icon_default_banner);
			browseText.setText(DataUtils.formatWanCount(activityDetail.getHits()));
			// A null date, or a date that is a single space, leaves timeText unchanged.
			if(activityDetail.getDate() != null && !" ".equals(activityDetail.getDate()))
			{
				timeText.setText(String.format(getString(R.string.activity_detail_update), activityDetail.getDate()));
			}
			descText.setText(activityDetail.getDescribe());
		}
		gameMoreText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When the page was opened from the activity list, finishing returns to that list;
				// any other source opens the list anew. activityName must be non-null here.
				if(activityName.equals(ACTIVITY_LIST_CLASS_NAME)) //如果是从列表中进来的则结束当前界面就OK啦
					getActivity().finish();
				else
					IntentUtils.openActivityList(getActivity());
			}
		});
	}

	/**
	 * EventBus calls this on the main thread for each ReplyEvent; the event is only forwarded once
	 * the adapter exists.
	 */
	public void onEventMainThread(ReplyEvent event)
	{
		if(commentAdapter != null)
		{
			commentAdapter.onEvent(event);
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_official_album;
	}

	@Override
	public void onPlayClick(GameInfo gameInfo)
	{
		IntentUtils.openGamePlay(getActivity(), gameInfo);
	}

	@Override
	public void onGameClick(GameInfo gameInfo)
	{
		IntentUtils.openGameDetail(getActivity(), gameInfo.getGameId());
	}

	/**
	 * Opens the reply screen for one comment, passing the comment id, this activity's id as
	 * gameid, and the collection type.
	 */
	@Override
	public void onReplyClicked(CommentInfo comment)
	{
		Bundle bundle = new Bundle();
		bundle.putString("id", comment.getId());
		bundle.putString("gameid", activityId);
		bundle.putString("extra_type", "collection");

		IntentUtils.startActivityClassWithBundle(getActivity(), GameReplyActivity.class, bundle);
	}

	/**
	 * Handles only request code 0 with RESULT_OK, which is the result from the comment editor
	 * opened by commentContent, and expects the new CommentInfo under extra_comment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 0 && resultCode == Activity.RESULT_OK)
		{
		   CommentInfo comment = (CommentInfo)data.getSerializableExtra("extra_comment");
			// The new comment goes to the front and the adapter again gets at most the first five;
			// with five already shown, the new one appears first and the old fifth drops out of
			// view.
			comments.add(0, comment);
			commentAdapter.replaceComments(comments.size() > 5 ? comments.subList(0, 5) : comments);
			// The total rises by one without a reload, so 12 becomes 13 on the button.
			commentCount++;
			mMoreBtn.setText(
				String.format(getString(R.string.game_detail_tabs_comment), String.valueOf(commentCount)));

			// A first comment on an empty page hides the no-data view.
			if(noDataView.getVisibility() == View.VISIBLE)
			{
				noDataView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
