package com.syrofen.megowallet.slave.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.util.regex.Pattern;

/**
 * The card number field: groups the digits as they are typed and tells the card's network from
 * its first digits.
 */
public class CreditCardEditText extends AppCompatEditText {

    private static final String[] TYPES = {"Visa", "MasterCard", "Amex", "Discover", "RuPay"};
    private static final Pattern[] PATTERNS = {
            Pattern.compile("^4\\d*"),
            Pattern.compile("^(5[1-5]|2[2-7])\\d*"),
            Pattern.compile("^3[47]\\d*"),
            Pattern.compile("^6(011|5)\\d*"),
            Pattern.compile("^(60|81|82|508)\\d*")};

    public CreditCardEditText(Context context) {
        super(context);
    }

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts grouping the digits; the listener hears every change. */
    public void getEditTextListener(CreditCardTextWatcher.TextWatcherListener listener) {
        addTextChangedListener(new CreditCardTextWatcher(this, listener));
    }

    /**
     * Stores the network the digits belong to as the card type ("" when none matches) and shows
     * the card mark while one does.
     */
    public void matchRegexPatternsWithText2(CartPrefrence prefrence, String digits, ImageView cardType) {
        String type = "";
        for (int i = 0; i < PATTERNS.length; i++) {
            if (PATTERNS[i].matcher(digits).matches()) {
                type = TYPES[i];
                break;
            }
        }
        prefrence.setCardType(type);
        if (cardType != null) {
            if (type.isEmpty()) {
                cardType.setVisibility(View.INVISIBLE);
            } else {
                cardType.setImageResource(R.drawable.creditcardnew);
                cardType.setContentDescription(type);
                cardType.setVisibility(View.VISIBLE);
            }
        }
    }
}
