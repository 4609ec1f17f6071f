/*
 * Wraps one private SharedPreferences file with typed getters and setters, one key per value. Each
 * getter supplies its own default when the key is missing. Each setter writes a single key with
 * apply(), which updates memory at once and writes to disk in the background. Callers mostly use
 * the shared instance from getInstance, and the outgoing request bodies read from it when
 * constructed, so values must be saved before such a body is built. Writes made through separate
 * setters are separate edits, not one atomic change.
 */
package com.syrofen.megowallet.slave.utillity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cart's preferences: the store and currency the cart works in, the checkout in progress
 * (address, gateway, coupon, coins, totals, order ids) and the theme the cart screens use. "NA"
 * marks a cleared value (see MeCartUtill.isNotNull).
 */
public class CartPrefrence {

    /**
     * Name of the preferences file; renaming it would make every value start again from its
     * default.
     */
    private static final String PREFERENCE = "cart_prefrence";
    /**
     * Shared instance, created lazily on the first getInstance call and kept for the life of the
     * process.
     */
    private static CartPrefrence instance;
    private final SharedPreferences preferences;

    public CartPrefrence(Context context) {
        // The application context is used so the stored object does not hold on to the Activity or
        // Service passed in; a second instance made with the public constructor reads and writes
        // the same file.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and create two instances;
     * later calls return the first instance whatever context they pass.
     */
    public static synchronized CartPrefrence getInstance(Context context) {
        if (instance == null) {
            instance = new CartPrefrence(context);
        }
        return instance;
    }

    public String getAppDetail() {
        return preferences.getString("app_detail", "");
    }

    public void setAppDetail(String value) {
        preferences.edit().putString("app_detail", value).apply();
    }

    public String getCurrencySymbol() {
        return preferences.getString("currency_symbol", "");
    }

    public void setCurrencySymbol(String value) {
        preferences.edit().putString("currency_symbol", value).apply();
    }

    public String getCurrencyType() {
        return preferences.getString("currency_type", "");
    }

    public void setCurrencyType(String value) {
        preferences.edit().putString("currency_type", value).apply();
    }

    /**
     * Defaults to an empty string when unset, unlike the delivery store id below, which defaults
     * to "NA"; request bodies send whichever value is stored.
     */
    public String getStoreId() {
        return preferences.getString("store_id", "");
    }

    public void setStoreId(String value) {
        preferences.edit().putString("store_id", value).apply();
    }

    public String getDeliveryStoreId() {
        return preferences.getString("delivery_store_id", "NA");
    }

    public void setDeliveryStoreId(String value) {
        preferences.edit().putString("delivery_store_id", value).apply();
    }

    public void setCustomerCareNo(String value) {
        preferences.edit().putString("customer_care_no", value).apply();
    }

    /**
     * Read by SendPaymentMailReq as the address to mail; empty when unset.
     */
    public String getEmail() {
        return preferences.getString("email", "");
    }

    public void setEmail(String value) {
        preferences.edit().putString("email", value).apply();
    }

    public String getSCustPhNo() {
        return preferences.getString("s_cust_ph_no", "");
    }

    public void setSCustPhNo(String value) {
        preferences.edit().putString("s_cust_ph_no", value).apply();
    }

    /**
     * The shipping name, address, city and state setters have their getters further down, under
     * the same keys.
     */
    public void setSCustName(String value) {
        preferences.edit().putString("s_cust_name", value).apply();
    }

    public void setSAddress(String value) {
        preferences.edit().putString("s_address", value).apply();
    }

    public void setSCity(String value) {
        preferences.edit().putString("s_city", value).apply();
    }

    public void setSState(String value) {
        preferences.edit().putString("s_state", value).apply();
    }

    public String getSPinCode() {
        return preferences.getString("s_pin_code", "");
    }

    public void setSPinCode(String value) {
        preferences.edit().putString("s_pin_code", value).apply();
    }

    /**
     * Billing pin code, city and state, and the country, are likewise read back by getters further
     * down under the same keys.
     */
    public void setBPinCode(String value) {
        preferences.edit().putString("b_pin_code", value).apply();
    }

    public void setBCity(String value) {
        preferences.edit().putString("b_city", value).apply();
    }

    public void setBState(String value) {
        preferences.edit().putString("b_state", value).apply();
    }

    public void setCountry(String value) {
        preferences.edit().putString("country", value).apply();
    }

    /**
     * Coordinates are stored as text, so callers parse them; an unset value is an empty string,
     * which Double.parseDouble rejects with NumberFormatException.
     */
    public String getShippingLat() {
        return preferences.getString("shipping_lat", "");
    }

    public void setShippingLat(String value) {
        preferences.edit().putString("shipping_lat", value).apply();
    }

    public String getShippingLng() {
        return preferences.getString("shipping_lng", "");
    }

    public void setShippingLng(String value) {
        preferences.edit().putString("shipping_lng", value).apply();
    }

    public String getShippingLocality() {
        return preferences.getString("shipping_locality", "");
    }

    public void setShippingLocality(String value) {
        preferences.edit().putString("shipping_locality", value).apply();
    }

    public String getShippingLandmark() {
        return preferences.getString("shipping_landmark", "");
    }

    public void setShippingLandmark(String value) {
        preferences.edit().putString("shipping_landmark", value).apply();
    }

    public String getStoreLat() {
        return preferences.getString("store_lat", "");
    }

    public void setStoreLat(String value) {
        preferences.edit().putString("store_lat", value).apply();
    }

    public String getStoreLng() {
        return preferences.getString("store_lng", "");
    }

    public void setStoreLng(String value) {
        preferences.edit().putString("store_lng", value).apply();
    }

    /**
     * Falls back to a fixed grey hex colour when no theme colour has been saved, so an unset value
     * still parses as a colour.
     */
    public String getThemeColor() {
        return preferences.getString("theme_color", "#666666");
    }

    public void setThemeColor(String value) {
        preferences.edit().putString("theme_color", value).apply();
    }

    public String getItemType() {
        return preferences.getString("item_type", "");
    }

    public void setItemType(String value) {
        preferences.edit().putString("item_type", value).apply();
    }

    /**
     * The item mode that ProductAvailabilityReq passes to CartDBNew.fetchWholeCartByMode to pick
     * which cart lines it reports; empty when unset.
     */
    public String getItemModeType() {
        return preferences.getString("item_mode_type", "");
    }

    public void setItemModeType(String value) {
        preferences.edit().putString("item_mode_type", value).apply();
    }

    /**
     * Defaults to "NA", the cleared marker; the boolean under "item_cube_id_status" is stored
     * independently of this string.
     */
    public String getItemCubeId() {
        return preferences.getString("item_cube_id", "NA");
    }

    public void setItemCubeId(String value) {
        preferences.edit().putString("item_cube_id", value).apply();
    }

    /**
     * Read by GatewaySuccessReq and "NA" when unset; this key is separate from
     * "gateway_type_payu", which backs getGatWayTypePayU.
     */
    public String getGateWayType() {
        return preferences.getString("gateway_type", "NA");
    }

    public void setGateWayType(String value) {
        preferences.edit().putString("gateway_type", value).apply();
    }

    /**
     * RemoveCoupon sends this value as the code to drop; it is a different key from getCouponCode
     * further down, so the two can hold different codes.
     */
    public String getPromoCode() {
        return preferences.getString("promo_code", "NA");
    }

    public void setPromoCode(String value) {
        preferences.edit().putString("promo_code", value).apply();
    }

    /**
     * Coins to redeem, kept as text; "NA" when unset rather than "0", so parsing it as a number
     * without a check throws.
     */
    public String getRedeemCoin() {
        return preferences.getString("redeem_coin", "NA");
    }

    public void setRedeemCoin(String value) {
        preferences.edit().putString("redeem_coin", value).apply();
    }

    public String getClientOrderId() {
        return preferences.getString("client_order_id", "NA");
    }

    public void setClientOrderId(String value) {
        preferences.edit().putString("client_order_id", value).apply();
    }

    public void setPaymentType(String value) {
        preferences.edit().putString("payment_type", value).apply();
    }

    public void setBookingUpdateResponse(String value) {
        preferences.edit().putString("booking_update_response", value).apply();
    }

    public void setBookingTime(String value) {
        preferences.edit().putString("booking_time", value).apply();
    }

    public void setBookingDate(String value) {
        preferences.edit().putString("booking_date", value).apply();
    }

    /**
     * Totals default to "0", not "NA", so an unset total parses as zero.
     */
    public String getTotalPayU() {
        return preferences.getString("total_payu", "0");
    }

    public void setTotalPayU(String value) {
        preferences.edit().putString("total_payu", value).apply();
    }

    public String getTotalCartAmount() {
        return preferences.getString("total_cart_amount", "0");
    }

    public void setTotalCartAmount(String value) {
        preferences.edit().putString("total_cart_amount", value).apply();
    }

    /**
     * The order id PurchaseProductRequest sends; "NA" until an order id has been saved here.
     */
    public String getFinalOrderId() {
        return preferences.getString("final_order_id", "NA");
    }

    public void setFinalOrderId(String value) {
        preferences.edit().putString("final_order_id", value).apply();
    }

    public String getCouponCode() {
        return preferences.getString("coupon_code", "NA");
    }

    public void setCouponCode(String value) {
        preferences.edit().putString("coupon_code", value).apply();
    }

    public String getEventId() {
        return preferences.getString("event_id", "NA");
    }

    public void setEventId(String value) {
        preferences.edit().putString("event_id", value).apply();
    }

    public String getSellerEmail() {
        return preferences.getString("seller_email", "");
    }

    public void setSellerEmail(String value) {
        preferences.edit().putString("seller_email", value).apply();
    }

    public String getTableUniqueId() {
        return preferences.getString("table_unique_id", "NA");
    }

    public void setTableUniqueId(String value) {
        preferences.edit().putString("table_unique_id", value).apply();
    }

    public String getCurrentInstance() {
        return preferences.getString("current_instance", "");
    }

    public void setCurrentInstance(String value) {
        preferences.edit().putString("current_instance", value).apply();
    }

    public void setPaymentPageTitle(String value) {
        preferences.edit().putString("payment_page_title", value).apply();
    }

    public String getCookingInstruction() {
        return preferences.getString("cooking_instruction", "");
    }

    public void setCookingInstruction(String value) {
        preferences.edit().putString("cooking_instruction", value).apply();
    }

    public void setNameEmailPhone(String value) {
        preferences.edit().putString("name_email_phone", value).apply();
    }

    public void setPayuNQC(String value) {
        preferences.edit().putString("payu_nqc", value).apply();
    }

    public void setPayuPhone(String value) {
        preferences.edit().putString("payu_phone", value).apply();
    }

    public void setRemainingCoinCoinPricePayU(String value) {
        preferences.edit().putString("remaining_coin_price_payu", value).apply();
    }

    public void setRewardBtnClick(String value) {
        preferences.edit().putString("reward_btn_click", value).apply();
    }

    public void setTaskPerformStatus(String value) {
        preferences.edit().putString("task_perform_status", value).apply();
    }

    public void setTaskPerCouponStatus(String value) {
        preferences.edit().putString("task_per_coupon_status", value).apply();
    }

    /**
     * Stored under "gateway_trans_id", a key apart from "payu_trans_id", which is read by
     * getPaUTransID; "NA" when unset.
     */
    public String getGatewayTransID() {
        return preferences.getString("gateway_trans_id", "NA");
    }

    public void setGatewayTransID(String value) {
        preferences.edit().putString("gateway_trans_id", value).apply();
    }

    public void setNewGatewayResponse(String value) {
        preferences.edit().putString("new_gateway_response", value).apply();
    }

    public String getPayUCardHolderName() {
        return preferences.getString("payu_card_holder_name", "");
    }

    public void setPayUCardHolderName(String value) {
        preferences.edit().putString("payu_card_holder_name", value).apply();
    }

    /**
     * Unlike getGateWayType, which defaults to "NA", this key defaults to an empty string.
     */
    public String getGatWayTypePayU() {
        return preferences.getString("gateway_type_payu", "");
    }

    public void setGatWayTypePayU(String value) {
        preferences.edit().putString("gateway_type_payu", value).apply();
    }

    public String getPaymentMode() {
        return preferences.getString("payment_mode", "");
    }

    public void setPaymentMode(String value) {
        preferences.edit().putString("payment_mode", value).apply();
    }

    public String getCardType() {
        return preferences.getString("card_type", "");
    }

    public void setCardType(String value) {
        preferences.edit().putString("card_type", value).apply();
    }

    /**
     * The key is spelled "amount_with_currency", which is the name to search for when reading the
     * value back.
     */
    public void setAmoutnWithCurrency(String value) {
        preferences.edit().putString("amount_with_currency", value).apply();
    }

    /**
     * The initial address fields are a further address set, kept under their own keys apart from
     * the shipping and billing keys, each with a getter further down.
     */
    public void setInitialLandmark(String value) {
        preferences.edit().putString("initial_landmark", value).apply();
    }

    public void setInitialColony(String value) {
        preferences.edit().putString("initial_colony", value).apply();
    }

    public void setInitialFloor(String value) {
        preferences.edit().putString("initial_floor", value).apply();
    }

    public void setInitialCity(String value) {
        preferences.edit().putString("initial_city", value).apply();
    }

    public void setInitialCountry(String value) {
        preferences.edit().putString("initial_country", value).apply();
    }

    public void setInitialState(String value) {
        preferences.edit().putString("initial_state", value).apply();
    }

    public void setInitialPincode(String value) {
        preferences.edit().putString("initial_pincode", value).apply();
    }

    public void setInitialLatitude(String value) {
        preferences.edit().putString("initial_latitude", value).apply();
    }

    public void setInitialLongitude(String value) {
        preferences.edit().putString("initial_longitude", value).apply();
    }

    public String getRestaurantAdd() {
        return preferences.getString("restaurant_add", "");
    }

    public String getTableName() {
        return preferences.getString("table_name", "");
    }

    /**
     * Read by the outgoing request bodies for their TM_mewardid field; "NA" when the key is unset,
     * and then sent as "NA".
     */
    public String getMeward() {
        return preferences.getString("tm_mewardid", "NA");
    }

    /**
     * Paired with getMeward for the TM_tokenkey field, with the same "NA" default.
     */
    public String getTOKEN() {
        return preferences.getString("tm_tokenkey", "NA");
    }

    /**
     * Defaults to "0" rather than "NA", so an unset value still parses as a number.
     */
    public String getPreviousOrder() {
        return preferences.getString("previous_order", "0");
    }

    public String getBCity() {
        return preferences.getString("b_city", "");
    }

    public String getBPinCode() {
        return preferences.getString("b_pin_code", "");
    }

    public String getBState() {
        return preferences.getString("b_state", "");
    }

    public String getCountry() {
        return preferences.getString("country", "");
    }

    public String getNameEmailPhone() {
        return preferences.getString("name_email_phone", "");
    }

    /**
     * The matching setter sits near the top; an unset value reads "NA".
     */
    public String getPaymentType() {
        return preferences.getString("payment_type", "NA");
    }

    public String getPayuNQC() {
        return preferences.getString("payu_nqc", "");
    }

    public String getPayuPhone() {
        return preferences.getString("payu_phone", "");
    }

    public String getSAddress() {
        return preferences.getString("s_address", "");
    }

    public String getSCity() {
        return preferences.getString("s_city", "");
    }

    public String getSCustName() {
        return preferences.getString("s_cust_name", "");
    }

    public String getSState() {
        return preferences.getString("s_state", "");
    }

    public String getInitialLandmark() {
        return preferences.getString("initial_landmark", "");
    }

    public String getInitialColony() {
        return preferences.getString("initial_colony", "");
    }

    public String getInitialFloor() {
        return preferences.getString("initial_floor", "");
    }

    public String getInitialCity() {
        return preferences.getString("initial_city", "");
    }

    public String getInitialCountry() {
        return preferences.getString("initial_country", "");
    }

    public String getInitialState() {
        return preferences.getString("initial_state", "");
    }

    public String getInitialPincode() {
        return preferences.getString("initial_pincode", "");
    }

    public String getInitialLatitude() {
        return preferences.getString("initial_latitude", "");
    }

    public String getInitialLongitude() {
        return preferences.getString("initial_longitude", "");
    }

    /** The last order id generated for a gateway; "NA" when cleared. from names the caller, for the log. */
    public String getPaUTransID() {
        // Read by PurchaseProductRequest and RemoveCoupon for their transactionid field.
        return preferences.getString("payu_trans_id", "NA");
    }

    public void setPaUTransID(String transactionId, String from) {
        // Prints the id and the caller's label to standard output before saving, which traces
        // which caller last replaced the transaction id.
        System.out.println("CartPrefrence.setPaUTransID " + transactionId + " from " + from);
        preferences.edit().putString("payu_trans_id", transactionId).apply();
    }

    public boolean getRefreshStatus() {
        return preferences.getBoolean("refresh_status", false);
    }

    public void setRefreshStatus(String from, boolean refresh) {
        // Logs the caller's label before saving, like setPaUTransID; the flag reads false when it
        // was never set.
        System.out.println("CartPrefrence.setRefreshStatus " + refresh + " from " + from);
        preferences.edit().putBoolean("refresh_status", refresh).apply();
    }

    public int getDecimalPrecision() {
        // Decimal places for amounts; 2 when unset.
        return preferences.getInt("decimal_precision", 2);
    }

    public void setDecimalPrecision(int precision) {
        preferences.edit().putInt("decimal_precision", precision).apply();
    }

    public int getThemeId() {
        // 0 when no theme id has been saved; store type below uses the same zero default.
        return preferences.getInt("theme_id", 0);
    }

    public void setThemeId(int themeId) {
        preferences.edit().putInt("theme_id", themeId).apply();
    }

    public int getStoreType() {
        return preferences.getInt("store_type", 0);
    }

    public void setStoreType(int storeType) {
        preferences.edit().putInt("store_type", storeType).apply();
    }

    /** The order total the reward events are reported with, as text. */
    public String getEventAmount() {
        // Returns "0" when unset, otherwise the text written by setEventAmount.
        return preferences.getString("event_amount", "0");
    }

    public void setEventAmount(double amount) {
        // String.valueOf(double) always writes a decimal point: 150 is stored as "150.0" and 99.5
        // as "99.5", and amounts of ten million or more come out in exponent form, such as
        // "1.0E7", so readers must parse the value as a decimal.
        preferences.edit().putString("event_amount", String.valueOf(amount)).apply();
    }

    public boolean getIsPurchasedFirstTime() {
        return preferences.getBoolean("is_purchased_first_time", false);
    }

    public void setIsPurchasedFirstTime(boolean purchased) {
        preferences.edit().putBoolean("is_purchased_first_time", purchased).apply();
    }

    public boolean getItemCubeIdStatus() {
        // Kept apart from the "item_cube_id" string; false when unset.
        return preferences.getBoolean("item_cube_id_status", false);
    }

    public void setItemCubeIdStatus(boolean status) {
        preferences.edit().putBoolean("item_cube_id_status", status).apply();
    }

    public boolean isPickUpMode() {
        // False when unset, so pick-up stays off unless true was saved.
        return preferences.getBoolean("pick_up_mode", false);
    }

    public void setPickUpMode(boolean pickUp) {
        preferences.edit().putBoolean("pick_up_mode", pickUp).apply();
    }

    /** Whether prices show the currency symbol before the amount. */
    public void setCurrencyStatus(boolean symbolBefore) {
        // Shares the "currency_status" key with isAfter, which reads it inverted.
        preferences.edit().putBoolean("currency_status", symbolBefore).apply();
    }

    /** Whether the currency symbol goes after the amount. */
    public boolean isAfter() {
        // The default of true sits inside the negation, so with nothing saved the symbol goes
        // before and this returns false; after setCurrencyStatus(false) it returns true.
        return !preferences.getBoolean("currency_status", true);
    }

    /** Whether the cart belongs to a restaurant menu (table orders). */
    public boolean isMenuApp() {
        // False when the key is unset.
        return preferences.getBoolean("menu_app", false);
    }

    /** The store's minimum order value; 0 for none. */
    public Float getMinimumAmount() {
        // Boxed from the primitive getFloat result, so it is never null here; 0 when unset.
        return preferences.getFloat("minimum_amount", 0f);
    }
}
