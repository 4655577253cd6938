/*
 * Lists a game's articles in rows that reuse the gift list layout: a coloured type label, the
 * title, and a button relabelled for news. setArticles replaces the list and appendArticles adds
 * more entries to it. A tap on the row or its button goes through openArticle, which logs the
 * click and then opens either a chat group thread, when the article has a tag id, or a web page
 * built from its title and url. The context must be an Activity because openArticle casts it.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamedetail.ArticleInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class GameArticleAdapter extends BaseAdapter {

    /**
     * Type strings compared against ArticleInfo.getType() to choose the label colour, background
     * and text.
     */
    private static final String TYPE_STRATEGY = "strategy";
    private static final String TYPE_NEWS = "news";
    private static final String TYPE_EVALUATE = "evaluate";

    private Context context;
    private List<ArticleInfo> articles = new ArrayList<>();
    /**
     * Holder of the row currently being bound, set again on each getView call.
     */
    private ViewHolder holder = null;
    private final LayoutInflater inflater;

    public GameArticleAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int i) {
        return articles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Null just clears the list; otherwise the elements are copied into the adapter's own list.
     */
    public void setArticles(List<ArticleInfo> articles) {
        this.articles.clear();
        if (articles != null) {
            this.articles.addAll(articles);
        }
        this.notifyDataSetChanged();
    }

    public void appendArticles(List<ArticleInfo> articles) {
        // A null list is ignored and causes no redraw.
        if (articles != null) {
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        final ArticleInfo article = articles.get(position);
        // The button background and text are the same for every row, so they are set once when the
        // view is created and survive recycling.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_game_detail_gift, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.mGetGift.setBackgroundResource(R.drawable.bg_game_detail_news_btn);
            holder.mGetGift.setText(R.string.game_detail_news_txt);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each known type sets the text colour, background and text together; a type matching none
        // of the three constants leaves the label untouched.
        switch (article.getType()) {
            case TYPE_EVALUATE:
                // Resources.getColor(int, Theme) exists from API 23; older versions use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= 23) {
                    holder.mType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_1, null));
                } else {
                    holder.mType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_1));
                }
                holder.mType.setBackgroundResource(R.drawable.bg_game_detail_news_txt_1);
                holder.mType.setText(context.getString(R.string.type_evaluate));
                break;
            case TYPE_NEWS:
                if (Build.VERSION.SDK_INT >= 23) {
                    holder.mType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_2, null));
                } else {
                    holder.mType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_2));
                }
                holder.mType.setBackgroundResource(R.drawable.bg_game_detail_news_txt_2);
                holder.mType.setText(context.getString(R.string.type_news));
                break;
            case TYPE_STRATEGY:
                if (Build.VERSION.SDK_INT >= 23) {
                    holder.mType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_3, null));
                } else {
                    holder.mType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_3));
                }
                holder.mType.setBackgroundResource(R.drawable.bg_game_detail_news_txt_3);
                holder.mType.setText(context.getString(R.string.type_strategy));
                break;
        }
        holder.mGiftSummry.setText(article.getTitle());
        // The row and the button share the same action, and clicks for which
        // CommonUtils.isDoubleClick() returns true are dropped.
        holder.mGiftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isDoubleClick()) {
                    openArticle(article);
                }
            }
        });
        holder.mGetGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isDoubleClick()) {
                    openArticle(article);
                }
            }
        });
        return convertView;
    }

    public void openArticle(ArticleInfo articleInfo) {
        // Records the click with the article title before navigating.
        EventUtils.onGameDetailInformationClick(context, articleInfo.getTitle());
        // A non-null, non-empty tag id opens that group's thread; otherwise the title and url are
        // wrapped in a RecAdInfo so the web page opener can show them.
        if (articleInfo.getTagId() != null && !"".equals(articleInfo.getTagId())) {
            IntentUtils.openChatGroupThread((Activity) context, articleInfo.getTagId(), articleInfo.getThreadId(), true);
        } else {
            RecAdInfo mRecAdInfo = new RecAdInfo();
            mRecAdInfo.setTitle(articleInfo.getTitle());
            mRecAdInfo.setUrl(articleInfo.getUrl());
            IntentUtils.openWebAd((Activity) context, mRecAdInfo);
        }
    }

    /**
     * Non-static holder whose fields are filled by ButterKnife.inject from the row view.
     */
    public class ViewHolder {
        @InjectView(R.id.tv_gift_bag_summry)
        TextView mGiftSummry;
        @InjectView(R.id.tv_gift_type)
        TextView mType;
        @InjectView(R.id.ll_gift_item)
        RelativeLayout mGiftItem;
        @InjectView(R.id.btn_get_gift)
        Button mGetGift;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
