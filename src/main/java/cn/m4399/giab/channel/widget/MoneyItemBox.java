/*
 * One fixed-amount cell of the money grid. It inflates its layout into itself and shows an item's
 * amount and equivalent currency. On click it clears the selection of every sibling in the shared
 * container, selects itself and reports its stored index to the listener. bindItem can rebind the
 * cell to another item and position, and later clicks then report the new index.
 */
package cn.m4399.giab.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.giab.MoneyItem;
import cn.m4399.giab.R;
import cn.m4399.giab.UiUtils;

/**
 * A selectable money box showing the amount and its equivalent currency.
 */
@SuppressWarnings("FieldCanBeLocal")
public class MoneyItemBox extends LinearLayout {
    /**
     * May be null; clicks then only change the selection.
     */
    private OnItemSelectedListener itemListener;
    private ViewGroup container;
    /**
     * Read at click time, so the listener receives the position from the latest bindItem call.
     */
    private int index;

    public MoneyItemBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyItemBox(ViewGroup container, MoneyItem item, int index,
                        OnItemSelectedListener itemListener) {
        super(container.getContext());

        this.container = container;
        this.itemListener = itemListener;

        UiUtils.createThemedInflater(getContext()).inflate(R.layout.money_item_normal, this);

        bindItem(index, item);
        bindClick();
    }

    public void bindItem(int position, MoneyItem item) {
        this.index = position;
        TextView money = (TextView) findViewById(R.id.money_item_handy_money);
        // The null checks let layouts without these text views still bind.
        if (null != money) {
            money.setText(String.valueOf(item.handyMoney));
        }
        TextView currency = (TextView) findViewById(R.id.money_item_equ_currency);
        if (null != currency) {
            currency.setText(item.equivalentCurrency);
        }
        // A disabled box doesn't fire its click listener, so the item can't be selected.
        findViewById(R.id.container_money_box).setEnabled(item.enabled);
    }

    private void bindClick() {
        final LinearLayout box = (LinearLayout) findViewById(R.id.container_money_box);

        box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消已有的选中状态。
                int index = container.getChildCount();
                // Walks from the last child down; with 6 children it visits indexes 5 to 0 and
                // skips any child without a money box container.
                while (index > 0) {
                    View child = container.getChildAt(index - 1);
                    View wrapper = child.findViewById(R.id.container_money_box);

                    if (null != wrapper) {
                        wrapper.setSelected(false);
                    }
                    index--;
                }
                // Notify selection.
                //
                // 指示当前项被选中。
                box.setSelected(true);
                if (null != itemListener) {
                    itemListener.onItemSelected(MoneyItemBox.this.index);
                }
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
