/*
 * Gson-filled result of the taxation request. It holds the price totals, the applied tax rows, the
 * availability of each item, the store status and the order's transaction id.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of the "getProductTaxes" action: the cart's totals, charges and taxes, the order transaction id and the items' availability.
 */
public class TaxationResponse {

    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("transactionId")
    public String transactionId;

    @Expose
    @SerializedName("totalPriceWithoutDiscount")
    public double totalPriceWithoutDiscount;

    @Expose
    @SerializedName("totalDealDiscountPrice")
    public double totalDealDiscountPrice;

    /**
     * The coupon, delivery and packing totals come as text, unlike the double totals, so a caller
     * must parse them before adding.
     */
    @Expose
    @SerializedName("totalCouponDiscount")
    public String totalCouponDiscount;

    @Expose
    @SerializedName("totalTaxApplied")
    public double totalTaxApplied;

    @Expose
    @SerializedName("totalDeliveryCharge")
    public String totalDeliveryCharge;

    @Expose
    @SerializedName("totalPackingCharge")
    public String totalPackingCharge;

    @Expose
    @SerializedName("totalestimates")
    public double totalestimates;

    @Expose
    @SerializedName("taxes")
    public ArrayList<TaxeNew> taxes;

    /**
     * Each entry gives is_available as a string, so a check compares text such as "false" rather
     * than a boolean.
     */
    @Expose
    @SerializedName("productAvailability")
    public ArrayList<ProductAvailabilty> productAvailability;

    @Expose
    @SerializedName("store_status")
    public String store_status;

    @Expose
    @SerializedName("user_time")
    public String user_time;

    /**
     * Held as text, so any numeric comparison needs parsing first.
     */
    @Expose
    @SerializedName("previous_order_count")
    public String previous_order_count;
}
