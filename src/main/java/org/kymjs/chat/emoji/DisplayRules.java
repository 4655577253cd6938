package org.kymjs.chat.emoji;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Editing rules of the chat input.
 */
public class DisplayRules {

    /**
     * Deletes what stands before the cursor as the delete key would (a whole emoji, a selection).
     */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }
}
