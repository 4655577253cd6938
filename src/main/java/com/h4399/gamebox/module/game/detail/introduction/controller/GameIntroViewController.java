/*
 * Fills a game's introduction page from a GameIntroEntity and handles the taps and ratings made on
 * it. The constructor looks up every child view under the root and sets up the comment list, its
 * adapter and the sort buttons once. After that, bindIntro fills each section in turn and hides
 * any section whose data is null or empty. bindIntro stores the game in gameInfo, which later
 * click handlers read for the game id and title. Comment actions come back through the
 * CommentListener methods, and star ratings pass through privacy, network and etiquette checks
 * before the comment editor opens.
 */
package com.h4399.gamebox.module.game.detail.introduction.controller;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brasano.android.olive.utils.FastClickUtils;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameIntroEntity;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.data.entity.voucher.VoucherEntity;
import com.h4399.gamebox.module.comment.adapter.CommentScoreAdapter;
import com.h4399.gamebox.module.comment.listener.CommentListener;
import com.h4399.gamebox.module.comment.model.CommentStarEntity;
import com.h4399.gamebox.module.game.detail.introduction.adapter.GameDetailCommentAdapter;
import com.h4399.gamebox.module.game.detail.introduction.adapter.GameDetailGiftAdapter;
import com.h4399.gamebox.module.game.detail.introduction.adapter.GameDetailNewsAdapter;
import com.h4399.gamebox.module.game.detail.introduction.adapter.GameDetailThumbnailAdapter;
import com.h4399.gamebox.module.game.detail.introduction.adapter.GameDetailVoucherAdapter;
import com.h4399.gamebox.module.game.detail.introduction.adapter.GameRecommendAdapter;
import com.h4399.gamebox.module.game.detail.main.GameDetailActivity;
import com.h4399.gamebox.module.game.permission.GamePermissionDialogKt;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.webkit.WhitelistManager;
import com.h4399.gamebox.ui.widget.BlockingLinearLayout;
import com.h4399.gamebox.ui.widget.H5RatingBar;
import com.h4399.gamebox.utils.EtiquetteUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.gamebox.utils.PraiseUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.widget.ExpandTextView;
import com.h4399.robot.uiframework.widget.LineSpaceExtraTextView;
import com.h4399.robot.uiframework.widget.LinearListView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The root view's context is used as an Activity, and in the permission dialog as a
 * GameDetailActivity. Building this controller on any other context makes those casts throw when a
 * comment is liked, a rating is made or the permission button is tapped.
 */
public class GameIntroViewController implements CommentListener {
    private static final String TAG = "GameIntroViewController";
    private ViewGroup rootView;
    private ImageView thumbnailView;
    private RecyclerView picsRecycler;
    private ExpandTextView descView;

    private LinearLayout tipsLayout;
    private TextView tipsTitle;
    private LineSpaceExtraTextView tipsContent;

    private RelativeLayout tagModule;
    /**
     * Holds the four fixed tag slots from the layout; bindTags fills them in index order and never
     * shows more than four.
     */
    private TextView[] tagTitles = new TextView[4];

    private LinearLayout voucherModule;
    private RecyclerView voucherRecycler;
    private LinearListView giftList;
    private View giftFooter;

    private RelativeLayout newsModule;
    private LinearListView newsList;
    private View newsFooter;

    private BlockingLinearLayout commentModule;
    private LinearLayout commentHeader;
    private LinearLayout scoreView;
    private TextView scoreText;
    private RatingBar starBar;
    private H5RatingBar commentStarBar;
    private ListView scoreList;
    private RelativeLayout defaultOrderView;
    private RelativeLayout newOrderView;
    private RelativeLayout hotOrderView;
    private RecyclerView commentRecycler;
    private LinearLayout commentFooter;

    private LinearLayout recommendModule;
    private GridLayout recommendGrid;

    private LinearLayout supplierLayout;
    private TextView supplierTip;
    private TextView supplierName;

    private LinearLayout versionLayout;
    private TextView versionName;

    private LinearLayout complianceLayout;
    private TextView permissionText;
    private TextView privacyText;

    private LinearLayout beianLayout;
    private TextView beianText;

    private GameDetailGiftAdapter giftAdapter;
    private GameDetailNewsAdapter newsAdapter;
    private GameRecommendAdapter recommendAdapter;
    private CommentScoreAdapter scoreAdapter;
    private GameDetailCommentAdapter commentAdapter;
    private Context context;
    /**
     * Set by bindIntro and read later by click handlers such as openInformation and rateGame, so
     * those handlers expect bindIntro to have run first.
     */
    private GameInfoEntity gameInfo;

    /**
     * The context is saved before initViews runs, because the adapters created there need it.
     */
    public GameIntroViewController(ViewGroup rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        initViews();
    }

    /**
     * Sets the rating widget back to zero 200 ms later, on the widget's own message queue. Every
     * rating path ends here, whether it is stopped or goes through, so the stars never stay filled
     * after a tap.
     */
    public void resetRating() {
        commentStarBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentStarBar.setRating(0);
            }
        }, 200);
    }

    /**
     * Opens the comment's detail page to reply. Nothing is deleted here.
     */
    @Override
    public void onCommentReply(CommentEntity commentEntity) {
        // Without a network connection the user gets a toast and no event is tracked.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            return;
        }
        StatisticsUtils.trackResClick(context, "gamedetails_comments", R.string.event_game_detail_comment_reply);
        //跳转至评论的详情
        RouterHelper.Comment.openCommentDetail(commentEntity.functionId, commentEntity.commentId, commentEntity.type);
    }


    /**
     * gameInfo must be set before the section binders run, because bindPictures and
     * bindDescription read the field rather than a parameter. Each binder decides on its own
     * whether its section is visible.
     */
    public void bindIntro(GameIntroEntity gameIntroEntity) {
        gameInfo = gameIntroEntity.gameInfoEntity;
        bindPictures();
        bindDescription();
        bindTips(gameIntroEntity.tips);
        bindSupplier(gameIntroEntity.supplier);
        bindVersion(gameInfo.version);
        bindBeianNum(gameInfo.beianNum);
        bindCompliance(gameInfo.permissionList, gameInfo.privacy);
        bindTags(gameIntroEntity.tags);
        // The test value from the game info goes only to the gift adapter.
        bindGifts(gameIntroEntity.giftEntities, gameIntroEntity.voucherEntities, gameInfo.test);
        bindComments(gameIntroEntity.commentEntities);
        bindNews(gameIntroEntity.articleEntities);
        bindRecommends(gameIntroEntity.recommends);
    }

    public void bindComments(List<CommentEntity> commentRecords) {
        // An empty or null list hides the whole comment module. A later bindCommentStar call with
        // data makes it visible again.
        if (ObjectUtils.isEmpty(commentRecords)) {
            this.commentModule.setVisibility(View.GONE);
        } else {
            this.commentModule.setVisibility(View.VISIBLE);
            this.commentModule.setIntercept(false);
            commentAdapter.replaceItems(commentRecords);
        }
    }

    /**
     * A null value hides only the header and leaves the module's visibility as it was. A non-null
     * value forces the module visible, so the score can show even when there are no comment rows.
     */
    public void bindCommentStar(CommentStarEntity commentStar) {
        if (commentStar == null) {
            commentHeader.setVisibility(View.GONE);
        } else {
            commentModule.setVisibility(View.VISIBLE);
            commentHeader.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.VISIBLE);
            scoreText.setText(String.valueOf(commentStar.score));
            // Turns the score into stars by rounding up to a whole number and halving it. A score
            // of 7.3 gives ceil 8, so 4 stars; a score of 8.6 gives 9, so 4.5 stars.
            starBar.setRating((float) Math.ceil(commentStar.score) / 2);
            scoreAdapter.setData(commentStar.ratioList);
        }
    }

    /**
     * Opens the report page for the comment, passing its id, author name and content.
     */
    @Override
    public void onCommentReport(CommentEntity commentEntity) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            return;
        }
        StatisticsUtils.trackResClick(context, "gamedetails_comments", R.string.event_game_detail_comment_report);

        // The second argument is a fixed label passed as it is, next to the "comment" type.
        RouterHelper.UserCenter.openReport(context, "comment", "\u6e38\u620f\u8bc4\u8bba",
                commentEntity.commentId, commentEntity.userName, commentEntity.content);
    }

    @Override
    public void onCommentLike(final CommentEntity commentEntity) {
        final String commentId = commentEntity.commentId;
        final String type = commentEntity.type;
        final String functionId = commentEntity.functionId;
        // praiseComment runs the callback only once the like is done. Until then the shown count
        // and the stored like record stay as they are.
        PraiseUtils.praiseComment((Activity) context, functionId, commentId, type, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // goodCount is a string, so it is parsed, raised by one and written back; for
                // example "12" becomes "13". The whole list is then redrawn to show it.
                commentEntity.goodCount = String.valueOf(Integer.parseInt(commentEntity.goodCount) + 1);
                // Saves the like under the function and comment ids, so the like can be found
                // again after the list is rebuilt.
                CommentStorage.getInstance().addLikeRecord(functionId, commentId);
                commentAdapter.notifyDataSetChanged();
                return null;
            }
        });
    }

    public void release() {
    }

    /**
     * Runs only after the privacy check passes. It then opens the information list using the game
     * id and the game title.
     */
    private void openInformation(View v) {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
            return;
        }
        String functionId = gameInfo.gameId;
        String serviceId = gameInfo.title;
        RouterHelper.Information.openGameInformationDetail(functionId, serviceId);
    }

    /**
     * Casting to int drops the fraction, so a rating of 3.5 opens the editor with a score of 3.
     */
    private void onStarRated(float rating) {
        int score = (int) rating;
        rateGame(score);

    }

    /**
     * The view argument is unused; it is there only so the method fits the click-listener lambda.
     */
    private static void openCommonPage(String url, View view) {
        RouterHelper.Common.openUrl(url);
    }

    /**
     * Position refers to the shown rows, which are at most the first three articles.
     */
    private void onNewsItemClick(LinearListView parent, View view, int position, long id) {
        newsAdapter.onItemClick(position);
    }

    /**
     * Tapping a gift does nothing until the privacy check passes.
     */
    private void onGiftItemClick(LinearListView parent, View view, int position, long id) {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
            return;
        }
        giftAdapter.onItemClick(position);
    }


    /**
     * Uses the list captured when bindRecommends ran, so the position indexes the same data the
     * grid was filled with.
     */
    private void onRecommendItemClick(List<GameInfoEntity> gameInfoEntities, View view, int position) {
        StatisticsUtils.trackGameEntrance(context, "gamedetails_intro");
        Bundle bundle = new Bundle();
        bundle.putString("key_game_id", gameInfoEntities.get(position).gameId);
        ARouter.getInstance().build("/app/game/detail").with(bundle).navigation();
    }

    private void bindCompliance(List<GameInfoEntity.Permission> permissionList, String privacy) {
        // The compliance row shows if either the privacy address or the permission list is
        // present. Each button inside it is then shown or hidden on its own.
        if (!TextUtils.isEmpty(privacy) || !ObjectUtils.isEmpty(permissionList)) {
            complianceLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(privacy)) {
                //没有隐私政策地址，隐藏隐私政策
                privacyText.setVisibility(View.GONE);
            } else {
                privacyText.setVisibility(View.VISIBLE);
                privacyText.setOnClickListener(v -> openCommonPage(privacy, v));
            }

            if (ObjectUtils.isEmpty(permissionList)) {
                //没有权限列表，隐藏权限列表按钮
                permissionText.setVisibility(View.GONE);
            } else {
                permissionText.setVisibility(View.VISIBLE);
                permissionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A quick second tap is ignored, so the dialog isn't shown twice.
                        if (FastClickUtils.isFastClick()) {
                            return;
                        }
                        // The dialog is built from gameInfo when the tap happens, not from the
                        // list passed in, and is shown on the hosting activity's fragment manager.
                        GamePermissionDialogKt.newInstance(gameInfo)
                                .show(((GameDetailActivity) context).getSupportFragmentManager(), "permission-dialog");
                    }
                });
            }
        } else {
            complianceLayout.setVisibility(View.GONE);
        }
    }

    private void bindBeianNum(String beianNum) {
        if (TextUtils.isEmpty(beianNum)) {
            beianLayout.setVisibility(View.GONE);
        } else {
            beianLayout.setVisibility(View.VISIBLE);
            beianText.setText(beianNum);
        }
    }

    private void bindDescription() {
        // If the description is blank, nothing is set, and the view keeps whatever it showed
        // before.
        if (!StringUtils.isBlank(gameInfo.desc)) {
            String desc = gameInfo.desc;
            // The full display width is passed to the expandable text view, which uses it to work
            // out where the three-line collapse point falls.
            final WindowManager wm = (WindowManager)
                    context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            descView.initWidth(dm.widthPixels);
            descView.setMaxLines(3);
            // Collapses to three lines and sets the appended expand text, before the full
            // description is given as the collapsed text.
            descView.setAppendText(true);
            descView.setCloseText(desc);
        }
    }

    private void bindNews(List<WebGameArticleEntity> articleEntities) {
        // A null list and an empty list both hide the news section.
        if (articleEntities == null) {
            newsModule.setVisibility(View.GONE);
        } else if (articleEntities.isEmpty()) {
            //隐藏游戏资讯区域
            newsModule.setVisibility(View.GONE);
        } else {
            //显示游戏资讯区域
            newsModule.setVisibility(View.VISIBLE);
            newsList.setOrientation(LinearLayout.VERTICAL);
            // A new adapter is made on every bind, so data from an earlier bind is not kept.
            newsAdapter = new GameDetailNewsAdapter(context);
            // When there are more than three articles, only the first three are shown and a "more"
            // footer is added. For example, 5 articles gives 3 rows plus the footer, and the
            // footer opens the full information page.
            if (articleEntities.size() > 3) {
                initNewsFooter();
                newsList.setFooterView(newsFooter);
                newsAdapter.setData(articleEntities.subList(0, 3));
            } else {
                newsAdapter.setData(articleEntities);
            }
            newsList.setAdapter(newsAdapter);
            newsList.setOnItemClickListener((parent, view, position, id) -> onNewsItemClick(parent, view, position, id));

        }
    }

    private void bindSupplier(GameIntroEntity.SupplierEntity supplier) {
        // The supplier row needs a name; a missing tip alone does not hide it.
        if (supplier == null || TextUtils.isEmpty(supplier.name)) {
            supplierLayout.setVisibility(View.GONE);
        } else {
            supplierLayout.setVisibility(View.VISIBLE);
            supplierTip.setText(supplier.tip);
            supplierName.setText(supplier.name);
        }
    }

    private void bindTags(List<TopicEntity> tagList) {
        if (tagList == null) {
            this.tagModule.setVisibility(View.GONE);
        } else if (tagList.isEmpty()) {
            this.tagModule.setVisibility(View.GONE);
        } else {
            this.tagModule.setVisibility(View.VISIBLE);
            // Takes at most the first four tags. For two tags, slots 0 and 1 are filled, and slots
            // 2 and 3 become INVISIBLE with their listeners cleared. This keeps their space in the
            // layout and stops a tap from an earlier bind being kept.
            List<TopicEntity> list = tagList.size() > 4 ? tagList.subList(0, 4) : tagList;
            int s = list.size();
            for (int i = 0; i < 4; i++) {
                if (s > i) {
                    tagTitles[i].setVisibility(View.VISIBLE);
                    tagTitles[i].setText(list.get(i).title);
                    bindTagClick(tagTitles[i], list.get(i));
                } else {
                    tagTitles[i].setVisibility(View.INVISIBLE);
                    tagTitles[i].setOnClickListener(null);
                }
            }
        }
    }

    private void bindPictures() {
        // If there are screenshots, they show in a horizontal list in place of the single
        // thumbnail image. Otherwise the thumbnail is loaded from its URL and the list is hidden.
        // The pictures list must not be null.
        if (gameInfo.pictures.size() > 0) {
            thumbnailView.setVisibility(View.GONE);
            picsRecycler.setVisibility(View.VISIBLE);
            picsRecycler.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager
                    (picsRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false);

            // Nested scrolling is turned off so a drag on the picture strip isn't passed on as
            // nested scrolling to the parent.
            picsRecycler.setNestedScrollingEnabled(false);
            picsRecycler.setLayoutManager(layoutManager);
            GameDetailThumbnailAdapter picsAdapter = new GameDetailThumbnailAdapter
                    (picsRecycler.getContext(), gameInfo.pictures, gameInfo.gameId);
            picsRecycler.setAdapter(picsAdapter);
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            picsRecycler.setVisibility(View.GONE);
            ImageLoaderManager.getInstance().displayUrlDefault(thumbnailView, gameInfo.thumbnail);
        }
    }

    private void bindTips(GameIntroEntity.TipsEntity tips) {
        if (tips == null) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsTitle.setText(tips.title);
            // When the content is null, the title still shows and the content view keeps whatever
            // it held before.
            if (tips.content != null) {
                // linkifyHtml attaches a link movement method to the content view. The listener
                // below takes over every link tap.
                BetterLinkMovementMethod movementMethod = BetterLinkMovementMethod
                        .linkifyHtml(tipsContent)
                        .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                            @Override
                            public boolean onClick(TextView textView, String url) {
                                StatisticsUtils.trackClick(context, "gamedetails_intro", url);
                                // Blank URLs, and URLs the whitelist does not trust, are tracked
                                // and then ignored.
                                if (!StringUtils.isBlank(url)) {
                                    if (WhitelistManager.isTrustedUrl(url)) {
                                        // A URL with the copy prefix is not opened. The part after
                                        // the prefix is copied to the clipboard and a toast
                                        // confirms it; for example, a key_value of ABC copies
                                        // "ABC".
                                        if (url.startsWith("appscheme://h5.example/app/copy?key_value=")){
                                            String content=url.replace("appscheme://h5.example/app/copy?key_value=","");
                                            ClipboardUtils.copyText(AppProxyUtils.getApplicationContext(),content);
                                            ToastUtils.showShortResToast(R.string.txt_copy_succeed);
                                        }else {
                                            H5ViewClickUtils.jumpToPage(url);
                                        }
                                    }
                                }
                                // Returning true marks every tap as handled, including ignored
                                // ones, so the default link handling never opens the URL.
                                return true;
                            }
                        });
                // The content is HTML; it is parsed into spans and then recolored before it is
                // shown.
                Spanned spanned = Html.fromHtml(tips.content, null, new HtmlTagHandler(null));
                SpannableStringBuilder sp = highlightLinks(spanned);
                tipsContent.setCustomText(sp);
                tipsContent.setMovementMethod(movementMethod);
            }
        }
    }


    private void bindVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            versionLayout.setVisibility(View.GONE);
        } else {
            versionLayout.setVisibility(View.VISIBLE);
            versionName.setText(version);
        }
    }

    private void bindGifts(List<GiftEntity> giftEntities, List<VoucherEntity> voucherEntities, String test) {
        // The module hides only when both lists are empty; if either has items, the module shows
        // and each list is shown or hidden on its own.
        if (ObjectUtils.isEmpty(giftEntities) && ObjectUtils.isEmpty(voucherEntities)) {
            this.voucherModule.setVisibility(View.GONE);
        } else {
            this.voucherModule.setVisibility(View.VISIBLE);
            // 设置代金券的数据
            if (!ObjectUtils.isEmpty(voucherEntities)) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                voucherRecycler.setLayoutManager(layoutManager);
                voucherRecycler.setAdapter(new GameDetailVoucherAdapter(context, voucherEntities));
                voucherRecycler.setVisibility(View.VISIBLE);
            } else {
                voucherRecycler.setVisibility(View.GONE);
            }
            //设置礼包的数据
            if (ObjectUtils.isEmpty(giftEntities)) {
                giftList.setVisibility(View.GONE);
                // Returns early so the gift adapter and footer are not set up when there are no
                // gifts, after the voucher list has already been handled.
                return;
            }
            giftList.setVisibility(View.VISIBLE);
            giftList.setOrientation(LinearLayout.VERTICAL);
            giftAdapter = new GameDetailGiftAdapter(giftList.getContext(), gameInfo.gameId, test);
            // This uses the same rule as news: more than three gifts shows three rows plus a
            // footer. Here the footer switches to the voucher tab.
            if (giftEntities.size() > 3) {
                initGiftFooter();
                giftList.setFooterView(giftFooter);
                giftAdapter.setData(giftEntities.subList(0, 3));
            } else {
                giftAdapter.setData(giftEntities);
            }
            giftList.setAdapter(giftAdapter);
            giftList.setOnItemClickListener((parent, view, position, id) -> onGiftItemClick(parent, view, position, id));
        }
    }


    private void bindRecommends(final List<GameInfoEntity> gameInfoEntities) {

        // The grid gets a new adapter each time it is bound with data.
        if (ObjectUtils.isEmpty(gameInfoEntities)) {
            recommendModule.setVisibility(View.GONE);
        } else {
            recommendModule.setVisibility(View.VISIBLE);
            recommendAdapter = new GameRecommendAdapter(context);
            recommendGrid.setAdapter(recommendAdapter);
            recommendAdapter.setData(gameInfoEntities);
            recommendGrid.setOnItemClickListener((view, position) -> onRecommendItemClick(gameInfoEntities, view, position));
        }
    }

    /**
     * Copies the parsed text and colors the range of every URL span. The original spans stay, so
     * the links still respond to taps.
     */
    private SpannableStringBuilder highlightLinks(Spanned spanned) {
        SpannableStringBuilder sp = new SpannableStringBuilder(spanned);
        URLSpan[] urls = sp.getSpans(0, spanned.length(), URLSpan.class);
        int mColor = Color.parseColor("#00ce88");
        for (URLSpan u : urls) {
            int start = sp.getSpanStart(u);
            int end = sp.getSpanEnd(u);
            // EXCLUSIVE_INCLUSIVE makes text added right after a link also take the color, but
            // text added before it does not.
            sp.setSpan(new ForegroundColorSpan(mColor), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return sp;
    }

    private void bindTagClick(View view, TopicEntity topic) {
        view.setOnClickListener(v -> onTagClick(topic, v));
    }

    /**
     * Builds the intent URI by adding the key to a fixed prefix. It returns false instead of
     * throwing if starting the activity fails, for example when no installed app handles the
     * scheme.
     */
    private boolean openQqGroup(String key) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=" +
                "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void onTagClick(TopicEntity topic, View v) {
        StatisticsUtils.trackClick(context, "gamedetails_intro", topic.title);
        // The topic id is passed as a string, along with the title, to open that topic's category
        // page.
        RouterHelper.Game.openCategoryDetail(null, "topic", String.valueOf(topic.id), 0, topic.title);
    }

    /**
     * There are three gates: privacy, then network, then the etiquette check. Whatever the result,
     * the stars are reset, and the comment editor opens only when all three pass.
     */
    private void rateGame(final int score) {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
            resetRating();
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            resetRating();
        } else {
            // The etiquette check calls back asynchronously. The reset happens inside the
            // callback, after the decision is made, rather than right away.
            EtiquetteUtils.checkEtiquette((Activity) context, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isPass) {
                    if (isPass) {
                        RouterHelper.Comment.openGameComment(gameInfo.gameId, score);
                    }
                    resetRating();
                    return null;
                }
            });

        }
    }

    /**
     * Always switches to the comment tab. It also posts a new sort order only when one is given,
     * so the footer's empty string leaves the current order unchanged.
     */
    private static void switchToComments(String sort, View view) {
        // 2: comment tab
        LiveDataBus.get().with("event_game_tab_changed", Integer.class).post(2);
        if (!TextUtils.isEmpty(sort)) {
            LiveDataBus.get().with("event_game_comment_order_changed", String.class).post(sort);
        }
    }

    private void onVoucherMoreClick(View v) {
        StatisticsUtils.trackResClick(context, "gamedetails_intro", R.string.event_game_detail_intro_voucher_more);
        // 1: voucher tab
        LiveDataBus.get().with("event_game_tab_changed", Integer.class).post(1);
    }

    private void bindOrderClick(View defaultOrderView, String type) {
        // A view missing from the layout is skipped instead of causing a null dereference.
        if (defaultOrderView != null) {
            defaultOrderView.setOnClickListener(v -> switchToComments(type, v));
        }
    }

    /**
     * A new footer is inflated on every call; bindGifts calls this only when there are more than
     * three gifts.
     */
    private void initGiftFooter() {
        //新增底部按钮的View
        giftFooter = LayoutInflater.from(context).inflate(
                R.layout.game_detail_list_item_common_footer, null);
        // The footer's load-more row switches to the voucher tab, not to a gift list.
        giftFooter.findViewById(R.id.rl_game_detail_load_more).setOnClickListener(v -> onVoucherMoreClick(v));
    }

    private void initNewsFooter() {
        //新增底部按钮的View
        newsFooter = LayoutInflater.from(context).inflate(
                R.layout.game_detail_list_item_common_footer, null);
        // Opening the information page is gated by the privacy check inside openInformation.
        newsFooter.findViewById(R.id.rl_game_detail_load_more).setOnClickListener(v -> openInformation(v));
    }

    /**
     * Runs once from the constructor, so every view field is set before any bind or listener
     * method runs.
     */
    private void initViews() {

        this.thumbnailView = (ImageView) rootView.findViewById(R.id.iv_game_detail_pic);
        this.picsRecycler = (RecyclerView) rootView.findViewById(R.id.widget_game_detail_pics);
        this.descView = (ExpandTextView) rootView.findViewById(R.id.widget_game_detail_desc);

        this.tipsLayout = (LinearLayout) rootView.findViewById(R.id.ll_tips);
        this.tipsTitle = (TextView) rootView.findViewById(R.id.tv_tips_title);
        this.tipsContent = (LineSpaceExtraTextView) rootView.findViewById(R.id.tv_tips_content);

        this.tagModule = (RelativeLayout) rootView.findViewById(R.id.rl_game_detail_tag_module);
        this.tagTitles[0] = (TextView) rootView.findViewById(R.id.tv_game_detail_tag_title_1);
        this.tagTitles[1] = (TextView) rootView.findViewById(R.id.tv_game_detail_tag_title_2);
        this.tagTitles[2] = (TextView) rootView.findViewById(R.id.tv_game_detail_tag_title_3);
        this.tagTitles[3] = (TextView) rootView.findViewById(R.id.tv_game_detail_tag_title_4);

        this.voucherModule = (LinearLayout) rootView.findViewById(R.id.ll_game_detail_voucher_module);
        this.voucherRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_voucher);
        this.giftList = (LinearListView) rootView.findViewById(R.id.lv_game_detail_gift_bag);

        this.newsModule = (RelativeLayout) rootView.findViewById(R.id.rl_game_detail_news_module);
        this.newsList = (LinearListView) rootView.findViewById(R.id.lv_game_detail_news);

        this.commentModule = (BlockingLinearLayout) rootView.findViewById(R.id.ll_game_detail_comment_module);
        this.commentHeader = rootView.findViewById(R.id.ll_comment_header_layout);
        this.scoreView = (LinearLayout) rootView.findViewById(R.id.ll_score_view);
        this.scoreText = (TextView) rootView.findViewById(R.id.tv_score);
        this.starBar = (RatingBar) rootView.findViewById(R.id.rb_star);
        this.scoreList = (ListView) rootView.findViewById(R.id.lv_score);
        this.commentStarBar = (H5RatingBar) rootView.findViewById(R.id.widget_comment_star);
        // The score view starts hidden and is shown only by bindCommentStar when a score is
        // available.
        scoreView.setVisibility(View.GONE);
        this.commentStarBar.setOnRatingChangedListener(rating -> {
            onStarRated(rating);
        });
        this.defaultOrderView = (RelativeLayout) rootView.findViewById(R.id.rl_default);
        this.newOrderView = (RelativeLayout) rootView.findViewById(R.id.rl_new);
        this.hotOrderView = (RelativeLayout) rootView.findViewById(R.id.rl_hot);
        this.commentRecycler = rootView.findViewById(R.id.recycler_comment);
        // The adapter starts with no data and registers this controller for reply, report and like
        // callbacks; bindComments replaces its items later.
        commentAdapter = new GameDetailCommentAdapter(context, null);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.setListener(this);
        commentRecycler.setLayoutManager(new LinearLayoutManager(context));
        commentRecycler.addItemDecoration(ItemDecorationHelper.createVerticalDivider1px(context));
        commentFooter = (LinearLayout) rootView.findViewById(R.id.ll_game_detail_comment_footer);
        // Each sort button passes its order key ("score", "time" or "good"), which
        // switchToComments posts along with the tab change.
        bindOrderClick(defaultOrderView, "score");
        bindOrderClick(newOrderView, "time");
        bindOrderClick(hotOrderView, "good");
        // The footer passes an empty sort, so it only changes the tab.
        bindOrderClick(commentFooter, "");
        scoreAdapter = new CommentScoreAdapter(rootView.getContext());
        scoreList.setAdapter(scoreAdapter);

        this.recommendModule = (LinearLayout) rootView.findViewById(R.id.ll_game_detail_recommend_module);
        this.recommendGrid = (GridLayout) rootView.findViewById(R.id.widget_game_detail_recommend);
        ScreenUtils.getScreenWidth(context);
        ScreenUtils.dp2px(context, 20.0F);

        this.supplierLayout = rootView.findViewById(R.id.ll_supplier);
        this.supplierTip = rootView.findViewById(R.id.tv_supplier_tip);
        this.supplierName = rootView.findViewById(R.id.tv_supplier_name);

        this.versionLayout = rootView.findViewById(R.id.ll_version);
        this.versionName = rootView.findViewById(R.id.tv_version_name);

        this.complianceLayout = rootView.findViewById(R.id.ll_compliance_info);
        this.permissionText = rootView.findViewById(R.id.tv_permission);
        this.privacyText = rootView.findViewById(R.id.tv_privacy);

        this.beianLayout = rootView.findViewById(R.id.ll_beian_num);
        this.beianText = rootView.findViewById(R.id.tv_beian_num_name);

    }

}
