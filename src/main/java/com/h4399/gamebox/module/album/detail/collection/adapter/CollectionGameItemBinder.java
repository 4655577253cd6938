/*
 * Reuses the game list row binding but inflates the collection-specific row layout, so collection
 * detail lists get their own row look while keeping the parent's binding logic.
 */
package com.h4399.gamebox.module.album.detail.collection.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

public class CollectionGameItemBinder extends GameListItemBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        // Delegates to createGameViewHolder so both creation paths inflate the same collection row
        // layout.
        return createGameViewHolder(inflater, parent);
    }

    @Override
    protected SimpleViewHolder createGameViewHolder(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.album_list_item_collection_game, parent, false));
    }
}
