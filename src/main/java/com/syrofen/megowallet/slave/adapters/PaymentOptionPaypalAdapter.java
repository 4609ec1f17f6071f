/*
 * Shows a list of payment gateway names as single-choice rows in a RecyclerView, each with a logo
 * or text label and a checkbox tagged with the gateway's display name. Tapping a row runs
 * setCheckBoxes, which clears the other choices on the hosting PaymentOptionNew screen, enables or
 * greys its Continue button, and toggles this row while unchecking the one chosen before. Choosing
 * COD, outside booking items and pickup mode, opens a pincode panel in that row whose button calls
 * the COD availability service and redraws the panel from the reply. The context must be a
 * PaymentOptionNew activity for these screen calls to work. The host reads the choice through
 * getCheckBoxWalletClicked and clears it through uncheckGateways.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.incoming.CODAvailabilityResponse;
import com.syrofen.megowallet.slave.rest.incoming.PaymentGatewayResponse;
import com.syrofen.megowallet.slave.rest.outgoing.CODAvailabilityRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class PaymentOptionPaypalAdapter extends
        RecyclerView.Adapter<PaymentOptionPaypalAdapter.PaymentOptionPaypalViewHolder> {
    /**
     * Pincode panel of the COD row last opened by setCheckBoxes; each later selection hides it
     * before deciding whether to open one again.
     */
    public LinearLayout codLinearCheckAvailabilty;
    /**
     * One-shot flag: when true, the first row bound is selected automatically, and then the flag
     * is cleared.
     */
    boolean isautoClicked = false;
    /**
     * COD availability passed to the second constructor (false with the first); it decides the
     * initial panel state and Continue color when COD is chosen, and pincode checks do not change
     * it.
     */
    boolean isCoDAvaiable;
    private ArrayList<String> walletData;
    private Context context;
    private PaymentGatewayResponse paymentGatewayResponse;
    /**
     * The checkbox last toggled by setCheckBoxes and, with previousSelectedState, whether it is
     * now checked; together they hold the adapter's current choice.
     */
    private CheckBox previousCheckBoxClicked;
    private boolean previousSelectedState;

    private boolean shouldIncludeCreditCard;

    /**
     * The list is the response's own wallet_data, so removing the first "stripe" entry (any case)
     * changes the response too. The break ends the for-each right after the removal, since
     * continuing with the changed list may throw ConcurrentModificationException.
     */
    public PaymentOptionPaypalAdapter(Context ctx, PaymentGatewayResponse paymentGatewayResponse) {
        context = ctx;
        this.paymentGatewayResponse = paymentGatewayResponse;
        this.walletData = paymentGatewayResponse.wallet_data;
        for (String wallet : this.walletData) {
            if (wallet.equalsIgnoreCase("stripe")) {
                this.walletData.remove(wallet);
                break;
            }
        }
    }

    /**
     * Takes the wallet list as given, without stripe filtering, and leaves paymentGatewayResponse
     * null.
     */
    public PaymentOptionPaypalAdapter(Context ctx, ArrayList<String> wallet, boolean shouldIncludeCreditCard, boolean isCodAvailable, boolean isAutoClick) {
        context = ctx;
        walletData = wallet;
        isautoClicked = isAutoClick;
        this.shouldIncludeCreditCard = shouldIncludeCreditCard;
        isCoDAvaiable = isCodAvailable;

    }


    /**
     * Does nothing unless a checkbox is currently checked; afterwards the next tap on any row
     * starts a fresh selection.
     */
    public void uncheckGateways() {
        if (previousCheckBoxClicked != null && previousSelectedState) {
            previousCheckBoxClicked.setChecked(false);
            previousSelectedState = false;
            previousCheckBoxClicked = null;
        }
    }

    /**
     * Returns the checked gateway checkbox, whose tag holds a name such as "Paypal" or "COD", or
     * null when nothing is chosen or the last tap unchecked the row.
     */
    public CheckBox getCheckBoxWalletClicked() {
        if (previousSelectedState && previousCheckBoxClicked != null)
            return previousCheckBoxClicked;
        else {
            return null;
        }
    }

    @Override
    public PaymentOptionPaypalViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_paypal_row,
                parent, false);

        return new PaymentOptionPaypalViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final PaymentOptionPaypalViewHolder holder, final int position) {
        // The divider under the last row is hidden; because holders are recycled, the else branch
        // restores it for every other row.
        if (position == walletData.size() - 1) {

            holder.line.setVisibility(View.GONE);
        } else {

            holder.line.setVisibility(View.VISIBLE);
        }
        // Rows whose name fails isNotNull get no visuals, tag or click listener. Names are matched
        // case-insensitively, and a name outside the six handled keeps whatever views and tag a
        // recycled holder already had.
        if (MeCartUtill.isNotNull(walletData.get(position))) {

            if (walletData.get(position).equalsIgnoreCase("paypal")) {
                holder.titleNew.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.new_paypal);
                holder.title.setVisibility(View.VISIBLE);
                holder.iconWallet.setVisibility(View.VISIBLE);
                holder.checkBox.setTag("Paypal");

            } else if (walletData.get(position).equalsIgnoreCase("paytm")) {

                holder.titleNew.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.new_paytm);
                holder.title.setVisibility(View.VISIBLE);
                holder.iconWallet.setVisibility(View.VISIBLE);
                holder.checkBox.setTag("Paytm");
            } else if (walletData.get(position).equalsIgnoreCase("razorpay")) {
                holder.titleNew.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.rzp_name_logo);
                holder.title.setVisibility(View.VISIBLE);
                holder.iconWallet.setVisibility(View.VISIBLE);
                holder.checkBox.setTag("Razorpay");
            } else if (walletData.get(position).equalsIgnoreCase("Credit Card")) {
                holder.titleNew.setVisibility(View.VISIBLE);
                holder.titleNew.setText("Credit Card");
                Drawable drawable = context.getResources().getDrawable(R.drawable.creditcardnew);
                holder.titleNew.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.imageView.setImageDrawable(null);
                holder.title.setText("");
                holder.title.setVisibility(View.GONE);
                holder.iconWallet.setVisibility(View.GONE);
                holder.iconWallet.setImageDrawable(null);
                holder.checkBox.setTag("Credit Card");
            } else if (walletData.get(position).equalsIgnoreCase("cod")) {
                holder.titleNew.setVisibility(View.VISIBLE);
                holder.titleNew.setText("COD");

                Drawable drawable = context.getResources().getDrawable(R.drawable.cod);
                holder.titleNew.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.imageView.setImageDrawable(null);
                holder.title.setVisibility(View.GONE);
                holder.title.setText("");
                holder.iconWallet.setVisibility(View.GONE);
                holder.iconWallet.setImageDrawable(null);
                holder.checkBox.setTag("COD");
            } else if (walletData.get(position).equalsIgnoreCase("payu")) {
                holder.titleNew.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.pay_u);
                holder.iconWallet.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.checkBox.setTag("PayU");
            }
            // A tap anywhere in the row layout routes to setCheckBoxes with this holder.
            holder.rootLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCheckBoxes(holder);
                }
            });
            // When auto-click is set, only the first bind selects the row and asks the activity to
            // check product availability. This cast is outside any try block.
            if (isautoClicked) {
                isautoClicked = false;
                setCheckBoxes(holder);
                ((PaymentOptionNew) context).checkProductAvailbility();

            }
        }
    }

    /**
     * Updates the host screen for the chosen gateway first, then toggles the checkbox, so the
     * toggle still runs when the screen calls throw.
     */
    private void setCheckBoxes(PaymentOptionPaypalViewHolder holder) {
        CheckBox checkBox = holder.checkBox;
        // Hides the COD panel from an earlier selection before deciding whether this selection
        // needs it.
        if (codLinearCheckAvailabilty != null) {
            codLinearCheckAvailabilty.setVisibility(View.GONE);
        }
        // Exceptions here, such as a context that is not PaymentOptionNew or a null tag reaching
        // the COD test, are only logged.
        try {
            ((PaymentOptionNew) context).uncheckSavedCards();
            ((PaymentOptionNew) context).unCheckStripeOption();
            // Continue gets the theme color and is enabled for item type BOOKING_ITEMS_NEW, for
            // pickup mode, or for any gateway other than COD; only COD outside those modes opens
            // the pincode panel.
            if ((MeCartUtill.isNotNull(CartPrefrence.getInstance(context).getItemType()) && CartPrefrence.getInstance(context).getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) || CartPrefrence.getInstance(context).isPickUpMode() || !((String) checkBox.getTag()).equalsIgnoreCase("COD")) {
                ((PaymentOptionNew) context).setContinueBackGroundColor(CartPrefrence.getInstance(context).getThemeColor(), true);
            } else {
                // Remembered so that the next selection hides this panel.
                codLinearCheckAvailabilty = holder.linearCheckAvailability;
                openCODOptions(holder);
                // Greyed to "#d2d2d2" and disabled when COD was marked unavailable, matching what
                // openCODOptions already set through the status method.
                if (!isCoDAvaiable) {
                    ((PaymentOptionNew) context).setContinueBackGroundColor("#d2d2d2", false);
                } else {
                    ((PaymentOptionNew) context).setContinueBackGroundColor(CartPrefrence.getInstance(context).getThemeColor(), true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("PaymentOptionPaypalAdapter.setCheckBoxe ex " + ex);
        }

        // A different box was checked before: for example, with Paypal chosen, tapping Paytm
        // unchecks Paypal, checks Paytm and sets the state to true.
        if (previousCheckBoxClicked != checkBox && previousCheckBoxClicked != null) {
            previousCheckBoxClicked.setChecked(false);
            previousCheckBoxClicked = checkBox;
            previousCheckBoxClicked.setChecked(true);
            previousSelectedState = true;
        } else {
            // Same box as before, or none yet: the row toggles. Tapping Paytm twice checks it,
            // then finds previousSelectedState true and unchecks it, so getCheckBoxWalletClicked
            // returns null.
            previousCheckBoxClicked = checkBox;
            if (previousSelectedState) {
                previousCheckBoxClicked.setChecked(false);
                previousSelectedState = false;

            } else {
                previousCheckBoxClicked.setChecked(true);
                previousSelectedState = true;
            }
        }

    }

    /**
     * Resets the row's COD panel to a neutral grey state, fills the field with the pincode saved
     * in CartPrefrence, then shows the status given by isCoDAvaiable. The submit button is wired
     * to checkAvailability each time the panel opens.
     */
    private void openCODOptions(final PaymentOptionPaypalViewHolder holder) {
        holder.linearCheckAvailability.setVisibility(View.VISIBLE);
        holder.pinCodeBg.setBackgroundColor(Color.parseColor("#cfc9c9"));
        holder.pinCode.setText("");
        holder.submitPincode.setBackground(MeCartUtill.initThemeDrawable(context, CartPrefrence.getInstance(context).getThemeColor(), context.getResources().getDimension(R.dimen.size_6)));
        holder.submitPincode.setText("Check");
        holder.useAnotherPincode.setVisibility(View.GONE);
        holder.pinCodeStatusText.setVisibility(View.GONE);
        holder.pinCodeStatusImg.setVisibility(View.GONE);
        holder.pinCode.setText(CartPrefrence.getInstance(context).getSPinCode());
        if (isCoDAvaiable)
            showCODAvailable(holder);
        else
            showCODNotAvailable(holder);
        holder.submitPincode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAvailability(holder);
            }
        });
    }

    private void checkAvailability(final PaymentOptionPaypalViewHolder holder) {
        // Only the length is checked: "56001" is rejected with a toast and no request, while any
        // text of exactly six characters is sent.
        if (holder.pinCode.getText().toString().length() != 6) {
            Toast.makeText(context, "Please enter a valid pincode ", Toast.LENGTH_SHORT).show();
        } else {

            // The reply arrives through Response; a null body, a false isCodAvailable and the
            // error callback all show the unavailable state. The result changes only this holder's
            // views and the Continue button.
            new RestApiController(context, new Response() {
                @Override
                public void onResponseObtained(Object o, int i, boolean b) {
                    if (o != null) {
                        // The body is read as JSON text through toString and mapped onto
                        // CODAvailabilityResponse by Gson.
                        CODAvailabilityResponse codAvailabilityResponse = new Gson().fromJson(o.toString(), CODAvailabilityResponse.class);
                        if (codAvailabilityResponse.isCodAvailable) {
                            showCODAvailable(holder);
                        } else {
                            showCODNotAvailable(holder);
                        }
                    } else {
                        showCODNotAvailable(holder);
                    }

                }

                @Override
                public void onErrorObtained(String s, int i) {
                    showCODNotAvailable(holder);
                }
            }, 5, true).checkCODAvailbilty(new CODAvailabilityRequest(context, holder.pinCode.getText().toString()));
        }

    }

    /**
     * Both result states relabel the submit button "Change" and enable or grey out Continue.
     */
    private void showCODAvailable(PaymentOptionPaypalViewHolder holder) {
        holder.pinCodeStatusImg.setVisibility(View.VISIBLE);
        holder.pinCodeStatusText.setVisibility(View.VISIBLE);
        holder.submitPincode.setText("Change");
        holder.pinCodeBg.setBackgroundColor(Color.parseColor("#cfc9c9"));
        Drawable availableCOD = context.getResources().getDrawable(R.drawable.available_cod);
        holder.pinCodeStatusImg.setCompoundDrawablesWithIntrinsicBounds(availableCOD,
                null, null, null);
        holder.pinCodeStatusText.setText("Available");
        holder.useAnotherPincode.setVisibility(View.GONE);
        ((PaymentOptionNew) context).setContinueBackGroundColor(CartPrefrence.getInstance(context).getThemeColor(), true);

    }

    /**
     * Counterpart of showCODAvailable for a refusal: red field background, cross icon, the
     * use-another-pincode hint shown, and Continue greyed and disabled.
     */
    private void showCODNotAvailable(PaymentOptionPaypalViewHolder holder) {
        holder.pinCodeStatusImg.setVisibility(View.VISIBLE);
        holder.pinCodeStatusText.setVisibility(View.VISIBLE);
        holder.submitPincode.setText("Change");
        holder.pinCodeBg.setBackgroundColor(Color.parseColor("#ff5637"));
        Drawable availableCOD = context.getResources().getDrawable(R.drawable.cross_cod);
        holder.pinCodeStatusImg.setCompoundDrawablesWithIntrinsicBounds(availableCOD,
                null, null, null);
        holder.pinCodeStatusText.setText("Unavailable");
        holder.useAnotherPincode.setVisibility(View.VISIBLE);
        ((PaymentOptionNew) context).setContinueBackGroundColor("#d2d2d2", false);
    }

    @Override
    public int getItemCount() {
        // One row per entry of walletData, after any stripe removal done by the first constructor.
        return walletData.size();
    }

    /**
     * Looks up each row's views once; pinCodeStatusImg is a TextView whose status icon is set as a
     * left compound drawable.
     */
    public class PaymentOptionPaypalViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, iconWallet;
        public CheckBox checkBox;
        public TextView title;
        public View line;
        public TextView titleNew;
        public RelativeLayout rootLayout;
        LinearLayout linearCheckAvailability, pinCodeBg;
        TextView submitPincode, useAnotherPincode, pinCodeStatusImg, pinCodeStatusText;
        EditText pinCode;

        public PaymentOptionPaypalViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            iconWallet = (ImageView) itemView.findViewById(R.id.iconWallet);
            title = (TextView) itemView.findViewById(R.id.text);
            titleNew = (TextView) itemView.findViewById(R.id.newtext);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLayout);

            line = itemView.findViewById(R.id.line);
            linearCheckAvailability = (LinearLayout) itemView.findViewById(R.id.checkcodavailablity);
            submitPincode = (TextView) itemView.findViewById(R.id.submit_pincode);
            pinCodeStatusImg = (TextView) itemView.findViewById(R.id.status_pincode_image);
            pinCodeStatusText = (TextView) itemView.findViewById(R.id.status_pincode_text);
            useAnotherPincode = (TextView) itemView.findViewById(R.id.useother);
            pinCode = (EditText) itemView.findViewById(R.id.ed_pincode);
            pinCodeBg = (LinearLayout) itemView.findViewById(R.id.ed_background);

        }
    }
}
