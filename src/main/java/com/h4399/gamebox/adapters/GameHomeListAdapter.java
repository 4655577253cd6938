package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.models.gamehome.RecModuleInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块列表: the flattened home rows. View type 3 is a module header, 0 a row of games, 1 and
 * 2 a row of ads (RecAdInfo items).
 */
public class GameHomeListAdapter extends BaseAdapter {

    public interface OnHomeItemClickListener {
        void onGameClick(GameInfo game);

        void onModuleClick(RecModuleInfo module);

        void onPlayClick(GameInfo game);

        void onAdClick(RecAdInfo ad);
    }

    private final Context context;
    private final LayoutInflater inflater;
    private List<RecModuleInfo> modules = new ArrayList<>();
    private OnHomeItemClickListener listener;

    public GameHomeListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnHomeItemClickListener(OnHomeItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<RecModuleInfo> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public RecModuleInfo getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).getViewType();
        return type >= 0 && type < 4 ? type : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecModuleInfo module = getItem(position);
        if (getItemViewType(position) == 3) {
            View view = convertView != null ? convertView : inflater.inflate(R.layout.list_item_home_module_header, parent, false);
            ((TextView) view.findViewById(R.id.home_module_title)).setText(module.getTitle());
            view.findViewById(R.id.home_module_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onModuleClick(module);
                }
            });
            return view;
        }
        LinearLayout row = convertView != null ? (LinearLayout) convertView
                : (LinearLayout) inflater.inflate(R.layout.list_item_home_row, parent, false);
        row.removeAllViews();
        for (Object item : module.getItems()) {
            row.addView(item instanceof GameInfo ? gameCell((GameInfo) item, row) : adCell((RecAdInfo) item, row));
        }
        return row;
    }

    private View gameCell(final GameInfo game, ViewGroup row) {
        View cell = inflater.inflate(R.layout.list_item_home_game, row, false);
        ((TextView) cell.findViewById(R.id.home_game_name)).setText(game.getTitle());
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, (ImageView) cell.findViewById(R.id.home_game_icon),
                game.getIcon(), R.drawable.icon_default);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGameClick(game);
            }
        });
        cell.findViewById(R.id.home_game_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayClick(game);
            }
        });
        return cell;
    }

    private View adCell(final RecAdInfo ad, ViewGroup row) {
        ImageView cell = (ImageView) inflater.inflate(R.layout.list_item_home_ad, row, false);
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, cell, ad.getIcon(), R.drawable.icon_default_banner);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(ad);
            }
        });
        return cell;
    }
}
