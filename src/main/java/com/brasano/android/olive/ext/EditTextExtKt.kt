/*
 * Attaches text-change listeners to an EditText, either a MyTextWatcher set up by a block or a
 * callback run only after each change.
 */
package com.brasano.android.olive.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Each call registers another watcher. Earlier ones stay attached.
 */
inline fun EditText.configureTextWatcher(block: MyTextWatcher.() -> Unit) {
    val myWatcher = MyTextWatcher()
    myWatcher.block()
    this.addTextChangedListener(myWatcher)
}

fun EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // If s is null, toString yields the text "null".
            afterTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
