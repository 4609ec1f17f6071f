/*
 * Shows a titled confirmation dialog from the cart_dialog layout and reports the user's choice
 * through CustomDialogListener. The constructor only stores the texts and the listener. onCreate
 * inflates the layout, fills the views and wires both buttons, and each button dismisses the
 * dialog before it calls the listener.
 */
package com.syrofen.megowallet.slave.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrofen.megowallet.R;

/**
 * The cart's yes/no question: a title, an optional message, OK and Cancel.
 */
public class CartDialog extends Dialog {

    public static final int DIALOG_CART = 1;

    /** Told which button closed the dialog. */
    public interface CustomDialogListener {
        /**
         * Receives the dialog's title as value, not any text the user typed.
         */
        void onClickOk(String value);

        void onClickCancel();
    }

    private final String title;
    private final String message;
    private final CustomDialogListener listener;

    public CartDialog(Context context, int theme, String title, String message, CustomDialogListener listener, int type) {
        super(context, theme);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_dialog);
        ((TextView) findViewById(R.id.cart_dialog_title)).setText(title);
        TextView text = findViewById(R.id.cart_dialog_message);
        text.setText(message);
        // A null or empty message hides the message view, so a title-only dialog leaves no blank
        // gap.
        text.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.cart_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed when the listener runs, so
                // the listener can open another dialog or leave the screen.
                dismiss();
                listener.onClickOk(title);
            }
        });
        findViewById(R.id.cart_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClickCancel();
            }
        });
    }
}
