package cn.m4399.giab;

import android.view.View;
import android.widget.GridView;

import cn.m4399.giab.channel.ChannelFragment;

/**
 * The pay panel of a channel that pays the order's own amount: no amount items to pick.
 */
public class DefaultPayHolder extends MoneyHolder {

    public DefaultPayHolder(View rootView, ChannelFragment.ChannelHost host) {
        super(rootView, host);
    }

    @Override
    public int getButtonTextRes() {
        return R.string.action_next_step;
    }

    @Override
    protected void renderItems() {
        // No amount items: the grid is emptied of the items a previous channel's holder put there.
        GridView grid = (GridView) findView(R.id.grid_handy_money);
        if (null != grid) {
            grid.setAdapter(null);
        }
    }
}
