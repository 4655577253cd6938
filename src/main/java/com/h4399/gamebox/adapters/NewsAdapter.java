/*
 * Binds article entries into news list rows with a title, a source game name and a colored type
 * tag, and opens the article when the row or its button is tapped. The type string chooses the
 * tag's text color, background and label. A tap records a click event. It then opens either a web
 * page built from the article's title and URL or, when the article has a tag id, a chat group
 * thread.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamedetail.ArticleInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;

/**
 * The context must be an Activity, because both click handlers cast it to Activity before opening
 * a page; any other Context type throws ClassCastException on the first tap.
 */
public class NewsAdapter extends SimpleBaseAdapter<ArticleInfo> {
    // 类型
    private static final String TYPE_STRATEGY = "strategy"; // 策略
    private static final String TYPE_NEWS = "news"; // 新闻
    private static final String TYPE_EVALUATE = "evaluate"; // 评测

    public NewsAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_news;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final ArticleInfo article = getItem(position);
        TextView tvType = (TextView) holder.getView(R.id.tv_gift_type);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_news_summry);
        TextView tvGameName = (TextView) holder.getView(R.id.tv_game_name);
        Button btnGet = (Button) holder.getView(R.id.btn_get_gift);
        tvTitle.setText(article.getTitle());
        // Fills the txt_news_form pattern with the article's game name as its only argument.
        tvGameName.setText(String.format(context.getString(R.string.txt_news_form), article.getGameName()));
        // Matches the type against the three constants; a type outside them sets nothing on the
        // tag view.
        switch (article.getType()) {
            case TYPE_STRATEGY:
                // getColor(int, Theme) exists only from API 23, so older versions fall back to the
                // single-argument form; each of the three branches repeats this check.
                if (Build.VERSION.SDK_INT >= 23) {
                    tvType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_3, null));
                } else {
                    tvType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_3));
                }
                tvType.setBackgroundResource(R.drawable.bg_game_detail_news_txt_3);
                tvType.setText(context.getString(R.string.type_strategy));
                break;
            case TYPE_NEWS:
                if (Build.VERSION.SDK_INT >= 23) {
                    tvType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_1, null));
                } else {
                    tvType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_1));
                }
                tvType.setBackgroundResource(R.drawable.bg_game_detail_news_txt_1);
                tvType.setText(context.getString(R.string.type_news));
                break;
            case TYPE_EVALUATE:
                if (Build.VERSION.SDK_INT >= 23) {
                    tvType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_2, null));
                } else {
                    tvType.setTextColor(context.getResources().getColor(R.color.game_detail_news_type_bg_2));
                }
                tvType.setBackgroundResource(R.drawable.bg_game_detail_news_txt_2);
                tvType.setText(context.getString(R.string.type_evaluate));
                break;
        }
        // The button and the whole row run identical handlers, so a change to one must be copied
        // to the other.
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onWebGameInformationClick(context);
                // With a null or empty tag id, the article's title and URL are wrapped in a
                // RecAdInfo and opened as a web ad. Otherwise the tag id and thread id open the
                // chat group thread, with the last argument set to true.
                if(article.getTagId()==null||"".equals(article.getTagId())){
                    RecAdInfo info = new RecAdInfo();
                    info.setTitle(article.getTitle());
                    info.setUrl(article.getUrl());
                    IntentUtils.openWebAd((Activity) context,info);
                }else {
                    IntentUtils.openChatGroupThread((Activity) context, article.getTagId(), article.getThreadId(), true);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onWebGameInformationClick(context);
                if(article.getTagId()==null||"".equals(article.getTagId())){
                    RecAdInfo info = new RecAdInfo();
                    info.setTitle(article.getTitle());
                    info.setUrl(article.getUrl());
                    IntentUtils.openWebAd((Activity) context,info);
                }else {
                    IntentUtils.openChatGroupThread((Activity) context, article.getTagId(), article.getThreadId(), true);
                }
            }
        });
        return convertView;
    }
}
