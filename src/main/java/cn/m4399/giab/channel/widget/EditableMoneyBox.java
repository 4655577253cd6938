/*
 * Custom-amount box in the money grid. Tapping it focuses the inner EditText and toggles the
 * keyboard. Gaining focus clears the old text and switches from the hint view to the editor.
 * Losing focus switches back, unless text remains. Text changes go to the caller's TextWatcher,
 * and focus changes reach the caller's listener after the box has updated its own state.
 * resetToHint returns the box to its hint state.
 */
package cn.m4399.giab.channel.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.m4399.giab.PriceCalculator;
import cn.m4399.giab.R;
import cn.m4399.giab.UiUtils;

/**
 * Money box is editable.
 *
 * 可编辑金额盒子。
 */
public class EditableMoneyBox extends LinearLayout {
    /**
     * Set only by the three-argument constructor.
     */
    private EditText editor;

    public EditableMoneyBox(Context context) {
        super(context);
    }

    public EditableMoneyBox(Context context, final View.OnFocusChangeListener focusListener,
                            TextWatcher watcher) {
        super(context);
        UiUtils.createThemedInflater(context).inflate(R.layout.money_item_editable, this);

        editor = (EditText) findViewById(R.id.money_item_editor);
        // The clear on focus also reaches this watcher, as an empty text.
        editor.addTextChangedListener(watcher);

        findViewById(R.id.container_editable_money_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setFocusable(true);
                // Focus is requested before the keyboard toggle, so input goes to the editor.
                editor.requestFocus();
                KeyboardUtils.showKeyboard(getContext());
            }
        });

        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // drop the old text beginning editing.
                if (hasFocus) {
                    // Each time the box gains focus, the previous amount is dropped.
                    editor.setText("");
                }
                // The box updates its own state first, so the listener sees it already in its
                // editing or idle state.
                setEditing(hasFocus);

                // dispatch the event.
                //
                // 事件分发。
                focusListener.onFocusChange(v, hasFocus);
            }
        });
    }

    public void setEquivalent(int handyMoney, String equivalent) {
        TextView text = findViewById(R.id.tv_equal_currency);
        PriceCalculator price = new PriceCalculator();
        text.setText(price.getPriceText((float) handyMoney, equivalent));
    }

    public void resetToHint() {
        ((LinearLayout) findViewById(R.id.container_money_item_editor)).setVisibility(GONE);
        ((LinearLayout) findViewById(R.id.container_money_item_hint)).setVisibility(VISIBLE);
        View v = (RelativeLayout) findViewById(R.id.container_editable_money_box);
        v.requestFocus();
        v.setSelected(false);
    }

    private void setEditing(boolean editing) {
        RelativeLayout box = (RelativeLayout) findViewById(R.id.container_editable_money_box);
        box.setSelected(editing);

        // This local editor is the editor container layout and hides the EditText field, which is
        // reached as this.editor.
        LinearLayout editor = (LinearLayout) findViewById(R.id.container_money_item_editor);
        LinearLayout hint = (LinearLayout) findViewById(R.id.container_money_item_hint);

        // Toggle rendering for editor and hint.
        //
        // 切换编辑态及 UI。
        if (editing) {
            hint.setVisibility(GONE);
            editor.setVisibility(VISIBLE);
            this.editor.setCursorVisible(true);
        } else {
            // With empty text the hint comes back. With text, for example after typing 50 and
            // tapping away, the editor stays visible and the box is selected again.
            if (this.editor.length() == 0) {
                hint.setVisibility(VISIBLE);
                editor.setVisibility(GONE);
            } else {
                // Keep the box selected while it holds text.
                box.setSelected(true);
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden on every focus loss, using the EditText's window token.
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(this.editor.getWindowToken(), 0);
            }
        }
    }
}
