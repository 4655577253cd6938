/*
 * Amount picker panel with a grid of preset amounts, one trailing editable amount box and a
 * confirm button. Tapping a preset records its amount through onMoneySelected, enables confirm and
 * clears the editor. Focusing or typing in the editor clears the grid highlight, and AmountWatcher
 * checks each edit against computeMinAmount and computeMaxAmount. The chosen amount lives in
 * getPayParams().amount, which the adapter compares with each preset to decide the highlight.
 */
package cn.m4399.giab;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.channel.ChannelFragment;
import cn.m4399.giab.channel.widget.EditableMoneyBox;
import cn.m4399.giab.channel.widget.MoneyItemBox;
import cn.m4399.giab.main.RechargeManager;

public class HandyMoneyPanel extends MoneyHolder {
    /**
     * Field initializers run after MoneyHolder's constructor returns, so rootView and findView
     * must already work by then. Focusing the box drops any preset highlight and shows a zero
     * equivalent for the current channel.
     */
    private final EditableMoneyBox editBox = new EditableMoneyBox(rootView.getContext(),
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        resetSelection();
                        editBox.setEquivalent(0, getPayParams().channelCode);
                    }
                }
            }, new AmountWatcher());
    /**
     * Set by bind and passed to handleRestore when a preset is tapped, so bind should come before
     * the grid is used.
     */
    private FragmentActivity activity;
    protected final TextView confirmButton = (TextView) findView(R.id.btn_confirm);

    public HandyMoneyPanel(View currentView, ChannelFragment.ChannelHost channelHost) {
        super(currentView, channelHost);
    }

    /**
     * Clears the highlight on each grid child currently laid out, skipping children that lack the
     * money container.
     */
    private void resetSelection() {
        GridView grid = (GridView) findView(R.id.grid_handy_money);
        for (int i = 0; i < grid.getChildCount(); i++) {
            LinearLayout money = grid.getChildAt(i).findViewById(R.id.container_money_box);
            if (money != null) {
                money.setSelected(false);
            }
        }
    }

    @Override
    protected void renderItems() {
        // Removing the old children and setting a fresh adapter makes the grid rebuild from the
        // current moneyItems.
        GridView grid = (GridView) findView(R.id.grid_handy_money);
        if (grid != null) {
            grid.removeAllViewsInLayout();
            BaseAdapter adapter = new MoneyGridAdapter();
            grid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bind(FragmentActivity activity) {
        super.bind(activity);
        this.activity = activity;
    }

    @Override
    public int getButtonTextRes() {
        return R.string.action_confirm_pay;
    }

    private class MoneyGridAdapter extends BaseAdapter {
        static final int VIEW_TYPE_ITEM = 0;
        static final int VIEW_TYPE_EDITOR = 1;
        static final int VIEW_TYPE_EXTRA = 2;

        /**
         * One cell per preset plus one for the editor. With 6 presets the count is 7: positions 0
         * to 5 are presets and position 6, equal to moneyItems.size(), is the editor.
         */
        @Override
        public int getCount() {
            return moneyItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < moneyItems.size() ? moneyItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position != moneyItems.size() ? VIEW_TYPE_ITEM : VIEW_TYPE_EDITOR;
        }

        boolean isSelected(int position) {
            // The editor position is never selected. A preset is selected when its amount equals the
            // selected amount.
            return position < moneyItems.size()
                    && getSelectedItem() != null
                    && getPayParams().amount == moneyItems.get(position).handyMoney;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The editor position always yields the single editBox instance, so the same box is
            // kept across rebinds. A recycled preset cell is rebound to its new position and item
            // instead of being rebuilt.
            int viewType = getItemViewType(position);
            View view;
            if (convertView == null) {
                if (viewType == VIEW_TYPE_EDITOR) {
                    view = editBox;
                } else {
                    view = new MoneyItemBox(parent,
                            moneyItems.get(position), position, new MoneyItemBox.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // When handleRestore returns true, the tap is consumed and the amount,
                            // button and editor stay unchanged.
                            if (RechargeManager.getInstance().handleRestore(activity)) {
                                return;
                            }
                            // Deal with the amount of selected items.
                            onMoneySelected(moneyItems.get(index).handyMoney);
                            if (!confirmButton.isEnabled()) {
                                confirmButton.setEnabled(true);
                            }
                            editBox.resetToHint();
                        }
                    });
                }
            } else {
                if (viewType == VIEW_TYPE_ITEM) {
                    ((MoneyItemBox) convertView).bindItem(position, moneyItems.get(position));
                }
                view = convertView;
            }
            if (isSelected(position)) {
                view.findViewById(R.id.container_money_box).setSelected(true);
            }
            return view;
        }
    }

    private class AmountWatcher implements TextWatcher {
        private void showAmountError() {
            confirmButton.setEnabled(false);
            ToastHelper.show(
                    ResourceUtils.getFormattedString(R.string.money_error_formatter,
                            computeMinAmount(),
                            computeMaxAmount()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cases are checked in order. Empty text clears the amount and disables confirm. A
            // leading zero is stripped. A value above the maximum loses its last character.
            // Anything else becomes the amount and is range-checked.
            final String amount = s.toString();
            if (amount.length() == 0) {
                onMoneySelected(0);
                resetSelection();
                editBox.setEquivalent(0, getPayParams().channelCode);
                confirmButton.setEnabled(false);
            } else if (amount.startsWith("0")) {
                // Editing the Editable inside afterTextChanged calls the watcher again with the
                // new text. So "05" becomes "5" and is then handled by the last branch, while a
                // lone "0" becomes empty and also shows the range error.
                s.delete(0, 1);
                if ("0".equals(amount)) {
                    showAmountError();
                }
            } else if (StringUtils.parseIntOr(amount, 0) > computeMaxAmount()) {
                // Drops the last character. For example, with a maximum of 5000, typing "50001"
                // leaves "5000", which the re-triggered watcher then accepts.
                s.delete(s.length() - 1, s.length());
                ToastHelper.show(ResourceUtils.getFormattedString(R.string.money_error_formatter,
                        computeMinAmount(),
                        computeMaxAmount()));
            } else {
                final int input = StringUtils.parseIntOr(amount, 0);
                // onMoneySelected and resetSelection run only when the amount actually changes.
                if (input != getPayParams().amount) {
                    onMoneySelected(input);
                    resetSelection();
                }
                // Update the equivalent whether the value is valid or not.
                editBox.setEquivalent(input, getPayParams().channelCode);

                // The equivalent is shown even for out-of-range values, but confirm is enabled
                // only within the min and max. For example, with a minimum of 10, typing 5
                // disables confirm and shows the range toast.
                if (input < computeMinAmount() || input > computeMaxAmount()) {
                    showAmountError();
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        }
    }
}
