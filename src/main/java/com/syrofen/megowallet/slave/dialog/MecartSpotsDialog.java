package com.syrofen.megowallet.slave.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.syrofen.megowallet.R;

/**
 * The cart's "please wait" dialog: a spinner with a message, which the back key can't cancel.
 */
public class MecartSpotsDialog extends Dialog {

    private final String message;

    private MecartSpotsDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mecart_spots_dialog);
        ((TextView) findViewById(R.id.spots_message)).setText(message);
        setCancelable(false);
    }

    /** Builds and shows the dialog with the message. */
    public static MecartSpotsDialog startProgressDialog(Context context, String message) {
        MecartSpotsDialog dialog = new MecartSpotsDialog(context, message);
        dialog.show();
        return dialog;
    }
}
