/*
 * Keeps the game list item binder's binding and only swaps in the category screen's own row
 * layout.
 */
package com.h4399.gamebox.module.game.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * 类名: WebGameCategoryItemBinder <br/>
 * 类描述: 游戏列表Item，在游戏列表基础上直接继承就行了 <br/>
 */
public class WebGameCategoryItemBinder extends GameListItemBinder {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // applies the layout params from the XML.
        View rootView = inflater.inflate(R.layout.game_category_list_item, parent, false);
        return new SimpleViewHolder(rootView);
    }
}
