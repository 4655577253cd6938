/*
 * Renders the preset amount list loaded by MoneyHolder as a grid of MoneyItemBox cells; tapping a
 * cell passes its amount to onMoneySelected, and the cell matching the current pay amount is drawn
 * selected. Each render replaces the grid's adapter with a new one.
 */
package cn.m4399.giab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.m4399.giab.channel.ChannelFragment;
import cn.m4399.giab.channel.widget.MoneyItemBox;

public class HandyMoneyHolder extends MoneyHolder {

    public HandyMoneyHolder(View rootView, ChannelFragment.ChannelHost host) {
        super(rootView, host);
    }

    @Override
    public int getButtonTextRes() {
        return R.string.action_next_step;
    }

    @Override
    protected void renderItems() {
        GridView grid = (GridView) findView(R.id.grid_handy_money);
        if (null != grid) {
            // Clears cells left from an earlier render before the new adapter builds its own; a
            // missing grid makes the whole render a no-op.
            grid.removeAllViewsInLayout();

            MoneyAdapter moneyAdapter = new MoneyAdapter();
            grid.setAdapter(moneyAdapter);
            moneyAdapter.notifyDataSetChanged();
        }
    }

    private class MoneyAdapter extends BaseAdapter {

        boolean isSelected(int position) {
            // The size check keeps a position past the list from throwing; a match means the
            // item's amount equals the amount currently in pay params.
            return position < moneyItems.size()
                    && moneyItems.get(position).handyMoney == getPayParams().amount;
        }

        @Override
        public int getCount() {
            return moneyItems.size();
        }

        @Override
        public Object getItem(int i) {
            return moneyItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Recycled views are MoneyItemBox instances, so they are rebound in place rather than
            // rebuilt; the listener maps the reported index back to moneyItems.
            if (null == view) {
                view = new MoneyItemBox(viewGroup, moneyItems.get(position), position,
                        new MoneyItemBox.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int refer) {
                                onMoneySelected(moneyItems.get(refer).handyMoney);
                            }
                        });
            } else {
                ((MoneyItemBox) view).bindItem(position, moneyItems.get(position));
            }

            if (isSelected(position)) {
                view.findViewById(R.id.container_money_box).setSelected(true);
            }

            return view;
        }
    }
}
