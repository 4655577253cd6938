/*
 * Shows a user's interests page with three parts: a horizontal strip of played-game records taken
 * from the passed profile, an album count, and at most two albums fetched from the album service.
 * The profile arrives through the fragment arguments. When lazyLoad runs, it reads that profile,
 * compares its uid with the logged-in user to set isSelf, and then builds the history strip and
 * the albums. This order matters because every later step reads userProfile, and the album query
 * also depends on isSelf. Each click logs an event and then opens another screen for the profile's
 * uid.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.HomeGameRecordAdapter;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.adapters.personalhomepage.AlbumAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.UserProfileInfo;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.itemclick.ItemClickSupport;
import com.h4399.gamebox.views.MyRecyclerView;
import com.h4399.gamebox.widget.GBPersonalCenterItem;
import com.x9u.library.views.FixedListView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 兴趣页面
 */
public class PersonalGameFragment extends BaseLazyFragment {
    private static final String TAG = "PersonalGameFragment";

    @InjectView(R.id.rv_history)
    protected MyRecyclerView mHistoryView;
    /**
     * Built in initHistory; the item-click listener also reads it to turn a tapped position into
     * its record.
     */
    protected HomeGameRecordAdapter historyAdapter;
    
    /**
     * 普通相册
     */
    @InjectView(R.id.pci_album)
    protected GBPersonalCenterItem mAlbumItem;

    @InjectView(R.id.lv_album)
    protected FixedListView mAlbumList;
    /**
     * Held as the base type, but it is always the AlbumAdapter made in initAlbums; its items are
     * swapped when the album request returns.
     */
    private SimpleBaseAdapter albumAdapter;

    protected UserProfileInfo userProfile;
    /**
     * Becomes true only when a logged-in user's uid equals the profile's uid, and it picks which
     * album query loadAlbums sends.
     */
    protected boolean isSelf =false ;
    /**
     * The whole profile is stored, not just a uid, under the key "extra_uid"; loadArguments reads
     * back from that same key.
     */
    public static PersonalGameFragment newInstance(UserProfileInfo userProfile) {
        PersonalGameFragment fragment = new PersonalGameFragment();
        Bundle b = new Bundle();
        b.putSerializable("extra_uid", userProfile);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        loadArguments();
        initHistory();
        initAlbums();
    }

    protected void loadArguments() {
        userProfile = (UserProfileInfo) getArguments().getSerializable("extra_uid");

        // With no logged-in user, userInfo is null and isSelf stays false, so the albums are
        // fetched by the profile's uid.
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        if (null != userInfo &&  userInfo.getUid().equals(userProfile.getUid())) {
            isSelf = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_game;
    }

   
    private void initHistory() {
        historyAdapter = new HomeGameRecordAdapter(getContext());
        // When the profile has no records the adapter stays empty, and the check at the end hides
        // the strip.
        if (userProfile.getRecords()!=null) {
            historyAdapter.setData(userProfile.getRecords());
        }
        mHistoryView.setHasFixedSize(true);
        // The horizontal layout manager lays the played games out in one scrolling row.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHistoryView.setLayoutManager(llm);
        mHistoryView.setAdapter(historyAdapter);
        ItemClickSupport.addTo(mHistoryView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long l) {
            	// The same position is looked up twice, once for the event name and once for the
            	// game id to open.
            	EventUtils.onUserCenterGameClick(getActivity(), historyAdapter.getItem(position).getGameName());
                IntentUtils.openGameDetail(getActivity(), historyAdapter.getItem(position).getGameId());
            }
        });
        if (historyAdapter.getItemCount()==0) {
            mHistoryView.setVisibility(View.GONE);
        } else {
            mHistoryView.setVisibility(View.VISIBLE);
        }
    }
    
    private void initAlbums() {
    	//初始化相册数量显示
    	mAlbumItem.setItemNumWithColor(String.format(getString(R.string.num_count), userProfile.getAlbum()), R.color.personal_center_album);
    	
    	//初始化相册内容
        albumAdapter =  new AlbumAdapter(getContext(), new AlbumAdapter.OnAlbumListener() {
			@Override
			public void onAlbumClick(AlbumInfo albumInfo) {
				EventUtils.onPersonalHomeEnjoyAlbum(getContext(),albumInfo.getName());
            	IntentUtils.openAlbumDetail(getActivity(), albumInfo.getId());
			}
			
			@Override
			public void onEditChanged(int position, boolean last) {
			
			}
		});

        mAlbumList.setAdapter(albumAdapter);
        loadAlbums();
    }

    /**
     * Only the first page is requested; either getMyAlbums for the user's own albums, or
     * getUserAlbums with the profile's uid.
     */
    private void loadAlbums() {
        Observable<ResponseListModel<AlbumInfo>> albumObservable = null;
        if (isSelf) {
            // 查询自己拥有的相册列表
            albumObservable = AlbumService.getInstance().getMyAlbums(1);
        } else {
            // 根据用户id参数查询相应的相册列表。
            albumObservable = AlbumService.getInstance().getUserAlbums(userProfile.getUid(), 1);
        }
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the adapter is touched only there; the subscription is kept in compositeSubscription.
        compositeSubscription.add(
        	albumObservable.subscribeOn(Schedulers.io())
	        .observeOn(AndroidSchedulers.mainThread())
	        .subscribe(new Action1<ResponseListModel<AlbumInfo>>() {
	            @Override
	            public void call(ResponseListModel<AlbumInfo> albumInfoResponseListModel) {
	                List<AlbumInfo> datas = albumInfoResponseListModel.getDataList();
	                // With five albums, subList(0, 2) keeps the first two; a list of two or fewer
	                // is passed through as it is.
	                List<AlbumInfo> albumInfos = datas.size() > 2 ? datas.subList(0, 2) : datas;
	                albumAdapter.replaceItems(albumInfos);
	                showErrorView();
	            }
	        }, new Action1<Throwable>() {
	            @Override
	            public void call(Throwable throwable) {
	                // A toast is shown only when the device has no network; any other error leaves
	                // the list as it was.
	                if (!NetUtils.isNetworkAvailable(getActivity())) {
	                    showNoNetworkToast();
	                }
	            }
	        }));
    }
    
    @OnClick(R.id.pci_album)
    public void onAlbumClick() {
    	EventUtils.onPersonalHomeAlbum(getActivity());
        IntentUtils.openPersonalAlbum(getActivity(), userProfile.getUid(), 0);
    }
    @OnClick(R.id.pci_like)
    public void onLikeClick() {
    	EventUtils.onPersonalHomeCollection(getActivity());
    	IntentUtils.openPersonalFavoriteAlbum(getActivity(), userProfile.getUid(), 0);
    }
    @OnClick(R.id.pci_history)
    public void onHistoryClick() {
    	IntentUtils.openGamePlayed(getActivity(), userProfile.getUid(), 0);
    }
}
