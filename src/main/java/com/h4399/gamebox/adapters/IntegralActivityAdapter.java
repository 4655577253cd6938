/*
 * Shows integral activities in four row layouts, chosen by each item's tpl string through
 * getItemViewType. getView is overridden to inflate each layout, create a matching holder and
 * reuse it from the view's tag; getItemView returns null. The holders form a chain, Banner,
 * Collection, Topic, Score, each adding one injected field, and each bind method uses only the
 * fields its layout has. A status from compareDateRange decides the click action: a negative
 * status shows a "not started" toast, and any other status logs the visit and opens the activity's
 * page. Score rows also show that status as a state label.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.models.IntegralActivityInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;

/**
 * 积分活动
 *
		*/
public class IntegralActivityAdapter extends SimpleBaseAdapter<IntegralActivityInfo> {
    private static final String TAG = IntegralActivityAdapter.class.getSimpleName();

    private static final int VIEW_TYPE_SCORE = 0; // 积分
    private static final int VIEW_TYPE_BANNER = 1; // 横幅
    private static final int VIEW_TYPE_COLLECTION = 2; // 集合
    private static final int VIEW_TYPE_TOPIC = 3; // 话题

    public IntegralActivityAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getViewTypeCount() {
        // The value must equal the number of distinct values getItemViewType returns, which are 0
        // to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Any tpl other than the four known values falls back to the score layout. A null tpl
        // throws in the string switch.
        final IntegralActivityInfo item = getItem(position);
        int viewType;
        switch (item.getTpl()) {
            case "score":
                viewType = VIEW_TYPE_SCORE;
                break;
            case "banner":
                viewType = VIEW_TYPE_BANNER;
                break;
            case "collection":
                viewType = VIEW_TYPE_COLLECTION;
                break;
            case "topic":
                viewType = VIEW_TYPE_TOPIC;
                break;
            default:
                viewType = VIEW_TYPE_SCORE;
                break;
        }
        return viewType;
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_item_integral_activity;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        BaseViewHolder holder = null;
        // A reused view comes from a row of the same view type, so the tag holder cast and the
        // bind method below match. Every type from 0 to 3 has a case, so holder is never null when
        // the tag is set.
        if (convertView == null) {
            switch (viewType) {
                case VIEW_TYPE_SCORE:
                    convertView = inflater.inflate(R.layout.list_item_integral_activity_score, parent, false);
                    holder = new ScoreViewHolder(convertView);
                    break;
                case VIEW_TYPE_BANNER:
                    convertView = inflater.inflate(R.layout.list_item_integral_activity_banner, parent, false);
                    holder = new BannerViewHolder(convertView);
                    break;
                case VIEW_TYPE_COLLECTION:
                    convertView = inflater.inflate(R.layout.list_item_integral_activity_collection, parent, false);
                    holder = new CollectionViewHolder(convertView);
                    break;
                case VIEW_TYPE_TOPIC:
                    convertView = inflater.inflate(R.layout.list_item_integral_activity_topic, parent, false);
                    holder = new TopicViewHolder(convertView);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }

        final IntegralActivityInfo item = getItem(position);

        switch (viewType) {
            case VIEW_TYPE_SCORE:
                bindScoreView(holder, convertView, item);
                break;
            case VIEW_TYPE_BANNER:
                bindBannerView(holder, convertView, item);
                break;
            case VIEW_TYPE_COLLECTION:
                bindCollectionView(holder, convertView, item);
                break;
            case VIEW_TYPE_TOPIC:
                bindTopicView(holder, convertView, item);
                break;
        }

        // A status is computed only when both start and end are non-blank; otherwise it is 2. The
        // score binding reads -1 as not started, 0 as ongoing and 1 as ended. Any status of 0 or
        // more, including ended and the default 2, stays clickable.
        int status = !StringUtils.isBlank(item.getStart()) && !StringUtils.isBlank(item.getEnd()) ?
                GBConfigManager.getInstance().compareDateRange(item.getStart(), item.getEnd())
                : 2;
        if (status >= 0) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the access under the activity's title and logs the item before
                    // opening its page.
                    EventUtils.onActivityWelfareAccess(context, item.getTitle());
                    LogStatUtils.logIntegralView(item);
                    // 详情页
                    RecAdInfo webAdInfo = new RecAdInfo();
                    webAdInfo.setTitle(item.getTitle());
                    webAdInfo.setUrl(item.getUrl());
                    // The cast requires the adapter's context to be an Activity.
                    IntentUtils.openWebAd((Activity) context, webAdInfo);
                }
            });
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShortMessage("活动尚未开始");
                }
            });
        }

        return convertView;
    }

    private void bindScoreView(BaseViewHolder holder, View convertView, IntegralActivityInfo info) {
        ScoreViewHolder scoreHolder = (ScoreViewHolder) holder;
        scoreHolder.title.setText(info.getTitle());
        ImageLoaderHelper.getInstance().getUilLoader().displayWithPlaceholderWithoutHeaders(context, scoreHolder.image, info.getIcon(), R.drawable.icon_default);
        // getHits() must be a numeric string; a null or non-numeric value throws from
        // Integer.parseInt.
        scoreHolder.num.setText(DataUtils.formatWanCount(Integer.parseInt(info.getHits())));
        scoreHolder.date.setText(info.getDate());
        scoreHolder.describe.setText(info.getDescribe());
        // This is the same status rule as in getView. For example, an item with a blank start date
        // gets 2 and falls to the default branch, which shows the "in progress" label.
        int status = !StringUtils.isBlank(info.getStart()) && !StringUtils.isBlank(info.getEnd()) ?
                GBConfigManager.getInstance().compareDateRange(info.getStart(), info.getEnd())
                : 2;
        switch (status) {
            case -1:
                scoreHolder.state.setText(R.string.integral_activity_state_before);
                scoreHolder.state.setBackgroundResource(R.drawable.bg_integral_activity_begin);
                break;
            case 0:
                scoreHolder.state.setText(R.string.integral_activity_state_in);
                scoreHolder.state.setBackgroundResource(R.drawable.bg_integral_activity_in);
                break;
            case 1:
                scoreHolder.state.setText(R.string.integral_activity_state_after);
                scoreHolder.state.setBackgroundResource(R.drawable.bg_integral_activity_end);
                break;
            default:
                scoreHolder.state.setText(R.string.integral_activity_state_in);
                scoreHolder.state.setBackgroundResource(R.drawable.bg_integral_activity_in);
                break;
        }
    }

    /**
     * Banner rows have only title, image and hit count, and use the banner placeholder image.
     */
    private void bindBannerView(BaseViewHolder holder, View convertView, IntegralActivityInfo info) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        bannerViewHolder.title.setText(info.getTitle());
        ImageLoaderHelper.getInstance().getUilLoader().displayWithPlaceholderWithoutHeaders(context, bannerViewHolder.image, info.getIcon(), R.drawable.icon_default_banner);
        bannerViewHolder.num.setText(DataUtils.formatWanCount(Integer.parseInt(info.getHits())));
    }

    private void bindCollectionView(BaseViewHolder holder, View convertView, IntegralActivityInfo info) {
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
        collectionViewHolder.title.setText(info.getTitle());
        ImageLoaderHelper.getInstance().getUilLoader().displayWithPlaceholderWithoutHeaders(context, collectionViewHolder.image, info.getIcon(), R.drawable.icon_default_banner);
        collectionViewHolder.num.setText(DataUtils.formatWanCount(Integer.parseInt(info.getHits())));
        collectionViewHolder.date.setText(info.getDate());
    }

    private void bindTopicView(BaseViewHolder holder, View convertView, IntegralActivityInfo info) {
        TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        topicViewHolder.title.setText(info.getTitle());
        ImageLoaderHelper.getInstance().getUilLoader().displayWithPlaceholderWithoutHeaders(context, topicViewHolder.image, info.getIcon(), R.drawable.icon_default_banner);
        topicViewHolder.num.setText(DataUtils.formatWanCount(Integer.parseInt(info.getHits())));
        topicViewHolder.date.setText(info.getDate());
        topicViewHolder.describe.setText(info.getDescribe());
    }

    /**
     * ButterKnife.inject picks the injector by the holder's runtime class. A ScoreViewHolder
     * therefore runs the whole injector chain and gets every field declared in its superclasses.
     */
    public class BaseViewHolder {
        public BaseViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    public class BannerViewHolder extends BaseViewHolder {

        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.iv_image)
        ImageView image;
        @InjectView(R.id.tv_num)
        TextView num;

        public BannerViewHolder(View v) {
            super(v);
        }
    }

    public class CollectionViewHolder extends BannerViewHolder {
        @InjectView(R.id.tv_date)
        TextView date;

        public CollectionViewHolder(View v) {
            super(v);
        }
    }

    public class TopicViewHolder extends CollectionViewHolder {
        @InjectView(R.id.tv_describe)
        TextView describe;

        public TopicViewHolder(View v) {
            super(v);
        }
    }

    /**
     * The deepest holder: it inherits title, image, num, date and describe and adds state, and
     * bindScoreView uses all six.
     */
    public class ScoreViewHolder extends TopicViewHolder {
        @InjectView(R.id.tv_state)
        TextView state;

        public ScoreViewHolder(View v) {
            super(v);
        }
    }
}
