/*
 * Lets the user manage chat-group tags. A header grid shows the tags the user has, and a list
 * below shows tags grouped by category, with the user's own tags taken out of their categories.
 * loadData starts two requests together, and each reply updates the shared lists and adapters on
 * the main thread. A tag arriving in a ModelEvent moves into the header, and its id is queued in
 * joinTagNames. Deselecting a header tag puts it back into its category, and either leaves it on
 * the server or unqueues it. Going back sends every queued id in one join request.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.ChatGroupFocusAdapter;
import com.h4399.gamebox.adapters.FoucsTagHeaderAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.events.ModelEvent;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.chatgroup.CateModel;
import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.models.chatgroup.SearchListInfo;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.provider.storage.ChatGroupRecommendStorage;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.TitleBar;
import com.x9u.library.views.FixedGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 标签推荐
 */
public class ChatGroupFocusTagActivity extends BaseActivity implements FoucsTagHeaderAdapter.onSelectClickListener {

    public static final String TAG = ChatGroupFocusTagActivity.class.getSimpleName();
    /**
     * Saved as the recommend value for the current user after a successful join.
     */
    public static final String DEFAULT_TAG_ID = "1";

    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    @InjectView(R.id.lv_category)
    LinearListView mListView;

    @InjectView(R.id.poster_gv)
    FixedGridView mHeaderGrid;

    @InjectView(R.id.action_bar)
    TitleBar mTitleBar;

    @InjectView(R.id.no_data)
    TextView mNodataTxt;

    private FoucsTagHeaderAdapter headerAdapter;
    private ChatGroupFocusAdapter focusAdapter;
    /**
     * Holds the user's tags plus those added through events, shown in the header grid. Each
     * carries the id of the category it was taken from, so it can be returned there when
     * deselected.
     */
    private List<TagInfo> headerTags = new ArrayList<>();
    /**
     * Holds the category models from the server. It starts empty so the tags reply can be handled
     * before categories arrive, and tags present in headerTags are removed from these category
     * lists.
     */
    private List<CateModel> categories = new LinkedList<>();
    /**
     * Holds tags added through events and not yet deselected. They are handed to
     * GBChatGroupManager if the join request fails without network.
     */
    private List<TagInfo> pendingTags = new ArrayList<>();
    /**
     * Comma-terminated tag ids to join on back, for example "3,7,". It is empty when nothing is
     * queued.
     */
    private String joinTagNames = "";
    /**
     * Uses the same format to collect ids of header tags that were deselected and left. If it is
     * non-empty on back, the result is RESULT_OK.
     */
    private String selectedTagNames = "";

    /**
     * Page number sent with both load requests.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_focus_tag);

        // The loading state set in initViews lasts until the tags reply arrives or handleError
        // runs.
        initViews();
        loadData();
    }

    private void initViews() {

        mProgressLayout.showLoading();

        initTitleBar();
        initHeaderAdapter();

        // Both adapters exist before loadData runs, since the replies call setTags and
        // setCateModels on them.
        focusAdapter = new ChatGroupFocusAdapter(this);
        mListView.setAdapter(focusAdapter);
    }

    private void initTitleBar() {
        mTitleBar.setTitle(ResUtils.getString(R.string.chat_group_tag_focus));
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving counts as a change when some header tag was deselected. The queued joins
                // are then sent by joinTags before the activity finishes.
                if (!TextUtils.isEmpty(selectedTagNames)) {
                    setResult(RESULT_OK);
                }
                joinTags();
                finish();
            }
        });
    }

    private void initHeaderAdapter() {
        headerAdapter = new FoucsTagHeaderAdapter(this, this);
        mHeaderGrid.setAdapter(headerAdapter);
    }

    /**
     * Wraps each request in an Observable so one merged subscription starts both. After a network
     * error, the reload button runs this again.
     */
    private void loadData() {

        Observable<ResponseListModel<CateModel>> categoriesObservable = Observable.create(new Observable.OnSubscribe<ResponseListModel<CateModel>>() {

            @Override
            public void call(Subscriber<? super ResponseListModel<CateModel>> subscriber) {
                fetchCategories(subscriber);
            }

            /**
             * 加载标签分类
             */
            public void fetchCategories(Subscriber<? super ResponseListModel<CateModel>> subscriber) {

                // The request runs on the io scheduler, and its reply is handled on the main
                // thread, where the lists and adapters are changed.
                ChatGroupService.getInstance().getCategories(page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<CateModel>>() {
                            @Override
                            public void call(ResponseListModel<CateModel> cateModelResponseListModel) {
                                onCategoriesLoaded(cateModelResponseListModel);
                            }

                            void onCategoriesLoaded(ResponseListModel<CateModel> responseLists) {
                                // Replaces the category list, then stamps every tag with its
                                // category's id so addTagToCategory can later put it back.
                                categories = responseLists.getDataList();
                                for (CateModel cate : categories) {
                                    int cateId = cate.getId();
                                    for (TagInfo tag : cate.getList()) {
                                        tag.setCateId(cateId);
                                    }
                                }
                                // If the tags reply came first, this pass removes the user's tags
                                // from the new categories and gives those header tags their
                                // cateId.
                                headerTags = removeCategorizedTags(headerTags);
                                focusAdapter.setCateModels(categories);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            void onError(Throwable throwable) {
                                handleError(throwable);
                            }
                        });
            }
        });


        Observable<List<TagInfo>> tagObservable = Observable.create(new Observable.OnSubscribe<List<TagInfo>>() {


            @Override
            public void call(Subscriber<? super List<TagInfo>> subscriber) {
                fetchTags(subscriber);
            }

            public void fetchTags(Subscriber<? super List<TagInfo>> subscriber) {

                // Requests the current page of the user's tags, 20 per page, with both values
                // passed as strings.
                ChatGroupService.getInstance().getUserMtags(page + "", "20")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SearchListInfo>() {
                    @Override
                    public void call(SearchListInfo searchListInfo) {
                        onTagsLoaded(searchListInfo);

                    }

                    void onTagsLoaded(SearchListInfo searchListInfo) {
                        // If this reply arrives first, categories is still the empty initial list,
                        // and the matching is done again when categories arrive.
                        headerTags = removeCategorizedTags(searchListInfo.getList());
                        updateHeaderVisibility(headerTags);
                        headerAdapter.setTags(headerTags);
                        focusAdapter.setCateModels(categories);

                        // Content is shown after the tags reply only, not after the categories
                        // reply.
                        mProgressLayout.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    void onError(Throwable throwable) {
                        handleError(throwable);
                    }

                });
            }
        });


        // Merging subscribes to both sources, which starts both requests. The merged onNext does
        // nothing because each reply updates the views itself; only errors reach handleError here.
        Observable.merge(categoriesObservable, tagObservable)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    void onError(Throwable throwable) {
                        handleError(throwable);
                    }

                });

    }


    /**
     * 从分类列表中去除结果中已有的标签
     */
    private List<TagInfo> removeCategorizedTags(List<TagInfo> result) {

        // For each category, every tag whose id matches a tag in result is removed from the
        // category through the iterator, and the matching result tag gets that category's id.
        // Example: category 5 holds tags 3 and 9, and result holds tag 3. Category 5 then keeps
        // only 9, and result's tag 3 gets cateId 5. result is changed in place and returned.
        for (CateModel cat : categories) {
            Iterator<TagInfo> tags = cat.getList().iterator();
            while (tags.hasNext()) {
                String tagId = tags.next().getTagId();
                for (TagInfo tagInfo : result) {
                    if (tagInfo.getTagId().equals(tagId)) {
                        tagInfo.setCateId(cat.getId());
                        tags.remove();
                    }
                }
            }
        }

        return result;

    }

    /**
     * 添加标签在推荐列表
     */
    private List<CateModel> addTagToCategory(List<CateModel> categories, TagInfo tagInfo) {
        // Appends the tag to each category whose id equals its cateId, then returns the same list
        // it was given. With no matching category, the tag appears in no list.
        for (int i = 0; i < categories.size(); i++) {
            Log.i(TAG, categories.get(i).getId() + "------>" + categories.get(i).getId());
            if (categories.get(i).getId() == tagInfo.getCateId()) {
                categories.get(i).getList().add(tagInfo);
            }
        }
        return categories;
    }

    /**
     * 最后加入标签列表
     */
    private void joinTags() {

        // With nothing queued there is nothing to send, so the activity just finishes.
        if (TextUtils.isEmpty(joinTagNames)) {
            finish();
        } else {
            ChatGroupService.getInstance().joinMultipleTags(joinTagNames)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MsgModel>() {
                @Override
                public void call(MsgModel msgModel) {
                    onJoinResult(msgModel);
                }

                void onJoinResult(MsgModel<Object> object) {

                    // Code 100 means the join worked: queued ids are cleared, the default tag id
                    // is saved for the current user, and the result becomes RESULT_OK. Any other
                    // code only shows a failure toast.
                    if (object.getCode() == 100) {
                        ToastUtils.showShortMessage("加入成功");
                        joinTagNames = "";
                        ChatGroupRecommendStorage.saveRecommend(GBUserManager.getInstance().getUserInfo().getUid(), DEFAULT_TAG_ID);
                        setResult(RESULT_OK);
                    } else {
                        ToastUtils.showShortMessage("加入失败");
                    }
                    Log.i(TAG, "--doJoinTag-->" + object.getMsg());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onError(throwable);
                }

                void onError(Throwable throwable) {
                    // Without network the pending tags are handed to GBChatGroupManager. With
                    // network the error is only logged.
                    if (!NetUtils.isNetworkAvailable(ChatGroupFocusTagActivity.this)) {
                        ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                        GBChatGroupManager.getInstance().setTagList(pendingTags);
                    } else {
                        LogUtils.error(TAG, "---doJoinTag error--->" + throwable);
                    }
                }
            });
        }

    }


    /**
     * 离开标签
     */
    private void leaveTag(String tagId) {

        // Empty ids are skipped. The reply is only logged, so the header change stays local
        // whatever the server answers.
        if (!TextUtils.isEmpty(tagId)) {
            ChatGroupService.getInstance().leaveTag(tagId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MsgModel>() {

                        @Override
                        public void call(MsgModel msgModel) {
                            onLeaveResult(msgModel);
                        }

                        void onLeaveResult(MsgModel<Object> object) {
                            Log.i(TAG, "--doLeaveMtag-->" + object.getMsg());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        void onError(Throwable throwable) {
                            if (!NetUtils.isNetworkAvailable(ChatGroupFocusTagActivity.this)) {
                                ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
                            } else {
                                LogUtils.error(TAG, "---doLeaveMtag error--->" + throwable);
                            }
                        }
                    });
        }
    }


    /**
     * Handles a ModelEvent whose model is the chosen tag and whose models are its category's
     * updated tag list. The tag is recorded as pending, its category's list is replaced, the tag
     * joins the header, and its id is queued for joining.
     */
    public void onEventMainThread(ModelEvent<TagInfo> result) {
        TagInfo tagInfo = result.getModel();
        pendingTags.add(tagInfo);

        List<TagInfo> tagInfoList = result.getModels();
        /**更新该项所在分类的标签列表**/
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == tagInfo.getCateId()) {
                categories.get(i).getList().clear();
                categories.get(i).setList(tagInfoList);
            }
        }
        focusAdapter.setCateModels(categories);

        /**头部选集合添加**/
        headerTags.add(tagInfo);
        headerAdapter.addTag(tagInfo);
        updateHeaderVisibility(headerTags);

        // appendTagName keeps an id that is already queued as it is, so repeated events for one
        // tag do not duplicate it.
        joinTagNames = appendTagName(joinTagNames, tagInfo);

    }

    /**
     * Returns a new comma-terminated string. A null or empty name with tag 7 gives "7,". "3," with
     * tag 7 gives "3,7,". "3,7," with tag 3 stays "3,7,".
     */
    private String appendTagName(String name, TagInfo tagInfo) {
        StringBuffer buffer = new StringBuffer();
        if (name == null || "".equals(name)) {
            buffer.append(tagInfo.getTagId()).append(",");
        } else {
            if (containsTagId(name, tagInfo.getTagId())) {
                buffer.append(name);
            } else {
                buffer.append(name).append(tagInfo.getTagId()).append(",");
            }
        }
        return buffer.toString();
    }

    private boolean containsTagId(String names, String tagId) {
        // The leading comma gives every id, the first included, a comma on both sides. So tag 3 is
        // not found in "13,", because ",13," does not contain ",3,".
        return ("," + names).contains("," + tagId + ",");
    }


    /**
     * Shared error path for the loads. Without network it shows a toast and the error view, whose
     * reload button calls loadData again. With network it logs the error and shows whatever
     * content is already loaded.
     */
    private void handleError(Throwable throwable) {
        if (!NetUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
            if (mProgressLayout != null) {
                mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                    @Override
                    public void onReloadBtnClick() {
                        loadData();
                    }
                });
            }
        } else {
            Log.i(TAG, "--error--->" + throwable);
            mProgressLayout.showContent();
        }
    }


    @Override
    protected String getPageName() {
        // The page name is TAG.
        return TAG;
    }

    @Override
    public void onTagSelected(int position, TagInfo item) {

        // A selected tag whose id is not queued in joinTagNames is recorded in selectedTagNames
        // and left on the server. Any other tag only has its id removed from joinTagNames.
        if (item.isSelected() && !containsTagId(joinTagNames, item.getTagId())) {
            selectedTagNames = appendTagName(selectedTagNames, item);
            //去除已经有的标签
            leaveTag(item.getTagId());
        } else {
            // Example: removing 7 from "3,7," goes ",3,7," → ",3," → "3,", and removing 3 gives
            // "7,". An id that is not listed leaves the string unchanged.
            joinTagNames = ("," + joinTagNames).replace("," + item.getTagId() + ",", ",").substring(1);
        }
        // Flips the header item's selection state.
        headerAdapter.setTagSelected(position, !item.isSelected());

        /**头部选集合移除该项**/
        for (int i = 0; i < headerTags.size(); i++) {
            if (item.getTagId().equals(headerTags.get(i).getTagId())) {
                headerTags.remove(i);
                headerAdapter.setTags(headerTags);
                updateHeaderVisibility(headerTags);
            }
        }

        /**待加入集合移除该项**/
        for (int j = 0; j < pendingTags.size(); j++) {
            if (item.getTagId().equals(pendingTags.get(j).getTagId())) {
                pendingTags.remove(j);
            }

        }
        /**分类列表添加该项，根据分类id**/
        focusAdapter.setCateModels(addTagToCategory(categories, item));
    }

    /**
     * 是否显示空视图
     */
    private void updateHeaderVisibility(List<TagInfo> tags) {
        // An empty header list shows the no-data text in place of the grid.
        if (tags.isEmpty()) {
            mNodataTxt.setVisibility(View.VISIBLE);
            mHeaderGrid.setVisibility(View.GONE);
        } else {
            mNodataTxt.setVisibility(View.GONE);
            mHeaderGrid.setVisibility(View.VISIBLE);
        }
    }

}
