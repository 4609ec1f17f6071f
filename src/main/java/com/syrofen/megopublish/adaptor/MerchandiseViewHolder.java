/*
 * Fills one merchandise row with the image, the title, the in-app price and, when it differs, the
 * previous price, then a buy-now price and a credit value worked out from the user's coins.
 * getDiscountedPrice caps the coins at the store's percentage discount of the price and asks
 * CoinConversionManager to convert them. Both figures are then written from the IConvertCoinsIn
 * callback. Tapping the row adds one unit to the cart and opens it with credits applied, but only
 * when the wallet cart controller class is present.
 */
package com.syrofen.megopublish.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megopublish.R;
import com.syrofen.megopublish.dependency.MegoPublishCart;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.merchandising.callback.IConvertCoinsIn;
import com.syrofen.merchandising.coinsetting.CoinConversionManager;
import com.syrofen.merchandising.utility.MePreference;
import com.syrofen.theme.bean.MecomMainView;

class MerchandiseViewHolder extends RecyclerView.ViewHolder {
    TextView titel, previousprice, coinvalue, buynowprice, mainPrice;
    ImageView imageView;
    LinearLayout parent, discountpricelayour, mainPricelayout;

    public MerchandiseViewHolder(View itemView) {
        super(itemView);
        titel = itemView.findViewById(R.id.titel);
        previousprice = itemView.findViewById(R.id.txt_buy);
        coinvalue = itemView.findViewById(R.id.credit);
        buynowprice = itemView.findViewById(R.id.buyprice);
        imageView = itemView.findViewById(R.id.image);
        parent = itemView.findViewById(R.id.parent);
        mainPricelayout = itemView.findViewById(R.id.mainPricelayout);
        discountpricelayour = itemView.findViewById(R.id.discountpricelayour);
        mainPrice = itemView.findViewById(R.id.mainPrice);
    }

    public void bindData(MecomMainView mecomMainView, Context context, String conin, float coninvalue, String currency_symbol) {
        Utility.makeImageRequest(imageView, null, mecomMainView.imageUrl, context);
        titel.setText(mecomMainView.tittle);
        // The field previousprice receives the current in-app price, while mainPrice receives
        // prevprice.
        previousprice.setText(Utility.getPricewithSymbol(currency_symbol, mecomMainView.currentinappprice));
        mainPrice.setText(Utility.getPricewithSymbol(currency_symbol, mecomMainView.prevprice));
        try {
            double dprevprice = Double.parseDouble(mecomMainView.prevprice);
            double dcurrentprice = Double.parseDouble(mecomMainView.currentinappprice);
            // Equal prices mean there is no discount, so the discount layout is hidden; for
            // example, 99.0 and 99.0 hide it, while 120.0 and 99.0 show it.
            if (dprevprice == dcurrentprice) {
                discountpricelayour.setVisibility(View.GONE);
            } else {
                discountpricelayour.setVisibility(View.VISIBLE);
                mainPrice.setText(Utility.getPricewithSymbol(currency_symbol, mecomMainView.prevprice));
            }

        } catch (Exception e) {
            e.printStackTrace();
            discountpricelayour.setVisibility(View.GONE);
            System.out.println("MerchandiseViewHolder.bindData " + "dgsg " + e.getMessage());
        }
        // Any failure in the coin calculation, such as an unparseable price or stored coin total,
        // is caught here, and the credit and buy-now views are left as they were.
        try {
            getDiscountedPrice(Float.parseFloat(mecomMainView.currentinappprice), context, currency_symbol);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("MerchandiseViewHolder.bindData " + e.getMessage());
        }
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The cart is touched only when Utility.isClassPresent reports the wallet cart
                    // controller class; otherwise the tap does nothing.
                    if (Utility.isClassPresent("com.syrofen.megowallet.MegoCartController")) {
                        MegoPublishCart megoPublishCart = new MegoPublishCart(context);
                        megoPublishCart.opencardForcoinAutoApply(mecomMainView, currency_symbol, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getDiscountedPrice(Float productPrice, Context context, String currency_symbol) {
        CoinConversionManager coinConversionManager = new CoinConversionManager(context);
        // This runs before the total is read from MePreference on the next lines.
        coinConversionManager.getCoinsTotal(context);
        System.out.println("Merchandise.getDiscountedPrice 1 price ");
        int totalCoins = Integer.parseInt(MePreference.getInstance(context).getTotalCoins());
        // The coin cap is the price times the discount percentage over 100, turned into coins by
        // getCoinsByPriceValue; for example, a 200.0 price at 10 percent gives a value of 20.0 to
        // convert.
        int maxcoinsbeapplied = coinConversionManager.getCoinsByPriceValue(productPrice * (coinConversionManager.getPercentageDiscount() / 100f));
        System.out.println("Merchandise.getDiscountedPrice totalcoins " + totalCoins + " maxcoinsbeapplied " + maxcoinsbeapplied);
        // apply no more coins than the discount allows
        int totalcoin = (totalCoins >= maxcoinsbeapplied) ? maxcoinsbeapplied : totalCoins;
        System.out.println("Merchandise.getDiscountedPrice totalcoin " + totalcoin);
        // Only the three-argument callback updates the views; the two-argument one just logs the
        // code and status.
        coinConversionManager.setCoinsConvertIntoPrice(totalcoin, new IConvertCoinsIn() {
            @Override
            public void convertResult(int code, int status) {
                System.out.println("Merchandise.convertResult int i " + code + " and " + status);
            }

            @Override
            public void convertResult(int coinsInPrice, int status, int coinsPerUnit) {

                System.out.println("Merchandise.convertResult main price " + String.valueOf(productPrice) + " var one " + coinsInPrice + " var two " + status + " var three " + coinsPerUnit);
                // The credit shown is coinsPerUnit times coinsInPrice. The buy-now price subtracts
                // coinsInPrice directly, e.g. 200.0 and 15 show as 185.0.
                coinvalue.setText(String.valueOf(coinsPerUnit * coinsInPrice));

                buynowprice.setText(Utility.getPricewithSymbol(currency_symbol, String.valueOf(productPrice - coinsInPrice)));
            }
        });
    }
}
