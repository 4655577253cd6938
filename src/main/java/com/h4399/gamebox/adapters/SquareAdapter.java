/*
 * Builds the square home page as one RecyclerView list of mixed rows. setData clears the list and
 * appends, in order, the quick entries, the activity items, the gift items and the tarento ranking
 * sections. Each row is wrapped in a SquareShowInfo, and its viewType decides which holder
 * createItemHolder makes. Headers carry a SquareHeadInfo with an icon, texts and the click action
 * for "more"; activity rows take their type from the activity's template string. Every holder uses
 * the shared activity field to open screens and to copy to the clipboard.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.IntegralActivityInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.models.square.TarentoEntity;
import com.h4399.gamebox.models.square.TarentoListModel;
import com.h4399.gamebox.provider.storage.GiftStorage;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.ui.MyGameGiftActivity;
import com.h4399.gamebox.util.ClipboardUtils;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBTarentoView;

import java.util.List;

public class SquareAdapter extends SimpleRecyclerAdapter<SquareAdapter.SquareShowInfo> {
    /**
     * Called with the gift when a gift row's receive button is tapped; it may be null, and
     * GiftViewHolder checks for that before calling it.
     */
    private GameGiftListAdapter.onReceiveGiftListener receiveListener;
    /**
     * Holds the last code passed to updateGiftCode; that code is also stored in GiftStorage under
     * the gift's hdid, and the rows read it from there.
     */
    private String giftCode;
    /**
     * Field initializers run after super(context) returns, so this sees whatever context the base
     * constructor stored; a non-null context that is not an Activity makes this cast throw
     * ClassCastException.
     */
    private Activity activity = (Activity) context;

    public SquareAdapter(Context context, GameGiftListAdapter.onReceiveGiftListener receiveListener) {
        super(context);
        this.receiveListener = receiveListener;
    }

    /**
     * Maps each viewType to a layout and a holder. TYPE_SPACE, TYPE_LINE and unknown types all get
     * an empty SpaceViewHolder, and TYPE_LINE differs only in using the shared line layout.
     * Banner, collection, topic and score each use their own layout, because each subclass holder
     * binds extra ids that must exist in its layout.
     */
    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        switch (viewType) {
            case SquareShowInfo.TYPE_QUICK:
                vh = new QuickViewHolder(inflate(R.layout.list_item_square_quick, parent));
                break;
            case SquareShowInfo.TYPE_SPACE:
                vh = new SpaceViewHolder(inflate(R.layout.list_item_square_space, parent));
                break;
            case SquareShowInfo.TYPE_LINE:
                vh = new SpaceViewHolder(inflate(R.layout.comm_line, parent));
                break;
            case SquareShowInfo.TYPE_HEADER:
                vh = new HeaderViewHolder(inflate(R.layout.list_item_square_header, parent));
                break;
            case SquareShowInfo.TYPE_SCORE:
                vh = new ScoreViewHolder(inflate(R.layout.list_item_integral_activity_score, parent));
                break;
            case SquareShowInfo.TYPE_BANNER:
                vh = new BannerViewHolder(inflate(R.layout.list_item_integral_activity_banner, parent));
                break;
            case SquareShowInfo.TYPE_COLLECTION:
                vh = new CollectionViewHolder(inflate(R.layout.list_item_integral_activity_collection, parent));
                break;
            case SquareShowInfo.TYPE_TOPIC:
                vh = new TopicViewHolder(inflate(R.layout.list_item_integral_activity_topic, parent));
                break;
            case SquareShowInfo.TYPE_MY_GIFT:
                vh = new MyGiftViewHolder(inflate(R.layout.list_item_square_my_gift, parent));
                break;
            case SquareShowInfo.TYPE_GIFT:
                vh = new GiftViewHolder(inflate(R.layout.comm_game_list_item, parent));
                break;
            case SquareShowInfo.TYPE_TARENTO:
                vh = new TarentoViewHolder(inflate(R.layout.list_item_square_tarento, parent));
                break;
            case SquareShowInfo.TYPE_TARENTO_HEADER:
                vh = new TarentoHeaderViewHolder(inflate(R.layout.list_item_square_tarento_header, parent));
                break;
            default:
                // An unexpected type still gets a blank holder, so this method never returns null.
                vh = new SpaceViewHolder(inflate(R.layout.list_item_square_space, parent));
                break;
        }
        return vh;
    }

    /**
     * The type comes from the item itself, so the row order that setData builds decides which
     * holder each position gets.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    public SquareShowInfo getItem(int position) {
        // There is no bounds check here; position must be from 0 to getItemCount() - 1.
        return items.get(position);
    }

    @Override
    protected void onDataChanged() {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * list must hold three entries in fixed slots: a List<IntegralActivityInfo> at index 0, a
     * List<GameGiftInfo> at index 1 and a TarentoListModel at index 2. The list casts are
     * unchecked, so a wrong type in slot 0 or 1 only fails when an element is read. Example: two
     * activities and three gifts give 2 quick rows + 6 activity rows + 10 gift rows + 14 tarento
     * rows = 32 rows.
     */
    public void setData(List list) {
        // Clearing first means a second call replaces the whole page instead of adding to it.
        items.clear();

        addQuickItems();     // 快速入口
        addActivityItems((List<IntegralActivityInfo>) list.get(0));    // 游戏活动
        addGiftItems((List<GameGiftInfo>) list.get(1));    // 礼包推荐
        addTarentoRanking((TarentoListModel) list.get(2)); // 艺人榜单

        // A full refresh is used because any position may have changed type.
        notifyDataSetChanged();
    }

    /**
     * 单独更新礼包
     */
    public void updateGiftCode(String code, String hdid) {
        // GiftViewHolder reads GiftStorage on every bind, so after this refresh the row whose hdid
        // matches shows the copy button instead of the receive button.
        giftCode = code;
        GiftStorage.putGift(hdid, giftCode);
        notifyDataSetChanged();
    }

    /**
     * 首页中快速入口项
     */
    protected void addQuickItems() {
        // Adds exactly two rows: the quick-entry row and a space after it.
        items.add(new SquareShowInfo(SquareShowInfo.TYPE_QUICK)); // 快速入口项
        items.add(new SquareShowInfo(SquareShowInfo.TYPE_SPACE));
    }

    /**
     * 添加游戏活动数据
     */
    protected void addActivityItems(List<IntegralActivityInfo> activityInfos) {
        // Rows added: the header, then a line before each activity, then one closing space, which
        // is 2 + 2n rows for n activities. An empty list gives only the header and the space, and
        // a null list throws at size(). The "more" action opens the integral screen through the
        // activity field.
        items.add(new SquareShowInfo(new SquareHeadInfo(
                        ResUtils.getDrawable(R.drawable.icon_square_game_activity_mini),
                        ResUtils.getString(R.string.txt_game_activity),
                        ResUtils.getString(R.string.txt_more_activity),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtils.openIntegral(activity);
                            }
                        })
        ));

        for (int i = 0; i < activityInfos.size(); i++) {
            // The line goes before every activity, including the first one, so it also separates
            // the header from the first item.
            items.add(new SquareShowInfo(SquareShowInfo.TYPE_LINE));
            // An activity whose template is not one of the four known ones becomes a TYPE_SPACE
            // row: it takes a position but shows nothing.
            items.add(new SquareShowInfo(activityInfos.get(i)));
        }
        items.add(new SquareShowInfo(SquareShowInfo.TYPE_SPACE));
    }

    /**
     * 添加游戏礼包数据
     */
    protected void addGiftItems(List<GameGiftInfo> giftInfos) {
        // Rows added: header, line, the my-gift entry, then a space before each gift and one
        // closing space, which is 4 + 2m rows; three gifts give 10 rows.
        items.add(new SquareShowInfo(new SquareHeadInfo(
                        ResUtils.getDrawable(R.drawable.icon_web_game_gift_mini),
                        ResUtils.getString(R.string.game_gift_name),
                        ResUtils.getString(R.string.txt_more_gift),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast decides which openGameGift overload receives the null;
                                // QuickViewHolder makes the same call.
                                IntentUtils.openGameGift(activity, (GameInfo) null);
                            }
                        })
        ));
        items.add(new SquareShowInfo(SquareShowInfo.TYPE_LINE));
        items.add(new SquareShowInfo(SquareShowInfo.TYPE_MY_GIFT));
        for (int i = 0; i < giftInfos.size(); i++) {
            items.add(new SquareShowInfo(SquareShowInfo.TYPE_SPACE));
            items.add(new SquareShowInfo(giftInfos.get(i)));
        }
        items.add(new SquareShowInfo(SquareShowInfo.TYPE_SPACE));
    }

    /**
     * 添加艺人排行榜单
     */
    protected void addTarentoRanking(TarentoListModel list) {
        // The ranking header uses the two-argument SquareHeadInfo, so moreText is null, and
        // HeaderViewHolder hides the "more" label and makes the row unclickable. Four sections of
        // three rows each follow in the fixed order pk, dress, popularity, game, so this adds 14
        // rows.
        items.add(new SquareShowInfo(new SquareHeadInfo(
                        ResUtils.getDrawable(R.drawable.icon_tarento_mini),
                        ResUtils.getString(R.string.txt_tarento_ranking)))
        );
        items.add(new SquareShowInfo(SquareShowInfo.TYPE_LINE));
        // The same key string goes to both GBTarentoView.bindEntities and openTarentoRanking for
        // this section.
        addTarentoSection(R.drawable.icon_tarento_label_pk, R.string.txt_pk_tatento,
                R.string.msg_weekly_pk, "pk", list.getPk());
        addTarentoSection(R.drawable.icon_tarento_label_dress, R.string.txt_dress_tatento,
                R.string.msg_weekly_dress, "dress", list.getDress());
        addTarentoSection(R.drawable.icon_tarento_label_popu, R.string.txt_popu_tatento,
                R.string.msg_weekly_popu, "popularity", list.getPopularity());
        addTarentoSection(R.drawable.icon_tarento_label_game, R.string.txt_game_tatento,
                R.string.msg_weekly_game, "game", list.getGame());
    }

    /**
     * Adds three rows: a TYPE_TARENTO_HEADER header, one row that holds the whole entity list, and
     * a space. The parameters are final because the anonymous click listener captures tarentoKey.
     */
    protected void addTarentoSection(@DrawableRes final int iconRes, @StringRes final int titleRes,
                                     @StringRes final int hintRes, final String tarentoKey,
                                     List<TarentoEntity> tarentoList) {
        items.add(new SquareShowInfo(
                new SquareHeadInfo(
                        ResUtils.getDrawable(iconRes),
                        ResUtils.getString(titleRes),
                        String.format("（%s）", ResUtils.getString(hintRes)),
                        ResUtils.getString(R.string.txt_all_tarento),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtils.openTarentoRanking(activity, tarentoKey);
                            }
                        }),
                SquareShowInfo.TYPE_TARENTO_HEADER)
        );
        // The whole entity list is one adapter row, and it is passed to a single GBTarentoView
        // instead of getting one row per entity.
        items.add(new SquareShowInfo(tarentoList, tarentoKey));
        items.add(new SquareShowInfo(SquareShowInfo.TYPE_SPACE));
    }

    /**
     * Represents one list row. viewType decides which other field is set, and each holder reads
     * only the field for its own type; GiftViewHolder, for example, reads only giftInfo. The type
     * numbers are grouped in tens by section.
     */
    class SquareShowInfo {
        public static final int TYPE_QUICK = 10; // 快速入口
        public static final int TYPE_SPACE = 11; // 竖空行
        public static final int TYPE_LINE  = 12; // 分隔线（同类别条目间使用）
        public static final int TYPE_HEADER = 20; // 头部（标签：含显示内容类型和更多按钮）
        public static final int TYPE_SCORE = 30; // item: 积分活动
        public static final int TYPE_BANNER = 31; // item: 普通活动
        public static final int TYPE_COLLECTION = 32;
        public static final int TYPE_TOPIC = 33; // item: 话题
        public static final int TYPE_MY_GIFT = 40;
        public static final int TYPE_GIFT = 41; // item: 礼包
        public static final int TYPE_TARENTO = 50;
        public static final int TYPE_TARENTO_HEADER = 51;

        protected int viewType;
        protected SquareHeadInfo headInfo;
        protected IntegralActivityInfo activityInfo;
        protected GameGiftInfo giftInfo;
        protected List<TarentoEntity> tarentoList;
        protected String tarentoKey;

        /**
         * Used for rows with no payload, such as quick, space, line and my-gift rows; every getter
         * except getViewType returns null for these.
         */
        public SquareShowInfo(int viewType) {
            this.viewType = viewType;
        }

        public SquareShowInfo(SquareHeadInfo headInfo) {
            this.headInfo = headInfo;
            this.viewType = TYPE_HEADER;
        }

        /**
         * Lets a header take another type; addTarentoSection passes TYPE_TARENTO_HEADER here so
         * the row gets a TarentoHeaderViewHolder.
         */
        public SquareShowInfo(SquareHeadInfo headInfo, int type) {
            this.headInfo = headInfo;
            this.viewType = type;
        }

        public SquareShowInfo(List<TarentoEntity> tarentoList, String tarentoKey) {
            this.tarentoList = tarentoList;
            this.viewType = TYPE_TARENTO;
            this.tarentoKey = tarentoKey;
        }

        public SquareShowInfo(GameGiftInfo giftInfo) {
            this.giftInfo = giftInfo;
            this.viewType = TYPE_GIFT;
        }

        /**
         * The template string picks the type: "score" gives TYPE_SCORE, "banner" gives
         * TYPE_BANNER, "collection" gives TYPE_COLLECTION, "topic" gives TYPE_TOPIC, and any other
         * value gives a blank TYPE_SPACE row. A null from getTpl makes the string switch throw
         * NullPointerException.
         */
        public SquareShowInfo(IntegralActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
            switch (this.activityInfo.getTpl()) {
                case "score":
                    viewType = TYPE_SCORE;
                    break;
                case "banner":
                    viewType = TYPE_BANNER;
                    break;
                case "collection":
                    viewType = TYPE_COLLECTION;
                    break;
                case "topic":
                    viewType = TYPE_TOPIC;
                    break;
                default:
                    viewType = TYPE_SPACE;
                    break;
            }
        }

        public String getTarentoKey() {
            return tarentoKey;
        }

        public IntegralActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public GameGiftInfo getGiftInfo() {
            return giftInfo;
        }

        public List<TarentoEntity> getTarentoList() {
            return tarentoList;
        }

        public SquareHeadInfo getHeadInfo() {
            return headInfo;
        }

        public int getViewType() {
            return viewType;
        }
    }

    /**
     * 各类别条目头部信息：图标/标题/类别说明/更多按钮点击动作
     */
    class SquareHeadInfo {
        /**
         * HeaderViewHolder hides the "more" label when moreText is blank, so the constructor used
         * decides whether a header is clickable.
         */
        protected Drawable icon;
        protected String title;
        protected String hint;
        protected String moreText;
        protected View.OnClickListener clickListener;

        /**
         * Leaves moreText and the listener null, so a plain header built this way shows no "more"
         * label and ignores taps.
         */
        public SquareHeadInfo(Drawable icon, String title) {
            this.icon = icon;
            this.title = title;
        }

        public SquareHeadInfo(Drawable icon, String title, String moreText,
                              View.OnClickListener clickListener) {
            this.icon = icon;
            this.title = title;
            this.moreText = moreText;
            this.clickListener = clickListener;
        }

        /**
         * Used by the tarento sections; TarentoHeaderViewHolder shows the hint and puts the
         * listener on the whole row.
         */
        public SquareHeadInfo(Drawable icon, String title, String hint,
                              String moreText, View.OnClickListener clickListener) {
            this.icon = icon;
            this.title = title;
            this.moreText = moreText;
            this.hint = hint;
            this.clickListener = clickListener;
        }

        public String getHint() {
            return hint;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getMoreText() {
            return moreText;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }

    /**
     * 主页中空行和灰色间隔条
     */
    class SpaceViewHolder extends BaseViewHolder {

        /**
         * Binds nothing; it serves space rows, line rows and rows of unknown type.
         */
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {

        }
    }

    /**
     * 主页中快速入口项
     */
    class QuickViewHolder extends BaseViewHolder {

        /**
         * The clicks are wired once, when the views are injected, and not on bind, because this
         * row carries no data.
         */
        public QuickViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
        }

        /**
         * The gift entry opens the gift list, and the tarento entry opens the ranking with the
         * "pk" key; the second argument of onSquareTopAccess is 0 for gifts and 1 for tarentos.
         * Other ids do nothing.
         */
        @OnClick({R.id.item_gift, R.id.item_tarento})
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.item_gift:
                    IntentUtils.openGameGift(activity, (GameInfo) null);
                    EventUtils.onSquareTopAccess(context, 0);
                    break;
                case R.id.item_tarento:
                    IntentUtils.openTarentoRanking(activity, "pk");
                    EventUtils.onSquareTopAccess(context, 1);
                    break;
            }
        }

    }

    /**
     * 列表各区块的头部
     */
    class HeaderViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_title)
        TextView mTitle;
        @InjectView(R.id.tv_more)
        TextView mMore;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
            SquareHeadInfo headInfo = squareShowInfo.getHeadInfo();
            // setCompoundDrawables draws the icon at the bounds already set on the Drawable,
            // unlike the WithIntrinsicBounds variant, so the icon has to carry its bounds.
            mTitle.setCompoundDrawables(headInfo.getIcon(), null, null, null);
            mTitle.setText(headInfo.getTitle());
            // Holders are recycled, so both branches set visibility, clickability and the
            // listener; otherwise a header without "more" text could keep a previous header's
            // listener.
            if (StringUtils.isBlank(headInfo.getMoreText())) {
                mMore.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
            } else {
                mMore.setVisibility(View.VISIBLE);
                mMore.setText(headInfo.getMoreText());
                itemView.setClickable(true);
                itemView.setOnClickListener(headInfo.getClickListener());
            }
        }
    }

    /**
     * 积分活动
     * 按活动状态显示未开始/进行中/已结束
     */
    class ScoreViewHolder extends TopicViewHolder {
        /**
         * Shows the state label from the state that BannerViewHolder.bindItem computes, which is
         * why super.bindItem has to run first.
         */
        @InjectView(R.id.tv_state)
        TextView mState;

        public ScoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
            super.bindItem(squareShowInfo);
            // -1 shows "not started", 0 "in progress" and 1 "ended"; any other value shows "in
            // progress". Example: a blank start date leaves state at 2, which goes to the default
            // branch and shows the in-progress label and background.
            switch (state) {
                case -1: // 未开始
                    mState.setText(R.string.integral_activity_state_before);
                    mState.setBackgroundResource(R.drawable.bg_integral_activity_begin);
                    break;
                case 0: // 进行中
                    mState.setText(R.string.integral_activity_state_in);
                    mState.setBackgroundResource(R.drawable.bg_integral_activity_in);
                    break;
                case 1: // 已结束
                    mState.setText(R.string.integral_activity_state_after);
                    mState.setBackgroundResource(R.drawable.bg_integral_activity_end);
                    break;
                default:
                    mState.setText(R.string.integral_activity_state_in);
                    mState.setBackgroundResource(R.drawable.bg_integral_activity_in);
                    break;
            }
        }
    }

    /**
     * 话题活动
     * 显示活动介绍
     */
    class TopicViewHolder extends CollectionViewHolder {
        /**
         * Shows the activity's description, on top of the banner and date fields set by its parent
         * holders.
         */
        @InjectView(R.id.tv_describe)
        TextView mDescribe;

        public TopicViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
            super.bindItem(squareShowInfo);
            // activityInfo was just set for this row by the super chain, so this reads the current
            // row's activity and not one from an earlier bind.
            mDescribe.setText(activityInfo.getDescribe());
        }
    }

    /**
     * 显示活动日期
     */
    class CollectionViewHolder extends BannerViewHolder {
        /**
         * Adds the activity's date on top of the banner fields.
         */
        @InjectView(R.id.tv_date)
        TextView mDate;

        public CollectionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
            super.bindItem(squareShowInfo);
            mDate.setText(activityInfo.getDate());
        }
    }

    /**
     * 活动条目
     * 图片/活动名称/人数
     */
    class BannerViewHolder extends BaseViewHolder {
        /**
         * Base holder for the four activity row types. bindItem sets the title, image and hit
         * count, works out state from the start and end dates, and picks the click action from
         * that state.
         */
        @InjectView(R.id.iv_image)
        ImageView mImage;
        @InjectView(R.id.tv_title)
        TextView mTitle;
        @InjectView(R.id.tv_num)
        TextView mNum;

        /**
         * This field is replaced on every bind, and the click listener reads it when the tap
         * happens.
         */
        protected IntegralActivityInfo activityInfo;
        /**
         * 2 means "no date range"; subclasses read this value after calling super.bindItem.
         */
        protected int state = 2;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
            activityInfo = squareShowInfo.getActivityInfo();
            mTitle.setText(activityInfo.getTitle());
            ImageLoaderHelper.getInstance().getUilLoader().displayWithPlaceholderWithoutHeaders(context, mImage, activityInfo.getIcon(), R.drawable.icon_default_banner);
            // hits must be decimal integer text, because Integer.parseInt throws
            // NumberFormatException on anything else, including null.
            mNum.setText(DataUtils.formatWanCount(Integer.parseInt(activityInfo.getHits())));
            // Reset on every bind because holders are recycled; without it, a row with no dates
            // would keep the previous row's state.
            state = 2;
            // compareDateRange runs only when both the start and the end are present.
            if (!StringUtils.isBlank(activityInfo.getStart()) && !StringUtils.isBlank(activityInfo.getEnd())) {
                state = GBConfigManager.getInstance().compareDateRange(activityInfo.getStart(), activityInfo.getEnd());
            }
            // 0, 1 and the default 2 all open the activity's web page, so an ended activity (1)
            // still opens; only a negative state shows a toast instead.
            if (state >= 0) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onActivityWelfareAccess(context, activityInfo.getTitle());
                        LogStatUtils.logIntegralView(activityInfo);
                        RecAdInfo recAdInfo = new RecAdInfo();
                        recAdInfo.setTitle(activityInfo.getTitle());
                        recAdInfo.setUrl(activityInfo.getUrl());
                        IntentUtils.openWebAd(activity, recAdInfo);
                    }
                });
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShortMessage("活动尚未开始");
                    }
                });
            }
        }
    }

    /**
     * 查看我的礼包条目
     */
    class MyGiftViewHolder extends BaseViewHolder {

        /**
         * The listener is set again on each bind and always opens MyGameGiftActivity.
         */
        public MyGiftViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivityClass(activity, MyGameGiftActivity.class);
                }
            });
        }
    }

    /**
     * 推荐礼包
     * 图标/名称/领取日期/描述/领取或复制按钮
     */
    class GiftViewHolder extends BaseViewHolder {
        /**
         * Shows one recommended gift. Whether a code already exists, from the gift itself or from
         * GiftStorage, decides between the copy button and the receive button.
         */
        @InjectView(R.id.iv_gamelist_item_icon)
        ImageView mIcon;
        @InjectView(R.id.tv_gamelist_item_name)
        TextView mTitle;
        @InjectView(R.id.tv_gamelist_item_category)
        TextView mDate;
        @InjectView(R.id.tv_gamelist_item_introduce)
        TextView mDescribe;
        @InjectView(R.id.btn_gamelist_item_play)
        TextView mPlayBtn;
        @InjectView(R.id.btn_gamelist_item_receive)
        TextView mReceiveBtn;
        @InjectView(R.id.btn_gamelist_item_copy)
        TextView mCopyBtn;

        public GiftViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
            final GameGiftInfo giftInfo = squareShowInfo.getGiftInfo();
            ImageLoaderHelper.getInstance().displayWithPlaceholder(context, mIcon, giftInfo.getIcon(), R.drawable.icon_default);
            mTitle.setText(giftInfo.getTitle());
            // The resource text is prefixed to the raw date string with no separator.
            mDate.setText(context.getString(R.string.game_gift_receive_date) + giftInfo.getDate());
            mDescribe.setText(giftInfo.getDescribe());
            // The play button is hidden on every gift row.
            mPlayBtn.setVisibility(View.GONE);
            // Copy mode is used when either the gift's own code or a code stored under its hdid is
            // non-blank; this is how a code saved by updateGiftCode switches the row over.
            if (!StringUtils.isBlank(giftInfo.getCode()) || !StringUtils.isBlank(GiftStorage.getGift(giftInfo.getHdid()))) {
                mReceiveBtn.setVisibility(View.GONE);
                mCopyBtn.setVisibility(View.VISIBLE);
                mCopyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When a stored code exists for this hdid, that stored code is copied.
                        // Otherwise the code carried by the gift is copied.
                        final String storedCode = GiftStorage.getGift(giftInfo.getHdid());
                        if (!StringUtils.isBlank(storedCode)) {
                            EventUtils.onMyPackageCodeCopy(context, storedCode, giftInfo.getTitle());
                            ClipboardUtils.copyToClipboard(activity, storedCode);
                        } else {
                            EventUtils.onMyPackageCodeCopy(context, giftInfo.getCode(), giftInfo.getTitle());
                            ClipboardUtils.copyToClipboard(activity, giftInfo.getCode());
                        }
                        ToastUtils.showShortMessage("已复制到剪切板");
                    }
                });
            } else {
                mReceiveBtn.setVisibility(View.VISIBLE);
                mCopyBtn.setVisibility(View.GONE);
                // The receive button text is set again on each bind, so a recycled row always
                // shows the receive label.
                mReceiveBtn.setText(context.getString(R.string.game_detail_gift_get));
                mReceiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null receiveListener turns the button into a no-op.
                        if (receiveListener != null) {
                            receiveListener.onReceive(giftInfo);
                        }
                    }
                });
            }
            // Taps on the visible button go to that button's own listener, and a tap anywhere else
            // on the row opens the gift's web page.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogStatUtils.logGiftView(giftInfo);
                    EventUtils.onSquarePackageClick(context);
                    RecAdInfo rec = new RecAdInfo();
                    rec.setTitle(giftInfo.getTitle());
                    rec.setIcon(giftInfo.getIcon());
                    rec.setUrl(giftInfo.getUrl());
                    IntentUtils.openWebAd(activity, rec);
                }
            });
        }
    }

    /**
     * 艺人排行榜头部
     */
    class TarentoHeaderViewHolder extends BaseViewHolder {
        /**
         * mMore is injected but never written here; the header's listener goes on the whole row,
         * so a tap anywhere on the row opens the full ranking for that key.
         */
        @InjectView(R.id.iv_icon)
        ImageView mIcon;
        @InjectView(R.id.tv_title)
        TextView mTitle;
        @InjectView(R.id.tv_hint)
        TextView mHint;
        @InjectView(R.id.tv_more)
        TextView mMore;

        public TarentoHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
            SquareHeadInfo headInfo = squareShowInfo.getHeadInfo();
            mIcon.setImageDrawable(headInfo.getIcon());
            mTitle.setText(headInfo.getTitle());
            // The hint already carries the parentheses that addTarentoSection added.
            mHint.setText(headInfo.getHint());
            itemView.setOnClickListener(headInfo.getClickListener());
        }
    }

    /**
     * 艺人排行榜条目
     */
    class TarentoViewHolder extends BaseViewHolder {
        /**
         * Passes the row's key and entity list to a single GBTarentoView.
         */
        @InjectView(R.id.view_tarento)
        GBTarentoView mTarentoView;

        public TarentoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(SquareShowInfo squareShowInfo) {
            // setSquare(true) is called on every bind, before bindEntities, so the view is already
            // in that mode when the entities arrive.
            mTarentoView.setSquare(true);
            mTarentoView.bindEntities(squareShowInfo.getTarentoKey(),
                    squareShowInfo.getTarentoList());
        }
    }
}
