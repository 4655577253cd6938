/*
 * Fills the game detail intro screen from a GameIntroInfo passed in the arguments. The screen
 * shows screenshots or a single thumbnail, an expandable HTML description, gifts, up to four tags,
 * up to three news items with a link to more, and recommended games. onViewCreated first reads the
 * arguments, which set each module's visibility and trim the tag list. It then builds the adapters
 * and click handlers, and finally binds the game content; bindContent relies on the recommendation
 * adapter created earlier in setupViews. Taps open other screens through IntentUtils and report
 * events through EventUtils.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameArticleAdapter;
import com.h4399.gamebox.adapters.GameDetailGiftAdapter;
import com.h4399.gamebox.adapters.GameDetailLabelAapter;
import com.h4399.gamebox.adapters.GameDetailThumbnailAdapter;
import com.h4399.gamebox.adapters.GameRecommendAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.models.gamedetail.ArticleInfo;
import com.h4399.gamebox.models.gamedetail.GameIntroInfo;
import com.h4399.gamebox.models.gamedetail.Relevant;
import com.h4399.gamebox.ui.GameDetailThumMulActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.itemclick.ItemClickSupport;
import com.h4399.gamebox.views.MyRecyclerView;
import com.x9u.library.views.ExpandableTextView;
import com.x9u.library.views.FixedGridView;
import com.x9u.library.views.FixedListView;

import java.util.ArrayList;
import java.util.List;

public class GameIntroFragment extends BaseFragment {

    private static final String tag = GameIntroFragment.class.getSimpleName();

    @InjectView(R.id.iv_game_detail_pic) ImageView mThumbnailImage;
    @InjectView(R.id.rv_game_detail_pics) MyRecyclerView mThumbnailImageList;
    @InjectView(R.id.expand_tv_game_detail_desc) ExpandableTextView mDescText;
    @InjectView(R.id.fgv_game_detail_rec) FixedGridView mRecommGameFgv;
    @InjectView(R.id.lv_game_detail_gift_bag) FixedListView mGiftListView;
    @InjectView(R.id.gv_game_detail_lable_list) FixedGridView mLableFgv;
    @InjectView(R.id.rl_game_detail_gift_module) RelativeLayout mGiftModule;
    @InjectView(R.id.rl_game_detail_label_module) RelativeLayout mTagModule;
    @InjectView(R.id.rl_game_detail_news_module) RelativeLayout mNewsModule;
    @InjectView(R.id.lv_game_detail_news) FixedListView mNewsListView;

    private GameDetailLabelAapter labelAdapter;
    private GameRecommendAdapter recommendAdapter;
    private GameDetailGiftAdapter giftAdapter;
    private GameArticleAdapter articleAdapter;
    /**
     * These start empty but are replaced by whatever GameIntroInfo returns, which may be null; the
     * null checks in setupViews and readArguments cover that.
     */
    private List<GameInfo> recommendGames = new ArrayList<>();
    private List<Relevant> gifts = new ArrayList<>();
    private List<TopicsInfo> topics = new ArrayList<>();
    private List<ArticleInfo> articles = new ArrayList<>();
    private View footerView;
    private RelativeLayout loadMoreLayout;

    private GameIntroInfo introInfo;
    private GameInfo gameInfo;
    private String gameId;

    /**
     * The host activity's pager, handed to the screenshot list in bindContent.
     */
    private ViewPager viewPager;

    public static GameIntroFragment newInstance() {
        return new GameIntroFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The retained instance keeps the lists and adapters across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gamedetail_intro;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before setupViews, because the lists and gameInfo it fills are what the
        // adapters and bindContent read.
        readArguments();
        setupViews();
    }

    private void setupViews() {
        // Looked up in the host activity rather than this fragment's layout; it is null if the
        // activity has no such view.
        viewPager = (ViewPager)getActivity().findViewById(R.id.stickNav_vp);
        //礼包列表
        if (gifts != null) {
            giftAdapter = new GameDetailGiftAdapter(getActivity());
            giftAdapter.replaceGifts(gifts);
            mGiftListView.setAdapter(giftAdapter);
        }

        //更多游戏栏目
        recommendAdapter = new GameRecommendAdapter(getActivity());
        mRecommGameFgv.setAdapter(recommendAdapter);
        mRecommGameFgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the tapped item, shadowing the gameInfo field. The current activity is
                // finished after the new detail screen opens, so back does not return to it.
                GameInfo gameInfo = (GameInfo) recommendAdapter.getItem(position);
                IntentUtils.openGameDetail(getActivity(), gameInfo.getGameId());
                EventUtils.onGameDetailGameRecommended(getContext(), gameInfo.getTitle());
                getActivity().finish();
            }
        });

        //游戏标签列表
        if (topics != null) {
            labelAdapter = new GameDetailLabelAapter(getActivity(), topics);
            mLableFgv.setAdapter(labelAdapter);
            mLableFgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // topics was cut to at most four in readArguments, and that same list was
                    // given to the adapter, so position indexes it directly.
                    TopicsInfo topicsInfo = topics.get(position);
                    EventUtils.onGameDetailLabelClick(getActivity(), topicsInfo.getTitle());
                    IntentUtils.openGameCategoryDetail(getActivity(), "topic", String.valueOf(topicsInfo.getId()), topicsInfo.getTitle(), null, 0);
                }
            });
        }

        //游戏新闻
        if (articles != null) {
            articleAdapter = new GameArticleAdapter(getActivity());
            // With more than three articles, only the first three are shown and a footer linking
            // to the full news list is added; for example, 5 articles show items 0 to 2 plus the
            // footer. The footer is added before setAdapter, which is the order ListView requires
            // on older Android versions.
            if (articles.size() > 3) {
                initFooter();
                mNewsListView.addFooterView(footerView);
                articleAdapter.setArticles(articles.subList(0,3));
            } else {
                articleAdapter.setArticles(articles);
            }
            mNewsListView.setAdapter(articleAdapter);
        }

        //游戏介绍内容
        bindContent();
    }

    /**
     * 添加游戏新闻尾部“点击查看更多”
     */
    private void initFooter() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_game_detail_gift_bag_footer, null);
        loadMoreLayout = (RelativeLayout)footerView.findViewById(R.id.rl_game_detail_load_more);
        loadMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole GameInfo, not just the id, to the news screen.
                IntentUtils.openGameNews(getActivity(), gameInfo);
            }
        });
    }

    /**
     * 读取bundle内数据
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        // gameId is read independently of introInfo, so it is set even when "game_intro" is
        // absent.
        gameId = bundle.getString("game_id");
        introInfo = (GameIntroInfo)bundle.getSerializable("game_intro");
        // Without introInfo, gameInfo and the lists keep their previous values, which on a fresh
        // instance means null and empty lists.
        if (introInfo != null) {
            gameInfo = introInfo.getGameInfo();
            recommendGames = introInfo.getRecommendList();
            gifts = introInfo.getRelevantList();
            topics = introInfo.getTagList();
            articles = introInfo.getNewsList();
        }

        //礼包为空则不显示
        if (gifts == null || gifts.isEmpty()) {
            mGiftModule.setVisibility(View.GONE);
        } else {
            mGiftModule.setVisibility(View.VISIBLE);
        }

        //游戏标签为空则不显示
        if (topics != null) {
            if (topics.isEmpty()) {
                mTagModule.setVisibility(View.GONE);
            } else {
                mTagModule.setVisibility(View.VISIBLE);
                //游戏标签列表大于4则截取前四项显示
                if (topics.size() > 4) {
                    topics = topics.subList(0,4);
                }
            }
        } else {
            mTagModule.setVisibility(View.GONE);
        }

        //游戏新闻为空则不显示
        if (articles != null) {
            if (articles.isEmpty()) {
                mNewsModule.setVisibility(View.GONE);
            } else {
                mNewsModule.setVisibility(View.VISIBLE);
            }
        } else {
            mNewsModule.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定游戏介绍内容
     */
    private void bindContent() {
        // Any screenshots switch the screen to the horizontal list; with none, it falls back to
        // the single thumbnail image with a default placeholder.
        if (gameInfo.getPics().size() > 0) {
            mThumbnailImage.setVisibility(View.GONE);
            mThumbnailImageList.setVisibility(View.VISIBLE);
            mThumbnailImageList.setParentView(viewPager);
            mThumbnailImageList.setHasFixedSize(true);
            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            mThumbnailImageList.setLayoutManager(lm);
            GameDetailThumbnailAdapter adapter = new GameDetailThumbnailAdapter(getActivity(), gameInfo.getPics());
            mThumbnailImageList.setAdapter(adapter);

            // thumbnail pics click event
            setupThumbnailClick();
        } else {
            mThumbnailImage.setVisibility(View.VISIBLE);
            mThumbnailImageList.setVisibility(View.GONE);
            ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(getContext(), mThumbnailImage, gameInfo.getThumbnail(), R.drawable.icon_grid_default);
        }

        // The description is rendered as HTML; an empty description leaves the text view
        // untouched.
        if (mDescText != null && !TextUtils.isEmpty(gameInfo.getDesc())) {
            mDescText.setText(Html.fromHtml(gameInfo.getDesc()));
            mDescText.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView view, boolean isExpanded) {
                    // Reports each expand or collapse together with the new state.
                    EventUtils.onGameDetailIntroductionHide(getContext(), isExpanded);
                }
            });
        }

        // recommendAdapter was created in setupViews just before this call, and the grid is filled
        // only here.
        recommendAdapter.replaceItems(recommendGames);
    }

    private void setupThumbnailClick() {
        ItemClickSupport.addTo(mThumbnailImageList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // getPics must hold an ArrayList for this cast to succeed; the tapped position
                // goes under "id", with the game id alongside.
                b.putCharSequenceArrayList("pics", (ArrayList) gameInfo.getPics());
                b.putInt("id", position);
                b.putInt("type", 0);
                b.putString("game_id", gameId);
                b.putInt("scale_type", 3);
                IntentUtils.startActivityClassWithBundle(getActivity(), GameDetailThumMulActivity.class, b);
            }
        });
    }
}
