/*
 * Reformats a card field in afterTextChanged. It keeps only the digits, puts a dash before every
 * fourth digit after the first group, writes the result back only if it differs, then passes the
 * field's final text to the listener. The formatting flag blocks the nested callback that the
 * write-back itself triggers.
 */
package com.syrofen.megowallet.slave.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a card number in fours with dashes as it is typed ("4111-1111-1111-1111") and tells the
 * listener the new text.
 */
public class CreditCardTextWatcher implements TextWatcher {

    /** Told the card field's text after each change. */
    public interface TextWatcherListener {
        void onTextChanged(EditText editText, String text);
    }

    private final EditText editText;
    private final TextWatcherListener listener;
    /**
     * True only while afterTextChanged rewrites the text; the nested call this causes returns at
     * once, so neither the formatting nor the listener runs twice.
     */
    private boolean formatting;

    public CreditCardTextWatcher(EditText editText, TextWatcherListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        formatting = true;
        String digits = editable.toString().replaceAll("[^0-9]", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Digits "4111111" give "4111-111": a dash goes before indexes 4, 8, 12 and so on.
            if (i > 0 && i % 4 == 0) {
                grouped.append('-');
            }
            grouped.append(digits.charAt(i));
        }
        // Text that already matches is left alone, which also keeps the cursor where the user put
        // it.
        if (!grouped.toString().equals(editable.toString())) {
            editable.replace(0, editable.length(), grouped.toString());
        }
        formatting = false;
        // The listener gets the dashed text, and it may be null.
        if (listener != null) {
            listener.onTextChanged(editText, editable.toString());
        }
    }
}
