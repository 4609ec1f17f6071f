/*
 * Coordinates a shopping and booking cart. A shared controller keeps cart rows in a local
 * CartDBNew database and keeps checkout settings such as currency, addresses, theme, item type and
 * mode in CartPrefrence. It hands each server call to a fresh ServiceHandler. Methods that open
 * screens first write the item type and mode into preferences and check connectivity, then start
 * the matching cart summary, payment, coupon, address or tracking activity. Construction resets
 * checkout preferences, registers for user-change updates that wipe the local cart and request it
 * again, and starts WebIntentService. Booking estimates chain a cart update and a taxation request
 * before reporting to the caller's callback.
 */
package com.syrofen.megowallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.app.deleveryman.PurchaseHistoryActivity;
import com.google.android.gms.maps.model.LatLng;
import com.syrofen.megoauth.AuthMewardUpdater;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.IUpdateChange;
import com.syrofen.megoeventbuilder.bean.Products;
import com.syrofen.megowallet.slave.WebIntentService;
import com.syrofen.megowallet.slave.activity.MenuAppCartSummary;
import com.syrofen.megowallet.slave.activity.NewCartSummary;
import com.syrofen.megowallet.slave.activity.NewCartSummaryNewCoupon;
import com.syrofen.megowallet.slave.activity.OrderSummary;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.activity.cartaddress.AddLocation;
import com.syrofen.megowallet.slave.activity.cartaddress.AddressDetailNewUpdate;
import com.syrofen.megopublish.view.AppCouponActitivty;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.cart_database.CartItemBooking;
import com.syrofen.megowallet.slave.marketplace.CartStoreData;
import com.syrofen.megowallet.slave.marketplace.CartStoreDataActivity;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.CouponPreference;
import com.syrofen.megowallet.slave.utillity.ItemBoxIdCount;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Most server calls pass the static cartController as the handler's owner, while initCart, the
 * redirect methods and emptyBooking pass this. The two are the same object only when the instance
 * came from getInstance.
 */
public class MegoCartController {

    NumberFormat decimalFormat;
    Double totalEstimatePrice;
    /**
     * Holds the last cart count read from the database. It is refreshed when openCartExceptMarket
     * or callMeCartBooking opens a cart screen.
     */
    protected int totalItem = 0;
    private CartDBNew db;
    /**
     * Holds the context given at construction, which is the application context when built through
     * getInstance. Every ctx.get() call in this class assumes the referent is still present.
     */
    private WeakReference<Context> ctx;
    /**
     * Every call to openCartExceptMarket resets this to null, so a listener set before the cart
     * opens does not survive the opening.
     */
    private MegoCartCallback.OnBookingDone onBookingDone;
    private static MegoCartController cartController;
    /**
     * Only the booking estimate flow uses this field. Its inner taxation step runs on whatever
     * handler the field holds at that moment, so a second estimate started before the first update
     * returns makes both taxation steps use the newer handler.
     */
    private ServiceHandler handler;
    AuthorisedPreference authorisedPreference;
    private CartPrefrence cartPrefrence;

    /**
     * Because the field is static, setEnvironment on any instance changes the value every instance
     * reads. It is "staging" until changed.
     */
    private static String environment = "staging";

    /**
     * Set by the setter or by either booking estimate method. getCallBackInstance returns it, and
     * it is separate from the HandleBooking registry used by getBookingStatus.
     */
    MegoCartCallback.OnBookingCallBack mOnBookingCallBack;

    public void setmOnBookingCallBack(MegoCartCallback.OnBookingCallBack mOnBookingCallBack) {
        this.mOnBookingCallBack = mOnBookingCallBack;
    }

    //Method to get the instance of this class
    public static MegoCartController getInstance(Context ctx) {
        if (cartController == null) {
            cartController = new MegoCartController(ctx.getApplicationContext());
        }
        return cartController;
    }

    /**
     * Constructor to create instance of class
     *
     * @param context
     */
    public MegoCartController(Context context) {
        System.out.println("inside MegoCartController constuctor");
        ctx = new WeakReference<>(context);
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        initDB();
        cartAuthWork(ctx.get());
        updatePendingPayments();
    }

    /**
     * Uses a new ServiceHandler bound to the given context and to this instance, not to the static
     * singleton, and starts its init request.
     */
    public void initCart(Context context) {
        ServiceHandler handler = new ServiceHandler(context, this);
        handler.getCartRequestInit();
    }

    public void setOnBookingDone(MegoCartCallback.OnBookingDone onBookingDone) {
        this.onBookingDone = onBookingDone;
    }

    public MegoCartCallback.OnBookingDone getBookingDoneInstance() {
        return onBookingDone;
    }


    /**
     * Resets checkout preferences through initCartResource first. It then registers a listener
     * that, on each user change, empties the cart table and asks the server for the cart again
     * through userChanged.
     */
    private void cartAuthWork(Context context) {

        //Initializing cartPreferences to hold the preference data
        initCartResource();

        //Registering auth updater to get the updates of user change
        AuthMewardUpdater.getInstance().register(new IUpdateChange() {
            @Override
            public void onUserChange(String userID, String name) {
                System.out.println("=====GP====MegoCartController.onUserChange=" + userID + "==" + name + "====");
                userChanged(userID, name);
            }
        });
    }


    /**
     * Like every database accessor below, this calls initDB only when db is null. The string is
     * the mode filter handed to the database, for example "Physical" as openCartExceptMarket
     * stores it.
     */
    public ArrayList<CartItem> getWholeCartItemsMode(String string) {
        if (db == null) {
            initDB();
        }
        return db.fetchWholeCartByMode(string);
    }

    /**
     * Callers must run on API level 16 or higher, as the annotation marks. Unlike
     * getTotalCartItem(), the count is restricted to the given mode.
     */
    @RequiresApi(api = 16)
    public int getTotalCartItemMode(String string) {
        if (db == null) {
            initDB();
        }
        return db.fetchTotalItemCount(string);
    }

    @RequiresApi(api = 16)
    public float getTotalPriceMode(String string) {
        if (db == null) {
            initDB();
        }
        return db.getTotalPriceMode(string);
    }

    /**
     * The operation "onUserChange" only clears cart rows. The icon table and the server empty-list
     * update run only for "home_publish". A fresh cart request then follows.
     */
    private void userChanged(String userID, String name) {
        clearTable("onUserChange");
        ServiceHandler handler = new ServiceHandler(ctx.get(), cartController);
        handler.getCartRequest();
    }

    /**
     * Requests the cart from the server at launch without clearing local rows first, unlike
     * userChanged.
     */
    public void onLaunchOfApp() {
        ServiceHandler handler = new ServiceHandler(ctx.get(), cartController);
        handler.getCartRequest();
    }

    /**
     * Builds the database on the application context so it does not hold an activity. A second
     * call is a no-op once db is set.
     */
    private void initDB() {
        if (db == null) {
            db = new CartDBNew(ctx.get().getApplicationContext());
        }
    }

    /**
     * Same lazy creation as initDB, but visible to subclasses and the package.
     */
    protected void initDBForBooking() {
        if (db == null) {
            db = new CartDBNew(ctx.get().getApplicationContext());
        }
    }

    /**
     * Always opens NewCartSummaryNewCoupon in Physical mode, whatever the app detail. The context
     * must be an Activity, otherwise the cast throws ClassCastException. The result returns with
     * request code 188.
     */
    public void callMeCarMode(Context context) {
        cartPrefrence.setItemType("CART_ITEMS");
        if (MeCartUtill.isOnline(context)) {
            cartPrefrence.setItemModeType("Physical");
            Intent intent = new Intent(context, NewCartSummaryNewCoupon.class);
            intent.putExtra("mode", "Physical");
            ((Activity) context).startActivityForResult(intent, 188);

        } else {
            Toast.makeText(context, "There is no internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Database errors are caught and ignored so the caller always continues. The operation is then
     * compared case-insensitively, and only "home_publish" also clears the icon table and sends
     * the empty-list update. A null operation throws NullPointerException at equalsIgnoreCase.
     */
    public void clearTable(String operation) {
        try {
            if (db == null) {
                initDB();
            }
            db.clear_CART_TABLE();
        } catch (Exception e) {

        }
        if (operation.equalsIgnoreCase("home_publish")) {
            clearIconTable();
            new ServiceHandler(ctx.get(), cartController).updateserverEmptyList();
        }
    }

    /**
     * Any failure while opening or clearing the icon table is caught and ignored.
     */
    public void clearIconTable() {
        try {
            if (db == null) {
                initDB();
            }
            db.clear_CART_ICON_TABLE();
        } catch (Exception e) {

        }
    }

    /**
     * Removes the rows for one cube id. Any failure is caught and ignored, so the caller cannot
     * tell whether a row was deleted.
     */
    public void deleteUnavailableItem(String cubeId) {
        try {
            if (db == null) {
                initDB();
            }
            db.deleteItemOfCubeid(cubeId);
        } catch (Exception e) {

        }
    }

    /**
     * The value starts as "NA", so an exception during initialisation or lookup returns "NA"
     * rather than propagating.
     */
    public String getItemUrl(String cubeId) {
        String itemUrl = "NA";
        try {
            if (db == null) {
                initDB();
            }
            itemUrl = db.fetchItemUrl(cubeId);
        } catch (Exception e) {
        }
        return itemUrl;
    }


    /**
     * Despite its name, this inserts the item row and its URL row. An item whose storeid fails
     * MeCartUtill.isNotNull is not stored at all. Nothing is sent to the server here; updateCart
     * does that.
     */
    public void setItemQuantity(CartItem item) {

        System.out.println("<<receive cube id from publish inside setItemQuantity=" + item.cube_id + " custom=" + item.quantity);
        System.out.println("recive store id" + item.storeid + "==mode=" + item.mode + "==quantity left==" + item.quantityLeft);
        if (db == null) {
            initDB();
        }
        if (MeCartUtill.isNotNull(item.storeid)) {
            db.insertItemValues(item);
            db.insertItemUrl(item);
        }


    }


    /**
     * Syncs the local cart through updateCartRequestFromPublish with flag false and no listener,
     * so the caller gets no result.
     */
    public void updateCart() {
        if (db == null) {
            initDB();
        }
        updateDataToServerFromPublish("3", false, null);
    }

    /**
     * Unlike setItemQuantity, this inserts without checking the store id and writes no URL row.
     */
    protected void insertItemInDB(CartItem item) {
        System.out.println("Darshna MegoCartController.insertItemInDB items= " + item);
        if (db == null) {
            initDB();
        }
        db.insertItemValues(item);
    }

    public ArrayList<CartItem> getWholeCartItems() {
        if (db == null) {
            initDB();
        }
        return db.fetchWholeCart();
    }

    /**
     * Counts every row regardless of mode, unlike getTotalCartItemMode.
     */
    public int getTotalCartItem() {
        if (db == null) {
            initDB();
        }
        return db.fetchTotalItemCount();
    }

    public float getTotalPrice() {
        if (db == null) {
            initDB();
        }
        return db.getTotalPrice();
    }

    /**
     * Stores the instance id as the current instance before counting. The count itself is the same
     * query as getTotalCartItem().
     */
    public int getTotalCartItem(String _instanceId) {
        cartPrefrence.setCurrentInstance(_instanceId);
        if (db == null) {
            initDB();
        }
        return db.fetchTotalItemCount();
    }

    /**
     * Like the count overload above, this records the instance id and then runs the same total
     * query as getTotalPrice().
     */
    public float getTotalPrice(String _instanceId) {
        cartPrefrence.setCurrentInstance(_instanceId);
        if (db == null) {
            initDB();
        }
        return db.getTotalPrice();
    }


    /*----------------------------METHOD TO FETCH STORE CURRENCY AND CURRENCY SYMBOL---------------------------*/
    public String[] getCurrencyNSymbol() {
        if (db == null) {
            initDB();
        }
        return db.fetchCurrency();
    }

    /**
     * The store id is not consulted. Only element 0 of fetchCurrency is compared,
     * case-insensitively, so a stored "USD" matches "usd".
     */
    public boolean isCurrencySame(String _storeId, String currencyType) {
        if (db == null) {
            initDB();
        }
        return db.fetchCurrency()[0].equalsIgnoreCase(currencyType);
    }
    /*----------------------------METHOD TO FETCH STORE CURRENCY AND CURRENCY SYMBOL---------------------------*/


    /*----------------------METHOD TO DELETE ITEMS ASSOCIATED WITH INSTANCE ID------------------*/
    public void deleteInstanceItem(String _instanceId) {
        if (db == null) {
            initDB();
        }
        db.deleteItemOfInstanceid(_instanceId);
    }
    /*----------------------METHOD TO DELETE ITEMS ASSOCIATED WITH INSTANCE ID------------------*/


    public ArrayList<String> getStoreId() {
        if (db == null) {
            initDB();
        }
        return db.getAllStoreId();
    }

    /**
     * Reads the total saved in preferences rather than summing database rows. For example,
     * "149.50" returns 149.5f and a value failing isNotNull returns 0. A non-numeric string throws
     * NumberFormatException.
     */
    public float getTotalPriceCart() {
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        if (MeCartUtill.isNotNull(cartPrefrence.getTotalCartAmount())) {
            return Float.parseFloat(cartPrefrence.getTotalCartAmount());
        } else {
            return 0;
        }
    }

    public String fetchNonDeliverableItems(String _storeId) {
        if (db == null) {
            initDB();
        }
        return db.fetchNonDeliverableItems(_storeId);
    }

    public String fetchOutOfStockItems() {
        if (db == null) {
            initDB();
        }
        return db.checkOutOfStock();
    }

    public int getCartItemQuantity(String _cubeId) {
        if (db == null) {
            initDB();
        }
        return db.getCartItemQuantity(_cubeId);
    }

    /**
     * Returns per-box item counts for the given custom key, as the database groups them.
     */
    public ArrayList<ItemBoxIdCount> getCartItemsQuantity(String _custom) {
        if (db == null) {
            initDB();
        }
        return db.getCartItemQuantityForCustom(_custom);
    }

    public void updateItemPrice(CartItem item_) {
        if (db == null) {
            initDB();
        }
        db.updateItemPrice(item_);
    }

    public CartItem fetchItem(String _cubeid) {
        if (db == null) {
            initDB();
        }
        return db.fetchItem(_cubeid);
    }

    /**
     * Builds the Products list for the coupon flow from the current cart rows.
     */
    public ArrayList<Products> getProductListCoupoun() {
        if (db == null) {
            initDB();
        }
        return db.preareCouponList();
    }

    public void updateRow(CartItem cartItem) {
        if (db == null) {
            initDB();
        }
        db.updateRows(cartItem);
    }

    /**
     * Stores a transaction id with its request text in the database.
     */
    public void insertPayURow(String transD, String request) {
        if (db == null) {
            initDB();
        }
        db.insertPayUReq(transD, request);
    }

    private void updateDataToServer(String type, boolean flag, MegoCartCallback.StatusListener listener) {
        new ServiceHandler(ctx.get(), cartController).updateCartRequest(flag, listener);
    }

    /**
     * Builds a new handler bound to the singleton for each sync, so successive syncs share no
     * handler state. The type argument is not passed on.
     */
    private void updateDataToServerFromPublish(String type, boolean flag, MegoCartCallback.StatusListener listener) {
        new ServiceHandler(ctx.get(), cartController).updateCartRequestFromPublish(flag, listener);
    }

    /**
     * Fills every address field with "NA" through setDefaultAddress.
     */
    public void setTestAddress() {
        setDefaultAddress("NA", "NA", "NA", "NA", "NA",
                "NA", "NA", "NA", "NA", "NA", "NA");
    }

    /**
     * Writes the arguments into their preference keys without validation, so placeholders such as
     * "NA" from setTestAddress are stored as they are.
     */
    public void setDefaultAddress(String billingAddress, String shippingCustPhNo, String shippingCustName, String billingPinCode, String billingCity,
                                  String billingState, String shippingPinCode, String shippingAddress, String shippingCity, String shippingState, String country) {
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }

        cartPrefrence.setBPinCode(billingPinCode);
        cartPrefrence.setBCity(billingCity);
        cartPrefrence.setBState(billingState);
        cartPrefrence.setSAddress(shippingAddress);
        cartPrefrence.setSCustPhNo(shippingCustPhNo);
        cartPrefrence.setSCustName(shippingCustName);
        cartPrefrence.setSPinCode(shippingPinCode);
        cartPrefrence.setSAddress(shippingAddress);
        cartPrefrence.setSCity(shippingCity);
        cartPrefrence.setCountry(country);
        cartPrefrence.setSState(shippingState);
    }


    public void setCustomPageTitle(String pageTitle) {
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        cartPrefrence.setPaymentPageTitle(pageTitle);
    }

    /**
     * Theme colour is copied only when the auth value passes isNotNull, so an empty value keeps
     * the previous colour, while theme id is always copied. Gateway, promo code, coins, delivery
     * store, transaction id, client order id, payment type and booking response are all reset to
     * "NA" before a new checkout.
     */
    private void refreshPref() {
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        if (authorisedPreference == null) {
            authorisedPreference = new AuthorisedPreference(ctx.get());
        }
        if (MeCartUtill.isNotNull(authorisedPreference.getThemeColor())) {
            cartPrefrence.setThemeColor(authorisedPreference.getThemeColor());
        }
        cartPrefrence.setThemeId(authorisedPreference.getThemeId());
        cartPrefrence.setGateWayType("NA");
        cartPrefrence.setPromoCode("NA");
        cartPrefrence.setRedeemCoin("NA");
        cartPrefrence.setDeliveryStoreId("NA");
        cartPrefrence.setPaUTransID("NA", "MegoCartController");
        cartPrefrence.setClientOrderId("NA");
        cartPrefrence.setPaymentType("NA");
        cartPrefrence.setBookingUpdateResponse("NA");
    }

    /**
     * Sends a booking cart update with a null item and ignores both success and failure.
     */
    private void emptyBooking() {
        new ServiceHandler(ctx.get(), this).updateBookingCartRequestNew(new MegoCartCallback.StatusListenerBooking() {
            @Override
            public void onSucess(double totalPrice, CartItem cartItem) {
            }

            @Override
            public void onFailure(String response) {

            }
        }, null);
    }

    /**
     * Lighter reset used by the booking estimate flow. It copies the theme the same way but resets
     * only gateway, promo code and coins, so transaction, order id, payment type and delivery
     * store values survive.
     */
    private void refreshPref11() {
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        if (authorisedPreference == null) {
            authorisedPreference = new AuthorisedPreference(ctx.get());
        }
        if (MeCartUtill.isNotNull(authorisedPreference.getThemeColor())) {
            cartPrefrence.setThemeColor(authorisedPreference.getThemeColor());
        }
        cartPrefrence.setThemeId(authorisedPreference.getThemeId());
        cartPrefrence.setGateWayType("NA");
        cartPrefrence.setPromoCode("NA");
        cartPrefrence.setRedeemCoin("NA");

    }

    /**
     * Every route that opens a cart, order or address screen calls this, so each screen starts
     * from reset checkout preferences.
     */
    private void initCartResource() {
        refreshPref();
    }

    /**
     * The stored app detail decides the route. "market_app" opens the store list, and anything
     * else goes through openCartExceptMarket without auto credit.
     */
    private void openCart(Context context) {

        if (cartPrefrence.getAppDetail().equalsIgnoreCase("market_app")) {
            Intent intent = new Intent(context, CartStoreDataActivity.class);
            context.startActivity(intent);
        } else {
            openCartExceptMarket(context, false);
        }
    }

    /**
     * Opens the address detail screen when a default address is stored, otherwise the screen for
     * adding a location.
     */
    public void redirectChekoutAddress(Context context) {
        if (MeCartUtill.isDefaultAddressExist(context)) {
            Intent intent = new Intent(context, AddressDetailNewUpdate.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, AddLocation.class);
            context.startActivity(intent);
        }
    }

    /**
     * The store id comes from the item. The seller lookup is fired without waiting for its result,
     * then the booking update is sent with the item. The payment screen opens only from the
     * update's success callback, and a failure shows the server response as a toast.
     */
    public void redirectPaymentOption(final Context context, CartItem item) {

        // The app detail is only ever set to "market_app" here, never cleared, so a value set
        // earlier stays when the publish type differs.
        SharedPreferences preferences = context.getSharedPreferences("appprefrence", Context.MODE_PRIVATE);
        String type = preferences.getString("publishtype", "");
        if (type.equalsIgnoreCase("market_app")) {
            cartPrefrence.setAppDetail("market_app");
        }
        cartPrefrence.setStoreId(item.storeid);
        ServiceHandler handler = new ServiceHandler(context, this);
        handler.GetStoreSeller();

        handler.updateBookingCartRequestNew(new MegoCartCallback.StatusListenerBooking() {

            @Override
            public void onSucess(double totalPrice, CartItem cartItem) {
                Intent intent = new Intent(context, PaymentOptionNew.class);
                context.startActivity(intent);

            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
            }
        }, item);


    }

    /**
     * Uses the first store id the database returns, so the cart must hold at least one store;
     * get(0) on an empty list throws IndexOutOfBoundsException. The payment screen opens only
     * after initiatePayment succeeds.
     */
    public void redirectPhysicalPaymentOption(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appprefrence", Context.MODE_PRIVATE);
        String type = preferences.getString("publishtype", "");
        if (type.equalsIgnoreCase("market_app")) {
            cartPrefrence.setAppDetail("market_app");
        }
        ArrayList<String> storeIds = getStoreId();
        cartPrefrence.setStoreId(storeIds.get(0));
        ServiceHandler handler = new ServiceHandler(context, this);
        handler.GetStoreSeller();

        handler.initiatePayment(new MegoCartCallback.StatusListener() {

            @Override
            public void onSucess(double totalPrice) {
                Intent intent = new Intent(context, PaymentOptionNew.class);
                context.startActivity(intent);

            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Opens the same screens as a normal cart, but with the "autocredit" extra set to true.
     */
    public void openCartAutoCreditApply(Context context) {
        openCartExceptMarket(context, true);
    }

    /**
     * Menu apps get MenuAppCartSummary. Otherwise an app detail of "kochar" or "Mevofit", in any
     * case, gets NewCartSummaryNewCoupon, and anything else gets NewCartSummary. The stored mode
     * is kept only for "kochar" with a mode set; every other case forces "Physical". For example,
     * a "Mevofit" app with a stored mode still opens in Physical.
     */
    public void openCartExceptMarket(Context context, boolean status) {
        // Any booking-done listener set before this call is discarded.
        onBookingDone = null;
        initCartResource();
        System.out.println("call open cart other than publish");
        cartPrefrence.setRefreshStatus("opencart controller", false);
        totalItem = getTotalCartItem();
        System.out.println("call open cart other than publish fetch item=" + totalItem);
        Class<?> clazz = null;
        if (cartPrefrence.isMenuApp()) {
            clazz = MenuAppCartSummary.class;
        } else {

            if (cartPrefrence.getAppDetail().equalsIgnoreCase("kochar") || cartPrefrence.getAppDetail().equalsIgnoreCase("Mevofit")) {
                clazz = NewCartSummaryNewCoupon.class;
            } else {
                clazz = NewCartSummary.class;
            }
        }

        String mode = null;
        Intent intent = null;
        if (cartPrefrence.getAppDetail().equalsIgnoreCase("kochar")) {
            if (MeCartUtill.isNotNull(cartPrefrence.getItemModeType())) {
                mode = cartPrefrence.getItemModeType();
            } else {
                mode = "Physical";
            }
        } else {
            mode = "Physical";
        }


        cartPrefrence.setItemModeType(mode);
        intent = new Intent(context, clazz);
        // CLEAR_TOP with SINGLE_TOP reuses a summary activity already in the task and removes the
        // activities above it, instead of stacking another copy.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("mode", mode);
        intent.putExtra("autocredit", status);
        ((Activity) context).startActivityForResult(intent, 188);
        // Only theme id 6 gets the slide-up entry animation; every other theme uses the default
        // transition.
        if (cartPrefrence.getThemeId() == 6) {
            ((Activity) context).overridePendingTransition(R.anim.slide_up,
                    0);
        }

    }

    /**
     * Reads the publish type now instead of the stored app detail. Market apps get the store list
     * with storeData as an extra, and all others open the normal cart. The calling activity is
     * finished in both branches, so the context must be an Activity.
     */
    public void reOrderCart(Context context, CartStoreData storeData) {
        SharedPreferences preferences = context.getSharedPreferences("appprefrence", Context.MODE_PRIVATE);
        String type = preferences.getString("publishtype", "");
        if (type.equalsIgnoreCase("market_app")) {
            cartPrefrence.setAppDetail("market_app");
            Intent intent = new Intent(context, CartStoreDataActivity.class);
            intent.putExtra("storedata", storeData);
            context.startActivity(intent);
        } else {
            openCartExceptMarket(context, false);
        }

        ((Activity) context).finish();
    }

    /**
     * Two calls are chained. First the booking cart is updated with the items; on success the
     * taxation request runs on the handler field. On taxation success, the amount is saved as the
     * PayU total and the callback gets true with the text from MeCartUtill.setValue. A failure in
     * either step calls onDone(false, response).
     */
    public void setBookingListForEstimateAmount(ArrayList<CartItemBooking> bookItems, String timeStamp, String returnTimeStamp, MegoCartCallback.OnBookingCallBack callBack) {
        refreshPref11();

        cartPrefrence.setBookingTime(timeStamp);
        cartPrefrence.setBookingDate(returnTimeStamp);

        mOnBookingCallBack = callBack;
        System.out.println("<<mn inside setBookingListForEstimateAmount");
        // Storing BOOKING_ITEMS makes a later callMeCart1 keep the booking branch instead of
        // resetting to cart items.
        cartPrefrence.setItemType("BOOKING_ITEMS");
        handler = new ServiceHandler(ctx.get(), cartController);
        handler.updateBookingCartRequest(new MegoCartCallback.StatusListener() {
            @Override
            public void onSucess(double totalPrice) {
                System.out.println("<<mn inside handleCartResponse.onSucess(MegoCartController) totalPrice by updatecart" + totalPrice);

                System.out.println("<<mn inside updateBookingCartRequest on success of update cart req= " + totalPrice);
                getPayUTexation();
            }

            private void getPayUTexation() {

                handler.hitForTexation(new MegoCartCallback.StatusListener() {
                    @Override
                    public void onSucess(double amount) {
                        System.out.println("<<mn inside updateBookingCartRequest on success of taxation  req=" + amount);
                        cartPrefrence.setTotalPayU(String.valueOf(amount));
                        // For example, an amount of 1234.5 is passed as "1234.5" together with the
                        // default-locale number format; the display text is whatever setValue
                        // builds from them.
                        callBack.onDone(true, MeCartUtill.setValue(cartPrefrence, DecimalFormat.getNumberInstance(), String.valueOf(amount)));
                    }

                    @Override
                    public void onFailure(String response) {
                        callBack.onDone(false, response);
                    }
                });
            }

            @Override
            public void onFailure(String response) {
                System.out.println("<<mn inside handleCartResponse.onPaytmFailure(MegoCartController) of update cart" + response);
                callBack.onDone(false, response);
            }
        }, bookItems);
    }

    /**
     * Runs the same update-then-taxation chain as setBookingListForEstimateAmount, but first saves
     * the email into preferences.
     */
    public void setBookingListForEstimateAmountPublish(ArrayList<CartItemBooking> bookItems, String eMail, String timeStamp, String returnTimeStamp, MegoCartCallback.OnBookingCallBack callBack) {
        refreshPref11();

        cartPrefrence.setBookingTime(timeStamp);
        cartPrefrence.setBookingDate(returnTimeStamp);
        cartPrefrence.setEmail(eMail);

        System.out.println("MeCartUtill.makePayment_YTM email 14=" + cartPrefrence.getEmail());

        mOnBookingCallBack = callBack;
        System.out.println("<<mn inside setBookingListForEstimateAmount");
        cartPrefrence.setItemType("BOOKING_ITEMS");
        handler = new ServiceHandler(ctx.get(), cartController);
        handler.updateBookingCartRequest(new MegoCartCallback.StatusListener() {
            @Override
            public void onSucess(double totalPrice) {
                System.out.println("<<mn inside handleCartResponse.onSucess(MegoCartController) totalPrice by updatecart" + totalPrice);

                System.out.println("<<mn inside updateBookingCartRequest on success of update cart req=" + totalPrice);
                getPayUTexation();
            }

            private void getPayUTexation() {

                handler.hitForTexation(new MegoCartCallback.StatusListener() {
                    @Override
                    public void onSucess(double amount) {
                        System.out.println("<<mn inside updateBookingCartRequest on success of taxation  req= " + amount);
                        cartPrefrence.setTotalPayU(String.valueOf(amount));
                        callBack.onDone(true, MeCartUtill.setValue(cartPrefrence, DecimalFormat.getNumberInstance(), String.valueOf(amount)));
                    }

                    @Override
                    public void onFailure(String response) {
                        callBack.onDone(false, response);
                    }
                });
            }

            @Override
            public void onFailure(String response) {
                System.out.println("<<mn inside handleCartResponse.onPaytmFailure(MegoCartController) of update cart" + response);
                callBack.onDone(false, response);
            }
        }, bookItems);
    }

    /**
     * Registers the callback in the global HandleBooking registry. sendBookingCallback reads that
     * registry, not mOnBookingCallBack.
     */
    public void getBookingStatus(MegoCartCallback.OnBookingCallBack mOnBookingCallBack) {
        MegoCartCallback.HandleBooking.getInstance().register(mOnBookingCallBack);
    }

    public MegoCartCallback.OnBookingCallBack getCallBackInstance() {
        return mOnBookingCallBack;
    }

    /**
     * Reports a failure with the given value only if a callback is registered; otherwise the value
     * is dropped.
     */
    private void sendBookingCallback(String value) {
        MegoCartCallback.OnBookingCallBack callBack = MegoCartCallback.HandleBooking.getBookingCallBack();
        if (callBack != null) {
            callBack.onDone(false, value);
        }

    }

    private void openBiddingCart() {

    }

    /**
     * Any resultType other than 251 or 250 starts nothing. When offline, the toast text comes from
     * the stored context's resources.
     */
    public void callCoupons(Context context, String recoveryEmail, String coupnType, int resultType) {

        if (MeCartUtill.isOnline(context)) {
            Intent intent_coupon = new Intent(context, AppCouponActitivty.class);
            intent_coupon.putExtra("resultType", resultType);
            // 251: allow copy/paste, 250: finish and get result
            if (resultType == 251) {
                context.startActivity(intent_coupon);
                System.out.println("<<value of apply coupon ALLOW_COPY_PASTE =");
            } else if (resultType == 250) {
                System.out.println("<<value of apply coupon FINISH_AND_GET_RESULT =");
                // A context that is not an Activity cannot receive a result, so the screen is
                // started plainly. Otherwise the result returns with request code 163.
                if (context instanceof Activity) {
                    System.out.println("<<value of apply coupon if =");
                    ((Activity) context).startActivityForResult(intent_coupon, 163);
                } else {
                    System.out.println("<<value of apply coupon else =");
                    context.startActivity(intent_coupon);
                }
            }
        } else {
            Toast.makeText(context, ctx.get().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the BOOKING_ITEMS type if it is already stored, otherwise resets the type to
     * CART_ITEMS, and both branches then take the same route. A stored "BOOKING_ITEMS_NEW" does
     * not match, so it is reset to CART_ITEMS.
     */
    public void callMeCart1(final Context context) {
        if (MeCartUtill.isNotNull(cartPrefrence.getItemType()) &&
                cartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS")) {
            System.out.println("inside booking part");
            cartPrefrence.setItemType("BOOKING_ITEMS");
            if (MeCartUtill.isOnline(context)) {
                openCart(context);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            System.out.println("inside cart part");
            cartPrefrence.setItemType("CART_ITEMS");
            if (MeCartUtill.isOnline(context)) {
                openCart(context);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Changes the shared static value, so every instance and later caller sees the new
     * environment.
     */
    public void setEnvironment(String env) {
        environment = env;
    }

    public String getEnvironment() {
        return environment;
    }

    /**
     * Opens the booking cart like callMeCartBookingNew, but counts the items and passes no item,
     * so nothing is stored.
     */
    @Deprecated
    public void callMeCartBooking(final Context context) {
        cartPrefrence.setItemType("BOOKING_ITEMS_NEW");

        if (MeCartUtill.isOnline(context)) {
            initCartResource();
            System.out.println("call open cart other than publish");
            cartPrefrence.setRefreshStatus("opencart controller", false);
            totalItem = getTotalCartItem();

            cartPrefrence.setItemModeType("Physical");
            Intent intent = new Intent(context, NewCartSummaryNewCoupon.class);
            intent.putExtra("mode", "Physical");
            ((Activity) context).startActivityForResult(intent, 188);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


    }

    public void callMeCartBookingNew(final Context context, CartItem item) {
        // Booking items of the new kind go through NewCartSummaryNewCoupon, not openCart, so the market-app
        // store list is never shown here.
        cartPrefrence.setItemType("BOOKING_ITEMS_NEW");

        if (MeCartUtill.isOnline(context)) {
            initCartResource();
            System.out.println("call open cart other than publish");
            cartPrefrence.setRefreshStatus("opencart controller", false);
            // Items that fail the store id check in setItemQuantity are not stored, but they are
            // still passed to the screen below.
            setItemQuantity(item);

            cartPrefrence.setItemModeType("Physical");
            Intent intent = new Intent(context, NewCartSummaryNewCoupon.class);
            intent.putExtra("mode", "Physical");
            // The item travels to the summary screen as the "bookingCartItems" extra, in addition
            // to the stored row.
            intent.putExtra("bookingCartItems", item);
            ((Activity) context).startActivityForResult(intent, 188);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Stores each part of the starting address as it is given, without checking.
     */
    public void saveInitialAddress(String colony, String floor, String landmark, String state, String city, String country, String zipCode) {
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        cartPrefrence.setInitialLandmark(landmark);
        cartPrefrence.setInitialColony(colony);
        cartPrefrence.setInitialFloor(floor);
        cartPrefrence.setInitialCity(city);
        cartPrefrence.setInitialCountry(country);
        cartPrefrence.setInitialState(state);
        cartPrefrence.setInitialPincode(zipCode);
    }

    /**
     * Coordinates are kept as strings. startOrderTracking parses the store and shipping ones and
     * drops any point it cannot parse.
     */
    public void saveInitialLatLng(String latitude, String longitude) {
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        cartPrefrence.setInitialLatitude(latitude);
        cartPrefrence.setInitialLongitude(longitude);
    }

    /**
     * Always resets the item type to CART_ITEMS before routing through openCart, unlike
     * callMeCart1.
     */
    public void callMeCart(final Context context) {
        cartPrefrence.setItemType("CART_ITEMS");
        if (MeCartUtill.isOnline(context)) {
            openCart(context);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Behaves like callMeCart, except the offline toast uses the stored context.
     */
    public void startForResult(Context context, String INTENT_ACTION) {
        cartPrefrence.setItemType("CART_ITEMS");
        if (MeCartUtill.isOnline(context)) {
            openCart(context);
        } else {
            Toast.makeText(ctx.get(), ctx.get().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts the activity from the stored context, which is the application context when built
     * through getInstance. Android requires FLAG_ACTIVITY_NEW_TASK for that.
     */
    public void startOrderSummary() {
        if (MeCartUtill.isOnline(ctx.get())) {
            initCartResource();
            Intent orderIntent = new Intent(ctx.get(), OrderSummary.class);
            orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.get().startActivity(orderIntent);
        } else {
            Toast.makeText(ctx.get(), ctx.get().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Connectivity is checked with the stored context, but the tracking screen opens from cxt. The
     * store point and the shipping point are parsed separately, so a failure in one still keeps
     * the other. For example, a store latitude of "NA" throws NumberFormatException and leaves
     * only the shipping point, so the list size is 1.
     */
    public void startOrderTracking(Context cxt) {
        if (MeCartUtill.isOnline(ctx.get())) {
            ArrayList<LatLng> latLngs = new ArrayList<>();
            try {
                latLngs.add(new LatLng(Double
                        .parseDouble(cartPrefrence
                                .getStoreLat()), Double
                        .parseDouble(cartPrefrence
                                .getStoreLng())));
                System.out.println("MegoCartController.startOrderTracking first" + cartPrefrence.getStoreLat() + "\t\t" + cartPrefrence.getStoreLng());


            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("MegoCartController.startOrderTracking >>>" + e);
            }
            try {
                latLngs.add(new LatLng(Double.parseDouble(cartPrefrence.getShippingLat()),
                        Double.parseDouble(cartPrefrence.getShippingLng())));
                System.out.println("MegoCartController.startOrderTracking second" + cartPrefrence.getShippingLat() + "\t\t" + cartPrefrence.getShippingLng());

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("MegoCartController.startOrderTracking " + e);
            }
            System.out.println("MegoCartController.startOrderTracking " + latLngs.size());
            PurchaseHistoryActivity.callPurchaseHistory(cxt, latLngs, "Purchase History");
        } else {
            Toast.makeText(ctx.get(), ctx.get().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts the activity from the stored context with FLAG_ACTIVITY_NEW_TASK, as
     * startOrderSummary does, after resetting checkout preferences.
     */
    public void startAddressDetail() {
        if (MeCartUtill.isOnline(ctx.get())) {
            initCartResource();
            Intent intent = new Intent(ctx.get(), AddressDetailNewUpdate.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.get().startActivity(intent);
        } else {
            Toast.makeText(ctx.get(), ctx.get().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the store id is saved, and only when it passes isNotNull. The other arguments have no
     * effect.
     */
    @Deprecated
    public void setCurrencyFields(String type, String symbol, String whichStoreId, String customerCare) {

        if (MeCartUtill.isNotNull(whichStoreId)) {
            cartPrefrence.setStoreId(whichStoreId);
        }

    }


    /**
     * The symbol is normalised by MeCartUtill.getCurrencySymbol before any check. Integer.parseInt
     * on decimalPrecission throws NumberFormatException for a null or non-numeric value; earlier
     * preferences are already written by then, but the coupon preferences are not.
     */
    public void setFields(String currencyType, String symbol, String whichStoreId, String customerCare, boolean isCurrencySymbol, String decimalPrecission) {
        System.out.println("=====GP==MegoCartController.setCurrencyFields========currencyType= " + currencyType + " ==symbol=" + symbol + ":==storeId:=== " + whichStoreId
                + ":==customerCareNo:=== " + customerCare + ":==symbolStatus:=== " + isCurrencySymbol + ":==decimalPrecission:=== " + decimalPrecission);
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        if (MeCartUtill.isNotNull(currencyType)) {
            cartPrefrence.setCurrencyType(currencyType);
        }

        System.out.println("<<lu before convert currency symbol=" + symbol);
        System.out.println("<<lu after convert currency symbol=" + MeCartUtill.getCurrencySymbol(symbol));

        symbol = MeCartUtill.getCurrencySymbol(symbol);

        if (MeCartUtill.isNotNull(symbol)) {
            // Three cases follow. With no stored symbol, the new one is saved. When the stored
            // symbol differs and the app is not "MasterApp", it is saved and the cart rows are
            // cleared. Otherwise it is saved. For example, a stored "$", a new "€" and app
            // "kochar" clear the cart.
            if (cartPrefrence.getCurrencySymbol().equalsIgnoreCase("")) {
                cartPrefrence.setCurrencySymbol(symbol);
                System.out.println("<<lu value of currency symbol when pre blank=" + cartPrefrence.getCurrencySymbol());
            } else if (!cartPrefrence.getAppDetail().equalsIgnoreCase("MasterApp") &&
                    !(cartPrefrence.getCurrencySymbol().equalsIgnoreCase(symbol))) {
                cartPrefrence.setCurrencySymbol(symbol);
                clearTable("onCurrencySymbolChange");
                System.out.println("<<lu value of currency symbol when pre diff then base = " + cartPrefrence.getCurrencySymbol());
            } else {
                cartPrefrence.setCurrencySymbol(symbol);
                System.out.println("<<lu value of currency symbol when pre value not blank and diff = " + cartPrefrence.getCurrencySymbol());
            }
        }
        // A valid store id becomes both the store id and the delivery store id.
        if (MeCartUtill.isNotNull(whichStoreId)) {
            cartPrefrence.setStoreId(whichStoreId);
            cartPrefrence.setDeliveryStoreId(whichStoreId);
        }
        if (MeCartUtill.isNotNull(customerCare)) {
            cartPrefrence.setCustomerCareNo(customerCare);
        }
        cartPrefrence.setCurrencyStatus(isCurrencySymbol);
        cartPrefrence.setDecimalPrecision(Integer.parseInt(decimalPrecission));


        /*-----------------Below code for currency of coupon page-------------- */
        CouponPreference preference = CouponPreference.getInstance(ctx.get());
        if (MeCartUtill.isNotNull(currencyType)) {
            preference.saveCouponCurrencyType(currencyType);
        }
        // The coupon preferences receive the normalised symbol, the same value saved for the cart.
        if (MeCartUtill.isNotNull(symbol)) {
            preference.saveCouponCurrencySymbol(symbol);
        }

    }


    /**
     * Only values that pass isNotNull overwrite the stored ones, so an empty argument keeps the
     * previous value.
     */
    public void setShippingDetails(String lat, String lng, String locality, String landmark) {
        if (MeCartUtill.isNotNull(lat)) {
            cartPrefrence.setShippingLat(lat);
        }
        if (MeCartUtill.isNotNull(lng)) {
            cartPrefrence.setShippingLng(lng);
        }
        if (MeCartUtill.isNotNull(locality)) {
            cartPrefrence.setShippingLocality(locality);
        }
        if (MeCartUtill.isNotNull(landmark)) {
            cartPrefrence.setShippingLandmark(landmark);
        }
    }

    /**
     * Same rule as setShippingDetails: an empty latitude or longitude keeps the stored value,
     * which startOrderTracking later parses.
     */
    public void setStoreDetails(String latitude, String longitude) {
        if (MeCartUtill.isNotNull(latitude)) {
            cartPrefrence.setStoreLat(latitude);
        }
        if (MeCartUtill.isNotNull(longitude)) {
            cartPrefrence.setStoreLng(longitude);
        }
    }

    public void setStoreType(int storeType) {
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        cartPrefrence.setStoreType(storeType);
    }

    public int getStoreType() {
        if (cartPrefrence == null) {
            cartPrefrence = CartPrefrence.getInstance(ctx.get());
        }
        return cartPrefrence.getStoreType();
    }

    /**
     * Starts WebIntentService with the stored context; this runs on every construction.
     */
    private void updatePendingPayments() {
        Intent intent = new Intent(ctx.get(), WebIntentService.class);
        ctx.get().startService(intent);
    }

    public void getSuccessResult() {

    }

}
