package com.h4399.gamebox.module.game.detail.introduction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

/**
 * The news articles of a game on its intro tab; a tap opens the article's thread.
 */
public class GameDetailNewsAdapter extends SimpleBaseAdapter<WebGameArticleEntity> {

    public GameDetailNewsAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_detail_list_item_news;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        WebGameArticleEntity article = dataList.get(position);
        TextView title = holder.getView(R.id.tv_news_title);
        title.setText(article.title);
        return convertView;
    }

    public void onItemClick(int position) {
        WebGameArticleEntity article = dataList.get(position);
        RouterHelper.ChatGroup.openChatThread(article.threadId, article.tagId, true);
    }
}
