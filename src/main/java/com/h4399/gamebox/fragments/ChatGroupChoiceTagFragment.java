/*
 * Lets the user pick a chat group tag, showing either the user's own tags followed by the other
 * tags, or a list of search matches. On view creation it loads all tags and then the user's tags,
 * and every text change in the search box reruns the search. Only one of the two lists is visible
 * at a time, switched by showSearchResults. Tag data comes from the chat group manager singleton,
 * which the fragment reads for unselected tags and search matches.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.ChatGroupTagAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ChatGroupChoiceTagFragment extends BaseFragment {

    private static final String TAG = ChatGroupChoiceTagFragment.class.getSimpleName();

    public static String tagIdKey = "key_tag_id";

    public static String tagNameKey = "key_tag_name";

    @InjectView(R.id.et_search_tag)
    EditText mSearchTxt;

    @InjectView(R.id.lv_my_tags)
    ListView mMyTagsView;

    @InjectView(R.id.lv_search_tags)
    ListView mSearchTagsView;

    @InjectView(R.id.ll_empty)
    LinearLayout mEmpty;

    private ChatGroupTagAdapter myTagsAdapter;

    private ChatGroupTagAdapter searchTagsAdapter;

    public static ChatGroupChoiceTagFragment newInstance() {
        ChatGroupChoiceTagFragment fragment = new ChatGroupChoiceTagFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_group_choice_tag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters must be set before loading starts, since the load callbacks and the text
        // watcher write into them.
        initAdapters();
        loadAllTags();

        mSearchTxt.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSearchResults();
            }
        });
    }

    /**
     * 初始化列表的适配器
     */
    private void initAdapters() {
        myTagsAdapter = new ChatGroupTagAdapter(getActivity());
        mMyTagsView.setAdapter(myTagsAdapter);

        searchTagsAdapter = new ChatGroupTagAdapter(getActivity());
        mSearchTagsView.setAdapter(searchTagsAdapter);
        mSearchTagsView.setEmptyView(mEmpty);
    }

    private void loadAllTags() {
        showLoadingView();
        // The two requests are chained, so the user's tags are fetched only after all tags load
        // successfully; a failure here skips the second request.
        compositeSubscription.add(GBChatGroupManager.getInstance().loadTags().subscribe(new Action1<List<TagInfo>>() {
            @Override public void call(List<TagInfo> tagInfoList) {
                loadMyTags();
            }
        }, createErrorAction("未知错误，加载全部圈子数据失败")));
    }

    private void loadMyTags() {
        compositeSubscription.add(GBChatGroupManager.getInstance().refreshTags().subscribe(new Action1<List<TagInfo>>() {
            @Override public void call(List<TagInfo> tagInfoList) {
                // With no tags of their own, the user sees the search list instead, which lists
                // every unselected tag when the keyword is blank.
                if (tagInfoList == null || tagInfoList.size() == 0) {
                    updateSearchResults();

                } else {
                    List<TagInfo> displayList = new ArrayList<>();

                    // 加上我的圈子的头部
                    TagInfo tagHeader = new TagInfo();
                    tagHeader.setTagName(ResUtils.getString(R.string.chat_group_menu_my_tag));
                    displayList.add(tagHeader);
                    displayList.addAll(tagInfoList);

                    List<TagInfo> otherTagInfoList = GBChatGroupManager.getInstance().getUnselectedTags();
                    if (otherTagInfoList.size() != 0) {
                        // 有其他圈子时，加上其他圈子的头部
                        TagInfo otherTagHeader = new TagInfo();
                        otherTagHeader.setTagName(ResUtils.getString(R.string.chat_group_other_mtag));
                        displayList.add(otherTagHeader);
                        displayList.addAll(otherTagInfoList);
                    }

                    // Example: two own tags and three others give seven rows, namely a header, two
                    // tags, a header and three tags.
                    myTagsAdapter.addItems(displayList);
                    showSearchResults(false);
                }

                showErrorView();
            }
        }, createErrorAction("未知错误，加载我的圈子数据失败")));
    }

    private void updateSearchResults() {
        String keyword = mSearchTxt.getText().toString();

        // A blank keyword shows the user's list when it has rows, and otherwise lists all
        // unselected tags with an empty keyword.
        if (StringUtils.isBlank(keyword)) {
            if (myTagsAdapter.getCount() == 0) {
                showSearchResults(true);
                searchTagsAdapter.setKeyword("");
                searchTagsAdapter.replaceItems(GBChatGroupManager.getInstance().getUnselectedTags());
            } else {
                showSearchResults(false);
            }
        } else {
            // 搜索结果
            showSearchResults(true);
            // The adapter receives the keyword along with the matches that searchTags returns for
            // it.
            searchTagsAdapter.setKeyword(keyword);
            searchTagsAdapter.replaceItems(GBChatGroupManager.getInstance().searchTags(keyword));
        }
    }

    private void showSearchResults(boolean isToShow) {
        if (isToShow) {
            mMyTagsView.setVisibility(View.GONE);
            mSearchTagsView.setVisibility(View.VISIBLE);
        } else {
            // The user's list is scrolled back to its top each time it returns to view.
            mMyTagsView.setSelection(0);
            mMyTagsView.setVisibility(View.VISIBLE);
            mSearchTagsView.setVisibility(View.GONE);
        }
    }

    /**
     * The raw Action1 return lets one action serve as the error handler for subscriptions of any
     * item type; it shows errMsg only when the network is up and the failure was not a timeout,
     * otherwise the no-network toast.
     */
    protected Action1 createErrorAction(final String errMsg) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (NetUtils.isNetworkAvailable(getActivity())
                        && !(e instanceof SocketTimeoutException)) {
                    ToastUtils.showShortMessage(errMsg);
                } else {
                    showNoNetworkToast();
                }
            }
        };
    }
}
