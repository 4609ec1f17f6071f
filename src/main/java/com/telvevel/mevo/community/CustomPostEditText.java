/*
 * An EditText that hides the soft keyboard itself when Back is pressed while an input method is
 * showing. The key event is still passed to the superclass, so normal Back handling goes on.
 */
package com.telvevel.mevo.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CustomPostEditText extends EditText {
    Context context;

    public CustomPostEditText(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("<<<< back on custom post edittext");
            // User has pressed Back key. So hide the keyboard
            InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The key action is not checked, so this runs for both the down and the up event of
            // Back; flags 0 hides the keyboard however it was shown.
            mgr.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
