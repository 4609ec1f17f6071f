/*
 * Keeps a shopping cart in a local SQLite database through SQLiteOpenHelper: one row per cube id
 * in carttable, add-on rows tied to a parent cube id, an image URL per cube id, the last-used cube
 * per parent id, and rows of encrypted payment requests. Writers such as insertItemValues and
 * updateRows work out a line total, remove the item and its dependent rows when the quantity is 0,
 * and otherwise upsert through each table's ON CONFLICT REPLACE key. Most readers are scoped by
 * CartPrefrence: when getAppDetail is "MasterApp" they filter by the current instance id or read
 * every row, and otherwise they filter by the current store id. Most public methods lock on this
 * instance, and Java monitors are reentrant, so nested calls such as updateRows into
 * insertItemValues, or fetchWholeCart into fetchAddOnProducts, do not block themselves.
 */
package com.syrofen.megowallet.slave.cart_database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.RequiresApi;

import com.syrofen.megoeventbuilder.bean.Products;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.ItemBoxIdCount;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class CartDBNew extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
	 * onUpgrade drops the cart, icon, add-on and last-used tables, so every stored cart item is
	 * lost.
	 */
	private static final int DATABASE_VERSION = 19;
	private static final String DATABASE_NAME = "cartdb.db";
	private static final String CART_TABLE = "carttable";
	private static final String CART_COMBO_TABLE = "combotable";
	private static final String CART_ICON_TABLE = "cart_icon_table";
	private static final String CART_LASTUSED_CUSTOM_TABLE = "cart_custom_table";
	/**
	 * Holds one row per (add-on, parent item) pair; see CREATE_CART_ADDON_TABLE.
	 */
	private static final String CART_TABLE_ADDON = "carttable_addon";
	/**
	 * Holds encrypted transaction id and request pairs, read by fetchPayURow and deleted by
	 * deletePayURow.
	 */
	private static final String PAU_PAY_TABLE="payu_pay";

	// Table columns

	private static final String COLUMN_CUBE_ID = "cube_id";
	/**
	 * Add-on's own cube id; the parent item's id goes in COLUMN_CUBE_ID in the same row.
	 */
	private static final String COLUMN_CUBE_ID_ADDON = "cube_id_addon";
	private static final String COLUMN_QUANTITY = "quantity";
	private static final String COLUMN_PRICE = "price";
	private static final String COLUMN_CURRENCY = "currency";
	private static final String COLUMN_CURRENCY_SYMBOL = "currency_symbol";
	private static final String COLUMN_ITEM_NAME = "item_name";
	/**
	 * In carttable this is quantity times the individual price, for example 3 × "12.5" stored as
	 * 37.5. The add-on table reuses the column for the parent's quantity.
	 */
	private static final String COLUMN_TOTAL_PRICE = "total_price";
	private static final String COLUMN_CUSTOM = "custom";
	private static final String COLUMN_STORE = "store_id";
	private static final String COLUMN_MODE = "mode";
	private static final String COLUMN_ACTUAL_PRICE = "actualPrice";
	private static final String COLUMN_PERCENT_DISCOUNT = "percentDiscount";
	private static final String COLUMN_CREATE_DATE = "createDate";
	private static final String COLUMN_COMBO_TITLE = "combo_title";
	private static final String COLUMN_COMBO_PRICE = "combo_price";
	private static final String COLUMN_COUPON_CODE = "coupon_code";
	private static final String COLOUMN_TXN_ID = "transaction_id";
	private static final String COLOUMN_REQ = "req";
	private static final String COLUMN_PARENT_ID = "parent_id";
	/**
	 * Same column name as COLUMN_CUBE_ID, so icon queries work with either constant.
	 */
	private static final String COLUMN_CUBE_ID_ICON = "cube_id";
	private static final String COLUMN_IMAGE_URL = "image_url";
	private static final String COLUMN_CUBE_ID_COMBO = "combo_cube_id";
	/**
	 * Read by checkOutOfStock, where a stored 0 marks the item as out of stock.
	 */
	private static final String COLUMN_QUANTITY_LEFT = "quantityLeft";
	private static final String COLUMN_INDIVDUAL_PRICE = "indivdual_Price";
	private static final String COLUMN_INDIVDUAL_ACTUAL_PRICE = "indivdual_actualPrice";
	private static final String COLUMN_CUBE_ID_LASTUSED = "lastused_cube_id";
	/**
	 * Scope key for "MasterApp" reads: fetchCubeIdInstance, quantity counts and totals compare it
	 * with CartPrefrence's current instance.
	 */
	private static final String COLUMN_INSTANCE_ID="instance_id";
	private static final String COLUMN_GROUP_NAME="group_name";
	/**
	 * Unit price of an add-on; getTotalPriceAddon multiplies it by the parent quantity kept in
	 * total_price.
	 */
	private static final String COLUMN_DISCOUNTED_PRICE="discounted_price_addon";

	private static final String CREATE_CART_COMBO_TABLE = "create table "
			+ CART_COMBO_TABLE + "(" 
			+ COLUMN_CUBE_ID_COMBO + " text unique ON CONFLICT replace, "
			+ COLUMN_COMBO_TITLE+ " text, "
			+ COLUMN_COMBO_PRICE + " text"+ ");";

	// Database creation sql statement
		private static final String CREATE_CART_TABLE = "create table "
				+ CART_TABLE + "(" 
				+ COLUMN_CUBE_ID + " text unique ON CONFLICT replace, " 
				+ COLUMN_QUANTITY+ " text, " 
				+ COLUMN_PRICE+ " text, "
				+ COLUMN_CURRENCY + " text, " 
				+ COLUMN_CURRENCY_SYMBOL + " text, "
				+ COLUMN_ITEM_NAME+ " text, " 
				+ COLUMN_TOTAL_PRICE + " text, "
				+ COLUMN_CUSTOM + " text, " 
				+ COLUMN_STORE+ " text, "
				+ COLUMN_MODE + " text, " 
				+ COLUMN_ACTUAL_PRICE + " text, "
				+ COLUMN_PERCENT_DISCOUNT + " text, "
				+ COLUMN_CREATE_DATE+ " text, " 
				+ COLUMN_COMBO_TITLE + " text, "
				+ COLUMN_INDIVDUAL_ACTUAL_PRICE +" text, "
				+ COLUMN_INDIVDUAL_PRICE +" text, "
				+ COLUMN_COMBO_PRICE+ " text, " 
				+ COLUMN_COUPON_CODE+ " text, "
				+ COLUMN_PARENT_ID+ " text, "
				+ COLUMN_INSTANCE_ID+ " text, "
				+COLUMN_QUANTITY_LEFT +" text"+ ");";
		
		/**
		 * Unlike the other tables, the key is the composite (add-on id, parent id). Adding the
		 * same add-on to a second parent makes a new row, while adding it again to the same parent
		 * replaces the old row.
		 */
		private static final String CREATE_CART_ADDON_TABLE = "create table "
				+ CART_TABLE_ADDON + "(" 
				+ COLUMN_CUBE_ID + " text, " 
				+ COLUMN_CUBE_ID_ADDON + " text, " 
				+ COLUMN_ACTUAL_PRICE+ " text, "
				+ COLUMN_DISCOUNTED_PRICE + " text, " 
				+ COLUMN_ITEM_NAME + " text, "
				+ COLUMN_TOTAL_PRICE + " text, "
				+ COLUMN_STORE+ " text, "
				+ COLUMN_GROUP_NAME + " text, "
				+"UNIQUE ("+COLUMN_CUBE_ID_ADDON+", "+ COLUMN_CUBE_ID +")"+" ON CONFLICT REPLACE"
				 +");";

	/**
	 * One URL per cube id; a new insert for a cube id replaces the earlier row.
	 */
	private static final String CREATE_CART_ICON_TABLE = "create table "
			+ CART_ICON_TABLE + "(" 
			+ COLUMN_CUBE_ID_ICON + " text unique ON CONFLICT replace, "
			+ COLUMN_IMAGE_URL + " text"+ ");";
	
	/**
	 * Keyed by parent id with REPLACE, so each parent keeps only the most recently written cube
	 * id. getCartItemQuantityForCustom reports that cube as the last used one.
	 */
	private static final String CREATE_CUSTOM_TABLE = "create table "
			+ CART_LASTUSED_CUSTOM_TABLE + "(" 
			+ COLUMN_PARENT_ID + " text unique ON CONFLICT replace, "
			+ COLUMN_STORE+ " text, "
			+ COLUMN_CUBE_ID_LASTUSED + " text"+ ");";
	
	/**
	 * Both columns receive MeCartUtill.encrypt output, so lookups by transaction id must encrypt
	 * the id first, as deletePayURow does.
	 */
	private static final String CREATE_CART_PAY_PAY = "create table "
			+ PAU_PAY_TABLE + "(" 
			+ COLOUMN_TXN_ID + " text unique ON CONFLICT replace, "
			+ COLOUMN_REQ + " text"+ ");";

	/**
	 * Needed for every CartPrefrence lookup and for the MeCartUtill encrypt and decrypt calls.
	 */
	private Context context;

	public CartDBNew(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context=context;
		// SQLiteOpenHelper opens lazily, so this call makes onCreate or onUpgrade run at
		// construction rather than at the first query.
		this.getReadableDatabase();
	}

	/**
	 * Only five tables are created here, and each is guarded by isTableExists so that onUpgrade
	 * can call this method again without failing.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		if (!isTableExists(database, CART_TABLE))
			database.execSQL(CREATE_CART_TABLE);
		
		if (!isTableExists(database, CART_ICON_TABLE))
			database.execSQL(CREATE_CART_ICON_TABLE);
		
		if (!isTableExists(database, CART_LASTUSED_CUSTOM_TABLE))
			database.execSQL(CREATE_CUSTOM_TABLE);
		
		if (!isTableExists(database, CART_TABLE_ADDON))
			database.execSQL(CREATE_CART_ADDON_TABLE);
		
		// payu_pay is not dropped in onUpgrade, so without this check the call from onUpgrade
		// would try to create a table that already exists.
		if (!isTableExists(database, PAU_PAY_TABLE))
			database.execSQL(CREATE_CART_PAY_PAY);
		
	}

	/**
	 * Drops the tables first, then rebuilds them through onCreate, so the stored cart contents do
	 * not survive a version change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + CART_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + CART_ICON_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + CART_TABLE_ADDON);
		db.execSQL("DROP TABLE IF EXISTS " + CART_LASTUSED_CUSTOM_TABLE);
		System.out.println("CartDB.onUpgrade table drop succesfully ");

		onCreate(db);
	}

	/**
	 * Entry point for adding or changing an item. With quantity 0 it removes the item and its
	 * icon. Otherwise it writes the cart row, which replaces any earlier row with the same cube
	 * id, then syncs the add-on rows and records the last-used cube for the parent.
	 */
	public synchronized void insertItemValues(CartItem cartItem) {
		System.out.println("<<receive cube id from publish inside db="
				+ cartItem.cube_id + "custom=" + cartItem.mode);
		// The explicit null test further down runs after this call and is only reached when
		// MeCartUtill.isNotNull accepts the id.
		if (!MeCartUtill.isNotNull(cartItem.cube_id)) {
			return;
		}
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (cartItem.cube_id == null)
			return;
		values.put(COLUMN_CUBE_ID, cartItem.cube_id);
		values.put(COLUMN_PARENT_ID, cartItem.parent_id);
		values.put(COLUMN_PRICE, cartItem.price);
		values.put(COLUMN_QUANTITY, cartItem.quantity);
		values.put(COLUMN_CURRENCY, cartItem.currencyType);
		values.put(COLUMN_CURRENCY_SYMBOL, cartItem.currency_symbol);
		if (cartItem.itemName == null)
			cartItem.itemName = "NA";
		values.put(COLUMN_ITEM_NAME, cartItem.itemName);
		values.put(COLUMN_CUSTOM, cartItem.custom);
		values.put(COLUMN_STORE, cartItem.storeid);
		values.put(COLUMN_MODE, cartItem.mode);
		values.put(COLUMN_ACTUAL_PRICE, cartItem.actual_price);
		values.put(COLUMN_PERCENT_DISCOUNT, cartItem.percentage_discount);
		values.put(COLUMN_CREATE_DATE, cartItem.created_date);
		values.put(COLUMN_COMBO_TITLE, cartItem.tittleCombo);
		values.put(COLUMN_COMBO_PRICE, cartItem.priceCombo);
		values.put(COLUMN_COUPON_CODE, cartItem.coupon_code);
		values.put(COLUMN_QUANTITY_LEFT, cartItem.quantityLeft);
		values.put(COLUMN_INDIVDUAL_ACTUAL_PRICE, cartItem.indivdual_actual_price);
		// Falls back to the unit price, so an item with price 4.5 and no individual price is
		// stored as "4.5".
		if (!MeCartUtill.isNotNull(cartItem.indivdual_price)) {
			cartItem.indivdual_price = String.valueOf(cartItem.price);
		}
		values.put(COLUMN_INDIVDUAL_PRICE, cartItem.indivdual_price);
		// A non-numeric individual price throws NumberFormatException here, before any row is
		// written or deleted. Example: quantity 2 with "4.5" stores 9.0.
		values.put(COLUMN_TOTAL_PRICE, cartItem.quantity*Float.parseFloat(cartItem.indivdual_price));
		values.put(COLUMN_INSTANCE_ID, cartItem.inst_bid);
		
		// The delete goes through deleteItemOfCubeid, which also clears the item's add-on and
		// last-used rows.
		if(cartItem.quantity == 0) {
			int result = deleteCartItem(cartItem);
			System.out.println("<<receive delete item="
					+ result + "===and cube id===" + cartItem.cube_id);
			deleteCartIcon(cartItem);
		}else{
			// Only the modes "physical" and "digital" (any letter case) get a cart row. Any other
			// mode still reaches the add-on and last-used steps below.
			if (cartItem.mode.equalsIgnoreCase("physical")) {
				database.insert(CART_TABLE, null, values);
			}
			if (cartItem.mode.equalsIgnoreCase("digital")) {
				database.insert(CART_TABLE, null, values);
			}
			// A non-empty list rewrites the add-on rows with the new quantity. Without one, the
			// add-ons already stored for this cube only get their quantity refreshed, so they stay
			// attached.
			if (cartItem.addon_products!=null && !cartItem.addon_products.isEmpty()){
				insertItemAddOnValues(cartItem.addon_products, cartItem.cube_id, cartItem.quantity, cartItem.storeid);
			}else{
				updateAddOnQuantity(cartItem.cube_id, cartItem.quantity);
			}
			// The last-used table is keyed by parent id, so this overwrites the previously
			// recorded cube for the same parent.
			insertCustomLastUsed(cartItem);
		}
	}
	
	// add-on rows keep the quantity of their parent item in the total_price column
	private void updateAddOnQuantity(String cubeId, int quantity) {
		// Rows whose parent cube id does not match are left alone, so calling this for an item
		// without add-ons changes nothing.
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_TOTAL_PRICE, quantity);
		// updating row
		database.update(CART_TABLE_ADDON, values, COLUMN_CUBE_ID + " = ?",
				new String[] { cubeId });
	}

	/**
	 * Writes every add-on with the parent's cube id, quantity and store. The store column is what
	 * lets clear_CART_TABLE and getTotalPriceAddon scope add-ons to the current store.
	 */
	public void insertItemAddOnValues(ArrayList<AddOnProducts> addOns, String cubeId, int qty, String storeId) {
		synchronized (this) {
			for (AddOnProducts addOn : addOns) {
				SQLiteDatabase database = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(COLUMN_CUBE_ID, cubeId);
				values.put(COLUMN_CUBE_ID_ADDON, addOn.cubeId);
				values.put(COLUMN_ACTUAL_PRICE, addOn.price);
				values.put(COLUMN_DISCOUNTED_PRICE, addOn.discounted_price);
				values.put(COLUMN_GROUP_NAME, addOn.group_name);
				values.put(COLUMN_ITEM_NAME, addOn.title);
				// This is the parent quantity, not a price; getTotalPriceAddon multiplies it by
				// the discounted price.
				values.put(COLUMN_TOTAL_PRICE, qty);
				values.put(COLUMN_STORE, storeId);
				database.insert(CART_TABLE_ADDON, null, values);
			}
		}
	}

	/**
	 * A null URL is stored as "NA", the same value fetchItemUrl returns when nothing is found.
	 */
	public synchronized void insertItemUrl(CartItem cartItem) {
		if (!MeCartUtill.isNotNull(cartItem.cube_id)) {
			return;
		}
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (cartItem.cube_id == null)
			return;
		values.put(COLUMN_CUBE_ID_ICON, cartItem.cube_id);
		if (cartItem.vage_nonvage_url == null)
			cartItem.vage_nonvage_url = "NA";
		values.put(COLUMN_IMAGE_URL, cartItem.vage_nonvage_url);
		database.insert(CART_ICON_TABLE, null, values);
	}

	/**
	 * Updates the row for cartItem.cube_id, and when no row changes it falls back to
	 * insertItemValues. The custom, store, quantity-left and instance columns are not written, so
	 * an existing row keeps its old values for them.
	 */
	public synchronized void updateRows(CartItem cartItem) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (cartItem.cube_id == null) {
			return;
		}
		values.put(COLUMN_CUBE_ID, cartItem.cube_id);
		values.put(COLUMN_PARENT_ID, cartItem.parent_id);
		values.put(COLUMN_PRICE, cartItem.price);
		values.put(COLUMN_QUANTITY, cartItem.quantity);
		values.put(COLUMN_CURRENCY, cartItem.currencyType);
		values.put(COLUMN_CURRENCY_SYMBOL, cartItem.currency_symbol);
		if (cartItem.itemName == null)
			cartItem.itemName = "NA";
		values.put(COLUMN_ITEM_NAME, cartItem.itemName);
		values.put(COLUMN_MODE, cartItem.mode);
		values.put(COLUMN_ACTUAL_PRICE, cartItem.actual_price);
		values.put(COLUMN_PERCENT_DISCOUNT, cartItem.percentage_discount);
		values.put(COLUMN_CREATE_DATE, cartItem.created_date);
		values.put(COLUMN_COMBO_TITLE, cartItem.tittleCombo);
		values.put(COLUMN_COMBO_PRICE, cartItem.priceCombo);
		// Nothing falls back to price here as insertItemValues does, so indivdual_price must
		// already hold a number.
		values.put(COLUMN_TOTAL_PRICE, cartItem.quantity*Float.parseFloat(cartItem.indivdual_price));
		values.put(COLUMN_COUPON_CODE, cartItem.coupon_code);
		values.put(COLUMN_INDIVDUAL_ACTUAL_PRICE, cartItem.indivdual_actual_price);
		values.put(COLUMN_INDIVDUAL_PRICE, cartItem.indivdual_price);
		// With quantity 0 the row and its add-on and last-used rows are removed. The icon row is
		// not touched here.
		if(cartItem.quantity == 0){
			deleteCartItem(cartItem);
		}else{
			int rows=0;
			if (cartItem.mode.equalsIgnoreCase("physical")) {
				rows = database
						.update(CART_TABLE, values, COLUMN_CUBE_ID + " = ?",
								new String[] { cartItem.cube_id });
			}
			if (cartItem.mode.equalsIgnoreCase("digital")) {
				rows = database
						.update(CART_TABLE, values, COLUMN_CUBE_ID + " = ?",
								new String[] { cartItem.cube_id });
			}
			// Runs before the insert fallback, so for a brand-new item it finds no add-on rows yet
			// and changes nothing.
			updateAddOnQuantity(cartItem.cube_id, cartItem.quantity);
			// rows stays 0 when no row matched or when the mode is neither physical nor digital.
			// In the second case insertItemValues is not called either, so nothing is written.
			if (rows < 1) {
				if (cartItem.mode.equalsIgnoreCase("physical")) {
					insertItemValues(cartItem);
				}
				if (cartItem.mode.equalsIgnoreCase("digital")) {
					insertItemValues(cartItem);
				}
			}
		}
	}

	/**
	 * Finds the row by unique_id but writes cartItem.cube_id into the key column, so a row can be
	 * moved to a new cube id. If no row matches, it inserts through insertItemValues whatever the
	 * mode.
	 */
	public void updateRows(String unique_id, CartItem cartItem) {
		System.out.println("=====GP====MegoCartController.updateRows="+cartItem.cube_id+"==="+cartItem.quantity);
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (cartItem.cube_id == null) {
			return;
		}
		// If unique_id differs from cartItem.cube_id and a row with the new cube id already
		// exists, the UNIQUE ... ON CONFLICT REPLACE key makes this update replace that row.
		values.put(COLUMN_CUBE_ID, cartItem.cube_id);
		values.put(COLUMN_PARENT_ID, cartItem.parent_id);
		values.put(COLUMN_PRICE, cartItem.price);
		values.put(COLUMN_QUANTITY, cartItem.quantity);
		values.put(COLUMN_CURRENCY, cartItem.currencyType);
		values.put(COLUMN_CURRENCY_SYMBOL, cartItem.currency_symbol);
		if (cartItem.itemName == null)
			cartItem.itemName = "NA";
		values.put(COLUMN_ITEM_NAME, cartItem.itemName);
		values.put(COLUMN_MODE, cartItem.mode);
		values.put(COLUMN_ACTUAL_PRICE, cartItem.actual_price);
		values.put(COLUMN_PERCENT_DISCOUNT, cartItem.percentage_discount);
		values.put(COLUMN_CREATE_DATE, cartItem.created_date);
		values.put(COLUMN_COMBO_TITLE, cartItem.tittleCombo);
		values.put(COLUMN_COMBO_PRICE, cartItem.priceCombo);
		values.put(COLUMN_TOTAL_PRICE, cartItem.quantity*Float.parseFloat(cartItem.indivdual_price));
		values.put(COLUMN_COUPON_CODE, cartItem.coupon_code);
		values.put(COLUMN_INDIVDUAL_ACTUAL_PRICE, cartItem.indivdual_actual_price);
		values.put(COLUMN_INDIVDUAL_PRICE, cartItem.indivdual_price);
		System.out.println("====GP === updateRows checking the value is here db "+cartItem.quantity);
		if(cartItem.quantity == 0){
			deleteCartItem(cartItem);
		}else{
			int rows = 0;
			// There is no mode check here, unlike the single-argument updateRows.
			rows = database
					.update(CART_TABLE, values, COLUMN_CUBE_ID + " = ?",
							new String[] { unique_id });
			// Add-on rows are matched on the new cube id, so add-ons stored under unique_id keep
			// their old quantity.
			updateAddOnQuantity(cartItem.cube_id, cartItem.quantity);
			if (rows < 1) {
				insertItemValues(cartItem);
			}
		}
	}

	/**
	 * Changes prices on an existing row only, and does nothing when no row has this cube id. The
	 * quantity column is not written, but the new total is computed from cartItem.quantity.
	 */
	public synchronized void updateItemPrice(CartItem cartItem) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_PARENT_ID, cartItem.parent_id);
		values.put(COLUMN_CUBE_ID, cartItem.cube_id);
		values.put(COLUMN_PRICE, cartItem.price);
		values.put(COLUMN_CURRENCY, cartItem.currencyType);
		values.put(COLUMN_CURRENCY_SYMBOL, cartItem.currency_symbol);
		values.put(COLUMN_ITEM_NAME, cartItem.itemName);
		values.put(COLUMN_MODE, cartItem.mode);
		values.put(COLUMN_ACTUAL_PRICE, cartItem.actual_price);
		values.put(COLUMN_PERCENT_DISCOUNT, cartItem.percentage_discount);
		values.put(COLUMN_CREATE_DATE, cartItem.created_date);
		values.put(COLUMN_COMBO_TITLE, cartItem.tittleCombo);
		values.put(COLUMN_COMBO_PRICE, cartItem.priceCombo);
		// Falls back to price, as in insertItemValues.
		if (!MeCartUtill.isNotNull(cartItem.indivdual_price)) {
			cartItem.indivdual_price = String.valueOf(cartItem.price);
		}
		// Example: quantity 4 with indivdual_price "2.25" gives a total_price of 9.0.
		values.put(COLUMN_TOTAL_PRICE, cartItem.quantity*Float.parseFloat(cartItem.indivdual_price));
		values.put(COLUMN_COUPON_CODE, cartItem.coupon_code);
		values.put(COLUMN_INDIVDUAL_ACTUAL_PRICE, cartItem.indivdual_actual_price);
		values.put(COLUMN_INDIVDUAL_PRICE, cartItem.indivdual_price);

		// updating row
		database.update(CART_TABLE, values, COLUMN_CUBE_ID + " = ?",
				new String[] { cartItem.cube_id });
	}

	/**
	 * Returns the number of carttable rows removed, 0 or 1 given the unique cube id. The add-on
	 * and last-used rows go too.
	 */
	public synchronized int  deleteCartItem(CartItem cartItem) {
		return  deleteItemOfCubeid(cartItem.cube_id);
	}
	
	
	/**
	 * Any exception is reported as 0 rows deleted.
	 */
	public synchronized int deleteCartIcon(CartItem cartItem) {
		  try {
		  SQLiteDatabase database = this.getWritableDatabase();
		  return database.delete(CART_ICON_TABLE, COLUMN_CUBE_ID + "=?",
		    new String[] { cartItem.cube_id });
		  
		  }catch (Exception e){
			  return 0;
		  }
	}
	
	/**
	 * Clears the dependent tables first, then the cart row, and returns only the carttable count.
	 * The icon row for the id is left in place.
	 */
	public synchronized int deleteItemOfCubeid(String cube_id) {
		SQLiteDatabase database = this.getWritableDatabase();
		// deleting row
		database.delete(CART_LASTUSED_CUSTOM_TABLE, COLUMN_CUBE_ID_LASTUSED + "=?",
				new String[] { cube_id });
		database.delete(CART_TABLE_ADDON, COLUMN_CUBE_ID + "=?",
				new String[] { cube_id });
		// Row count from carttable alone; the add-on and last-used deletes above are not counted.
		return database.delete(CART_TABLE, COLUMN_CUBE_ID + "=?",
				new String[] { cube_id });
	}
	
	/**
	 * Every cube whose instance id equals shelf_id is removed along with its add-ons and last-used
	 * entries. An instance with no rows does nothing.
	 */
	public void deleteItemOfInstanceid(String shelf_id) {
		 ArrayList<String> cubeid=fetchCubeIdInstance(shelf_id);
		 for(String id :cubeid){
			 deleteItemOfCubeid(id);
		 }
		
	}
	
	/**
	 * Returns the cube ids in carttable whose instance id equals shelf_id, or an empty list when
	 * none match.
	 */
	public ArrayList<String> fetchCubeIdInstance(String shelf_id){
		 ArrayList<String> products = new ArrayList<String>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.query(CART_TABLE, new String[] { COLUMN_CUBE_ID },
				COLUMN_INSTANCE_ID + "=?", new String[] { shelf_id }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				products.add(cursor.getString(0));
			} while (cursor.moveToNext());
			cursor.close();
		}
		return products;
	}

	/**
	 * Builds a CartItem from every row in scope: every row for "MasterApp", otherwise the current
	 * store's rows only. Each item also loads its add-ons, whose quantity is taken from the item's
	 * quantity.
	 */
	public ArrayList<CartItem> fetchWholeCart() {
		synchronized (this) {
			ArrayList<CartItem> cartItems = new ArrayList<CartItem>();
			CartItem cartItem;
			SQLiteDatabase database = this.getWritableDatabase();Cursor cursor;

			// The projection order below fixes the cursor indexes 0 to 18 read in the loop; adding
			// or reordering a column means updating those indexes.
			if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
				 cursor = database.query(CART_TABLE, new String[] {
						COLUMN_CUBE_ID, COLUMN_QUANTITY, COLUMN_PRICE,
						COLUMN_CURRENCY, COLUMN_ITEM_NAME, COLUMN_CUSTOM,
						COLUMN_STORE, COLUMN_MODE, COLUMN_ACTUAL_PRICE,
						COLUMN_PERCENT_DISCOUNT, COLUMN_CREATE_DATE,COLUMN_COMBO_TITLE,
						COLUMN_COMBO_PRICE, COLUMN_QUANTITY_LEFT,COLUMN_COUPON_CODE,COLUMN_INDIVDUAL_PRICE,COLUMN_INDIVDUAL_ACTUAL_PRICE,COLUMN_INSTANCE_ID,COLUMN_CURRENCY_SYMBOL },
						null, null, null, null, null);
			} else {
				 cursor = database.query(CART_TABLE, new String[] {
						COLUMN_CUBE_ID, COLUMN_QUANTITY, COLUMN_PRICE,
						COLUMN_CURRENCY, COLUMN_ITEM_NAME, COLUMN_CUSTOM,
						COLUMN_STORE, COLUMN_MODE, COLUMN_ACTUAL_PRICE,
						COLUMN_PERCENT_DISCOUNT, COLUMN_CREATE_DATE,COLUMN_COMBO_TITLE,
						COLUMN_COMBO_PRICE, COLUMN_QUANTITY_LEFT,COLUMN_COUPON_CODE,COLUMN_INDIVDUAL_PRICE,COLUMN_INDIVDUAL_ACTUAL_PRICE,COLUMN_INSTANCE_ID,COLUMN_CURRENCY_SYMBOL },
						COLUMN_STORE + "=?", new String[] { CartPrefrence.getInstance(context).getStoreId() }, null, null,
						null);
			}
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {

						cartItem = new CartItem();
						cartItem.cube_id = cursor.getString(0);
						cartItem.quantity = cursor.getInt(1);
						cartItem.price = cursor.getFloat(2);
						cartItem.currencyType = cursor.getString(3);
						cartItem.itemName = cursor.getString(4);
						cartItem.custom = cursor.getString(5);
						System.out.println("<<db value ="+cartItem.custom);
						cartItem.storeid = cursor.getString(6);
						cartItem.mode = cursor.getString(7);
						cartItem.actual_price = cursor.getString(8);
						cartItem.percentage_discount = cursor.getString(9);
						cartItem.created_date = cursor.getString(10);
						cartItem.tittleCombo = cursor.getString(11);
						cartItem.priceCombo = cursor.getString(12);
						cartItem.quantityLeft = cursor.getInt(13);
						cartItem.coupon_code = cursor.getString(14);
						cartItem.indivdual_price = cursor.getString(15);
						cartItem.indivdual_actual_price = cursor.getString(16);
						// fetchAddOnProducts takes the same lock, which this thread already holds.
						cartItem.addon_products = fetchAddOnProducts(cartItem.cube_id, cartItem.quantity);
						cartItem.inst_bid = cursor.getString(17);
						cartItem.currency_symbol = cursor.getString(18);
						cartItems.add(cartItem);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}

			return cartItems;
		}
	}

	/**
	 * Same mapping as fetchWholeCart, also filtered to rows whose mode equals the argument
	 * exactly; SQLite '=' on text is case-sensitive by default.
	 */
	public ArrayList<CartItem> fetchWholeCartByMode(String mode) {
		synchronized (this) {
			ArrayList<CartItem> cartItems = new ArrayList<CartItem>();
			CartItem cartItem;
			SQLiteDatabase database = this.getWritableDatabase();
			Cursor cursor;
			// For "MasterApp" only the mode filters the rows. Other apps also filter by the
			// current store id.
			if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
				cursor = database.query(CART_TABLE, new String[] {
						COLUMN_CUBE_ID, COLUMN_QUANTITY, COLUMN_PRICE,
						COLUMN_CURRENCY, COLUMN_ITEM_NAME, COLUMN_CUSTOM,
						COLUMN_STORE, COLUMN_MODE, COLUMN_ACTUAL_PRICE,
						COLUMN_PERCENT_DISCOUNT, COLUMN_CREATE_DATE,COLUMN_COMBO_TITLE,
						COLUMN_COMBO_PRICE, COLUMN_QUANTITY_LEFT,COLUMN_COUPON_CODE,COLUMN_INDIVDUAL_PRICE,COLUMN_INDIVDUAL_ACTUAL_PRICE,COLUMN_INSTANCE_ID,COLUMN_CURRENCY_SYMBOL },
						COLUMN_MODE + "=?", new String[] { mode }, null,
						null, null, null);
			}else{
				cursor = database.query(CART_TABLE, new String[] {
						COLUMN_CUBE_ID, COLUMN_QUANTITY, COLUMN_PRICE,
						COLUMN_CURRENCY, COLUMN_ITEM_NAME, COLUMN_CUSTOM,
						COLUMN_STORE, COLUMN_MODE, COLUMN_ACTUAL_PRICE,
						COLUMN_PERCENT_DISCOUNT, COLUMN_CREATE_DATE,COLUMN_COMBO_TITLE,
						COLUMN_COMBO_PRICE, COLUMN_QUANTITY_LEFT,COLUMN_COUPON_CODE,COLUMN_INDIVDUAL_PRICE,COLUMN_INDIVDUAL_ACTUAL_PRICE,COLUMN_INSTANCE_ID,COLUMN_CURRENCY_SYMBOL },
						COLUMN_MODE + "=? AND " + COLUMN_STORE + "=?", new String[] { mode, CartPrefrence.getInstance(context).getStoreId() }, null, null,
						null, null);
			}
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					System.out.println("CartDB.fetchWholeCartByMode count value");
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						cartItem = new CartItem();
						cartItem.cube_id = cursor.getString(0);
						cartItem.quantity = cursor.getInt(1);
						cartItem.price = cursor.getFloat(2);
						cartItem.currencyType = cursor.getString(3);
						cartItem.itemName = cursor.getString(4);
						cartItem.custom = cursor.getString(5);
						System.out.println("<<db value ="+cartItem.custom);
						cartItem.storeid = cursor.getString(6);
						cartItem.mode = cursor.getString(7);
						cartItem.actual_price = cursor.getString(8);
						cartItem.percentage_discount = cursor.getString(9);
						cartItem.created_date = cursor.getString(10);
						cartItem.tittleCombo = cursor.getString(11);
						cartItem.priceCombo = cursor.getString(12);
						cartItem.quantityLeft = cursor.getInt(13);
						cartItem.coupon_code = cursor.getString(14);
						cartItem.indivdual_price = cursor.getString(15);
						cartItem.indivdual_actual_price = cursor.getString(16);
						cartItem.addon_products = fetchAddOnProducts(cartItem.cube_id, cartItem.quantity);
						cartItem.inst_bid = cursor.getString(17);
						cartItem.currency_symbol = cursor.getString(18);
						cartItems.add(cartItem);
						cursor.moveToNext();
					}
					cursor.close();
				}
			}

			return cartItems;
		}
	}
	
	/**
	 * Reads the add-on rows stored under one parent cube id. cubeIdProduct gets the parent id and
	 * cubeId the add-on's own id.
	 */
	public ArrayList<AddOnProducts> fetchAddOnProducts(String cubeId, int boxQty){
		synchronized (this) {
			ArrayList<AddOnProducts> cartItems = new ArrayList<AddOnProducts>();
			AddOnProducts cartItem;
			SQLiteDatabase database = this.getWritableDatabase();
			Cursor cursor;
			cursor = database.query(CART_TABLE_ADDON, new String[] {
					COLUMN_CUBE_ID, COLUMN_GROUP_NAME, COLUMN_DISCOUNTED_PRICE, 
					COLUMN_ACTUAL_PRICE, COLUMN_ITEM_NAME, COLUMN_CUBE_ID_ADDON},
					COLUMN_CUBE_ID + "=?", new String[] { cubeId }, null,
					null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					System.out.println("CartDB.fetchWholeCartByMode count value");
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						cartItem = new AddOnProducts();
						cartItem.cubeIdProduct = cursor.getString(0);
						cartItem.group_name = cursor.getString(1);
						cartItem.discounted_price = cursor.getString(2);
						cartItem.price = cursor.getString(3);
						cartItem.title = cursor.getString(4);
						cartItem.cubeId = cursor.getString(5);
						// The quantity comes from the caller's boxQty, not from the total_price
						// column.
						cartItem.quantity = String.valueOf(boxQty);
						cartItems.add(cartItem);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}

			return cartItems;
		}
	}

	/**
	 * Returns one Products per current-store item, with price set to quantity times the unit price
	 * as a double string, for example 2 × 4.5 gives "9.0". Any exception ends the read and returns
	 * whatever was collected so far.
	 */
	public ArrayList<Products> preareCouponList() {
		synchronized (this) {
			ArrayList<Products> cartItems = new ArrayList<Products>();
			try {
				SQLiteDatabase database = this.getWritableDatabase();

				Cursor cursor = database.query(CART_TABLE, new String[] {
						COLUMN_CUBE_ID, COLUMN_QUANTITY, COLUMN_PRICE},
						COLUMN_STORE + "=?", new String[] { CartPrefrence.getInstance(context)
								.getStoreId() }, null, null, null);

				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						Products coupon;
						while (!cursor.isAfterLast()) {
							coupon = new Products();
							coupon.cubeid = cursor.getString(0);
							coupon.price = ""+(Double.valueOf(cursor.getInt(1))*cursor.getFloat(2));
							cartItems.add(coupon);
							cursor.moveToNext();
						}
						cursor.close();
					}
				}
			} catch (Exception e) {
			}
			return cartItems;
		}
	}
	
	/**
	 * Returns the cube ids of the current store's cart rows, in the order the query returns them.
	 */
	public ArrayList<String> fetchPaymentCubes() {
		synchronized (this) {
			ArrayList<String> cartItems = new ArrayList<String>();
			SQLiteDatabase database = this.getWritableDatabase();

			Cursor cursor = database.query(CART_TABLE, new String[] {
					COLUMN_CUBE_ID},
					COLUMN_STORE + "=?", new String[] { CartPrefrence.getInstance(context)
							.getStoreId() }, null, null, null);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						cartItems.add(cursor.getString(0));
						cursor.moveToNext();
					}
					cursor.close();
				}
			}
			return cartItems;
		}
	}
	
	/**
	 * Filters by mode only, so rows from every store and instance are included.
	 */
	public ArrayList<String> fetchPaymentCubesMode(String mode) {
		synchronized (this) {
			ArrayList<String> cartItems = new ArrayList<String>();
			SQLiteDatabase database = this.getWritableDatabase();

			Cursor cursor = database.query(CART_TABLE, new String[] {
					COLUMN_CUBE_ID},
					COLUMN_MODE + "=?", new String[] { mode }, null, null, null);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						cartItems.add(cursor.getString(0));
						cursor.moveToNext();
					}
					cursor.close();
				}
			}

			return cartItems;
		}
	}

	/**
	 * Joins the titles of the current store's items whose quantityLeft is 0, for example titles A
	 * and B give "A,\nB".
	 */
	public String checkOutOfStock() {
		synchronized (this) {
			String outOfStockString = "";
			SQLiteDatabase database = this.getWritableDatabase();

			Cursor cursor = database.query(CART_TABLE, new String[] {
					COLUMN_ITEM_NAME, COLUMN_QUANTITY, COLUMN_QUANTITY_LEFT },
					COLUMN_STORE + "=?", new String[] { CartPrefrence.getInstance(context)
							.getStoreId() }, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						if (cursor.getInt(2) == 0) {
							String temp_title = cursor.getString(0);
							// Once outOfStockString passes MeCartUtill.isNotNull, each new title
							// is appended after a comma and newline; until then a title replaces
							// it.
							if (MeCartUtill.isNotNull(outOfStockString)) {
								outOfStockString = outOfStockString + ",\n"
										+ temp_title;
							} else {
								outOfStockString = temp_title;
							}
						}
						cursor.moveToNext();
					}
					cursor.close();
				}
			}

			return outOfStockString;
		}
	}

	/**
	 * Adds up the quantities of every cart row under one parent id. Several cube ids can share a
	 * parent, so quantities 2 and 3 give 5.
	 */
	public  int getCartItemQuantity(String unique_id) {
		synchronized (this) {
			int totalItemQuantity = 0;
			SQLiteDatabase database = this.getWritableDatabase();
			Cursor cursor;
			// "MasterApp" scopes by the current instance id, other apps by the current store id.
			if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
				 cursor = database.query(CART_TABLE, new String[] {
						COLUMN_PARENT_ID, COLUMN_QUANTITY },
						COLUMN_PARENT_ID + "=? and " + COLUMN_INSTANCE_ID + "=?", new String[] { unique_id, CartPrefrence.getInstance(context).getCurrentInstance() }, null, null,
						null);
			} else {
				 cursor = database.query(CART_TABLE, new String[] {
						COLUMN_PARENT_ID, COLUMN_QUANTITY },
						COLUMN_PARENT_ID + "=? and " + COLUMN_STORE + "=?", new String[] { unique_id, CartPrefrence.getInstance(context).getStoreId() }, null, null,
						null);
			}

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						totalItemQuantity += cursor.getInt(1);
						cursor.moveToNext();
					}
					cursor.close();
				}
			}

			return totalItemQuantity;
		}
	}
	
	
	/**
	 * Lists each cube under the parent with its own count, the parent's last-used cube id, and a
	 * shared total. For example, counts 2 and 3 each get totalcount 5.
	 */
	public  ArrayList<ItemBoxIdCount> getCartItemQuantityForCustom(String unique_id) {
		synchronized (this) {
			SQLiteDatabase database = this.getWritableDatabase();
			
			Cursor cursor;
			// Stays "" when the parent has no last-used entry.
			String last_used="";
			 cursor = database.query(CART_LASTUSED_CUSTOM_TABLE, new String[] {
					COLUMN_CUBE_ID_LASTUSED},
					COLUMN_PARENT_ID + "=?", new String[] { unique_id }, null, null,
					null);
			
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					last_used = cursor.getString(0);
					cursor.close();
				}
			}
			
			
			ArrayList<ItemBoxIdCount> Items=new ArrayList<ItemBoxIdCount>();
			// Reuses the cursor variable after the first query; that query closed it only when it
			// returned rows.
			if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
				 cursor = database.query(CART_TABLE, new String[] {
						COLUMN_CUBE_ID, COLUMN_QUANTITY },
						COLUMN_PARENT_ID + "=? and " + COLUMN_INSTANCE_ID + "=?", new String[] { unique_id, CartPrefrence.getInstance(context).getCurrentInstance() }, null, null,
						null);
			} else {
				 cursor = database.query(CART_TABLE, new String[] {
						COLUMN_CUBE_ID, COLUMN_QUANTITY },
						COLUMN_PARENT_ID + "=? and " + COLUMN_STORE + "=?", new String[] { unique_id, CartPrefrence.getInstance(context).getStoreId() }, null, null,
						null);
			}
			
			int total_quantity=0;
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ItemBoxIdCount item=new ItemBoxIdCount();
						item.boxid=cursor.getString(0);
						item.count=cursor.getInt(1);
						item.lastusedboxid=last_used;
						total_quantity+=item.count;
						Items.add(item);
						cursor.moveToNext();
					}
					cursor.close();
				}
			}
			
			// The total is only known after the loop, so it is filled in on a second pass.
			for(int i=0;i<Items.size();i++){
				Items.get(i).totalcount=total_quantity;
			}

			return Items;
		}
	}

	/**
	 * Sums the quantity column over the rows in scope, giving 0 for an empty cart.
	 */
	public int fetchTotalItemCount() {
		int total_item_count = 0;
		synchronized (this) {
			SQLiteDatabase database = this.getWritableDatabase();
			Cursor cursor;
			// "MasterApp" counts rows of the current instance, other apps rows of the current
			// store.
			if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
				 cursor = database
						.query(CART_TABLE,
								new String[] { COLUMN_QUANTITY },  COLUMN_INSTANCE_ID + "=?", new String[] { CartPrefrence.getInstance(context).getCurrentInstance() }, null, null, null);
			} else {
					 cursor = database
							.query(CART_TABLE,
									new String[] { COLUMN_QUANTITY }, COLUMN_STORE + "=?", new String[] { CartPrefrence.getInstance(context).getStoreId() },
									null, null, null);
			}
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						total_item_count = total_item_count
								+ cursor.getInt(0);
						cursor.moveToNext();
					}
					cursor.close();
				}
			}
		}
		return total_item_count;
	}
	
	
	// defaults to {"INR","₨"} when the cart is empty
	public synchronized String[] fetchCurrency() {
		String[] currency={"INR","₨"};
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor;
		// GROUP BY currency returns one row per distinct currency; only the first row is read, so
		// a cart that mixes currencies reports just one of them.
		if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
			cursor = database
					.query(CART_TABLE,
							new String[] { COLUMN_CURRENCY, COLUMN_CURRENCY_SYMBOL },  COLUMN_INSTANCE_ID + "=?", new String[] { CartPrefrence.getInstance(context).getCurrentInstance() }, COLUMN_CURRENCY, null, null);
		} else {
			cursor = database
					.query(CART_TABLE,
							new String[] { COLUMN_CURRENCY, COLUMN_CURRENCY_SYMBOL },  COLUMN_STORE + "=?", new String[] { CartPrefrence.getInstance(context).getStoreId() }, COLUMN_CURRENCY, null, null);
		}
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				currency[0]=cursor.getString(0);
				currency[1]=cursor.getString(1);
				cursor.close();
			}
		}
		return currency;
	}
	
	/**
	 * Returns the decrypted request of every payu_pay row. Any exception stops the read and keeps
	 * what was already added.
	 */
	public ArrayList<String> fetchPayURow() {
		synchronized (this) {
			ArrayList<String> savedDataList = new ArrayList<String>();
			try {
				SQLiteDatabase database = this.getWritableDatabase();
				Cursor cursor = database.query(PAU_PAY_TABLE, null, null, null,
						null, null, null, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							// With a null projection the columns come back in table order, so
							// index 1 is the req column.
							savedDataList.add(
									MeCartUtill.decrypt(
											context,
											cursor.getString(1)));
							cursor.moveToNext();
						}
						cursor.close();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return savedDataList;
		}
	}

	/**
	 * Matches rows on the transaction id after encrypting it. Returns 0 when nothing matches
	 * or an error occurs.
	 */
	public synchronized int deletePayURow(String txnId){
		int result=0;
		try {
			SQLiteDatabase database=getWritableDatabase();
			// Only finds rows when encrypt returns the same text it produced when the row was
			// written.
			result=database.delete(PAU_PAY_TABLE, COLOUMN_TXN_ID + "=?",
					new String[] {
				MeCartUtill.encrypt(
						context,txnId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
	
	public synchronized int deleteCartItemForBooking(String cube_id) {
		// Compares the cube_id column with the encrypted form of the given id, not with the plain
		// id.
		SQLiteDatabase database = this.getWritableDatabase();

		// deleting row
		return database.delete(CART_TABLE, COLUMN_CUBE_ID + "=?",
				new String[] { MeCartUtill.encrypt(context,cube_id) });
	}

	/**
	 * The three-argument rawQuery overload, which takes a CancellationSignal, exists from API 16
	 * on, hence the annotation.
	 */
	@RequiresApi(api = 16)
	public int fetchTotalItemCount(String mode) {
		int total_item_count = 0;
		synchronized (this) {
			SQLiteDatabase database = this.getWritableDatabase();
			String selectQuery = "SELECT SUM("
					+ COLUMN_QUANTITY
					+ ") FROM " + CART_TABLE+" WHERE "+COLUMN_MODE+"=?";

			// Sums over every row with this mode, with no store or instance filter. SUM returns a
			// single row.
			Cursor cursor = database.rawQuery(selectQuery, new String[] { mode },
					null);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						total_item_count = total_item_count
								+ cursor.getInt(0);
						cursor.moveToNext();
					}
					cursor.close();
				}
			}

			return total_item_count;
		}
	}
	
	
	/**
	 * Scans every store's rows and joins, with ",\n", the titles of items whose store id does not
	 * match deliveryStoreId, ignoring letter case.
	 */
	public String fetchNonDeliverableItems(String deliveryStoreId) {
		synchronized (this) {
			String outOfStockString = "";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.query(CART_TABLE, new String[] {
					COLUMN_ITEM_NAME, COLUMN_STORE }, null, null, null, null,
					null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						// A row with a null store id never equals the argument, so its title is
						// listed.
						if (!deliveryStoreId.equalsIgnoreCase(cursor
								.getString(1))) {
							String temp_title = cursor.getString(0);
							if (MeCartUtill.isNotNull(outOfStockString)) {
								outOfStockString = outOfStockString + ",\n"
										+ temp_title;
							} else {
								outOfStockString = temp_title;
							}
						}
						cursor.moveToNext();
					}
					cursor.close();
				}
			}
			return outOfStockString;
		}
	}
	
	
	public synchronized void insertPayUReq(String payuReq,String txnId){
		if(MeCartUtill.isNotNull(txnId) && MeCartUtill.isNotNull(payuReq)){
			this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(COLOUMN_TXN_ID,
					MeCartUtill.encrypt(context,
							txnId));
			values.put(COLOUMN_REQ,
					MeCartUtill.encrypt(context,
							payuReq));
		}
	}
	
	/**
	 * Cart total: the item line totals in scope, plus, for every add-on row in scope, the parent quantity
	 * times the add-on's discounted price. For example, items summing to 37.5 plus one add-on at
	 * quantity 2 × 10 give 57.5.
	 */
	public synchronized float getTotalPrice() {
		float totalPrice=0;
		SQLiteDatabase db=getWritableDatabase();
		// The add-on sum uses the same scoping rule as the query below, through the same database
		// handle.
		float totalPriceAddon=getTotalPriceAddon(db);
		String selectQuery;
		Cursor cursor;
		if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
			selectQuery = "SELECT SUM(" + COLUMN_TOTAL_PRICE
					+ ") FROM " + CART_TABLE + " where " + COLUMN_INSTANCE_ID + "=?";

			cursor = db.rawQuery(selectQuery, new String[] { CartPrefrence.getInstance(context).getCurrentInstance() });
		}else {
			selectQuery = "SELECT SUM(" + COLUMN_TOTAL_PRICE
					+ ") FROM " + CART_TABLE + " where " + COLUMN_STORE + "=?";

			cursor = db.rawQuery(selectQuery, new String[] { CartPrefrence.getInstance(context).getStoreId() });
		}
		// SUM over no rows still returns one row, so moveToFirst succeeds and the add-on total is
		// still added.
		if(cursor.moveToFirst()){
			totalPrice = cursor.getFloat(0);
			cursor.close();
		}
		totalPrice = totalPrice+ totalPriceAddon;
		return totalPrice;
	}
	
	/**
	 * The add-on part of the cart total: for every add-on row in scope, the parent quantity times
	 * the add-on's discounted price. Other apps sum only the current store's add-ons; "MasterApp"
	 * sums all of them.
	 */
	private float getTotalPriceAddon(SQLiteDatabase db) {
		// The text columns are cast to numbers by SQLite's multiplication.
		String selectQuery="SELECT SUM("+COLUMN_TOTAL_PRICE+" * "+COLUMN_DISCOUNTED_PRICE+") FROM "+CART_TABLE_ADDON;
		Cursor cursor;
		if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
			cursor=db.rawQuery(selectQuery, null);
		} else {
			cursor=db.rawQuery(selectQuery + " WHERE " + COLUMN_STORE + "=?", new String[] { CartPrefrence.getInstance(context).getStoreId() });
		}
		float totalPriceAddon=0;
		if(cursor.moveToFirst()){
			totalPriceAddon=cursor.getFloat(0);
			cursor.close();
		}
		return totalPriceAddon;
	}
	
	/**
	 * Sums the line totals for one mode in scope, then adds the add-on total from
	 * getTotalPriceAddon, which is not filtered by mode.
	 */
	@RequiresApi(api = 16)
	public synchronized float getTotalPriceMode(String mode) {
		float totalPrice=0;
		SQLiteDatabase db=getWritableDatabase();
		// Example: physical lines summing to 20 plus an add-on of quantity 2 at 10 give 40.
		float totalPriceAddon=getTotalPriceAddon(db);
		String selectQuery;
		Cursor cursor;
		
		if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
			selectQuery = "SELECT SUM(" + COLUMN_TOTAL_PRICE
					+ ") FROM " + CART_TABLE + " WHERE " + COLUMN_MODE + "=? and " + COLUMN_INSTANCE_ID + "=?";

			cursor = db.rawQuery(selectQuery, new String[] { mode, CartPrefrence.getInstance(context).getCurrentInstance() }, null);

		}else{
			 selectQuery = "SELECT SUM(" + COLUMN_TOTAL_PRICE
					+ ") FROM " + CART_TABLE + " WHERE " + COLUMN_MODE + "=? and " + COLUMN_STORE + "=?";

			cursor = db.rawQuery(selectQuery, new String[] { mode, CartPrefrence.getInstance(context).getStoreId() }, null);

		}
		if(cursor.moveToFirst()){
		totalPrice=cursor.getFloat(0);
		cursor.close();
		}
		
		totalPrice = totalPrice + totalPriceAddon;
		return totalPrice;
	}
	
	/**
	 * Returns true when sqlite_master lists a table with this name. A null name, a null database
	 * or a closed database gives false without querying.
	 */
	private synchronized boolean isTableExists(SQLiteDatabase db,
			String tableName) {
		if (tableName == null || db == null || !db.isOpen()) {
			return false;
		}
		// Bound parameters keep tableName out of the SQL text.
		Cursor cursor = db
				.rawQuery(
						"SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
						new String[] { "table", tableName });
		if (!cursor.moveToFirst()) {
			return false;
		}
		int count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}
	
	
	/**
	 * Empties the cart for the current scope and returns the number of carttable rows deleted; the
	 * add-on and last-used deletes are not counted.
	 */
	public synchronized int clear_CART_TABLE(){
		SQLiteDatabase db=getWritableDatabase();

		int rows = 0;
		// Other apps delete only rows carrying the current store id, while "MasterApp" empties all
		// three tables.
		if (!CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp")) {
			 db.delete(CART_TABLE_ADDON, COLUMN_STORE + "=?",
					new String[] { CartPrefrence.getInstance(context).getStoreId() });
			 db.delete(CART_LASTUSED_CUSTOM_TABLE, COLUMN_STORE + "=?",
						new String[] { CartPrefrence.getInstance(context).getStoreId() });
			 rows = db.delete(CART_TABLE, COLUMN_STORE + "=?",
					new String[] { CartPrefrence.getInstance(context).getStoreId() });
		} else {
			 db.delete(CART_TABLE_ADDON, null, null);
			 db.delete(CART_LASTUSED_CUSTOM_TABLE, null, null);
			 rows = db.delete(CART_TABLE, null, null);
		}
		return rows;
	}
	public synchronized void clear_CART_ICON_TABLE(){
		SQLiteDatabase db=getWritableDatabase();

		// The icon table has no store column: the icons of cube ids no longer in the cart go, so
		// other stores' items keep theirs.
		db.delete(CART_ICON_TABLE, COLUMN_CUBE_ID + " NOT IN (SELECT " + COLUMN_CUBE_ID + " FROM " + CART_TABLE + ")", null);
	}
	
	/**
	 * Looks up one item by cube id in the current store. When nothing matches, or any exception
	 * occurs, a new CartItem with only its default field values is returned.
	 */
	public synchronized CartItem fetchItem(String boxid) {
		CartItem cartItem = new CartItem();
		try {
			SQLiteDatabase database = this.getWritableDatabase();

			Cursor cursor = database.query(CART_TABLE,
					new String[] {COLUMN_CUBE_ID,
							COLUMN_QUANTITY, COLUMN_PRICE,COLUMN_CURRENCY, 
							COLUMN_ITEM_NAME, COLUMN_ACTUAL_PRICE, 
							COLUMN_PERCENT_DISCOUNT, COLUMN_CREATE_DATE, COLUMN_COMBO_TITLE,COLUMN_COMBO_PRICE,
							COLUMN_QUANTITY_LEFT, COLUMN_COUPON_CODE, COLUMN_INDIVDUAL_PRICE,
							COLUMN_INDIVDUAL_ACTUAL_PRICE,COLUMN_CURRENCY_SYMBOL},
					COLUMN_CUBE_ID +  "=? and " 
							+ COLUMN_STORE + "=?", new String[] { boxid, CartPrefrence.getInstance(context).getStoreId() },
					null, null, null, null);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					cartItem.cube_id = cursor.getString(0);
					cartItem.quantity = cursor.getInt(1);
					// The price is read as a string and parsed; text that is not a number throws,
					// which the catch turns into a partly filled item.
					cartItem.price = Float.parseFloat(cursor.getString(2));
					cartItem.currencyType = cursor.getString(3);
					cartItem.itemName = cursor.getString(4);
					cartItem.actual_price = cursor.getString(5);
					cartItem.percentage_discount = cursor.getString(6);
					cartItem.created_date = cursor.getString(7);
					cartItem.tittleCombo = cursor.getString(8);
					cartItem.priceCombo = cursor.getString(9);
					cartItem.quantityLeft = cursor.getInt(10);
					cartItem.coupon_code = cursor.getString(11);
					cartItem.indivdual_price = cursor.getString(12);
					cartItem.indivdual_actual_price = cursor.getString(13);
					cartItem.currency_symbol = cursor.getString(14);
					cursor.close();
				}
			}
		} catch (Exception e) {
		}
		return cartItem;
	}
	
	/**
	 * Returns the stored image URL for the cube id, or "NA" when there is no row or the read
	 * fails.
	 */
	public synchronized String fetchItemUrl(String cube_id) {
		
		String url="NA";
		try {
			SQLiteDatabase database = this.getWritableDatabase();

			Cursor cursor = database.query(CART_ICON_TABLE,
					new String[] {COLUMN_CUBE_ID,
							COLUMN_IMAGE_URL},
					COLUMN_CUBE_ID + "=?", new String[] { cube_id },
					null, null, null, null);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					url = cursor.getString(1);
					cursor.close();
				}
			}
		} catch (Exception e) {
		}
		return url;
	}
	
	/**
	 * Records this cube as the one last used under its parent. The key on parent id replaces the
	 * parent's previous entry.
	 */
	public synchronized void insertCustomLastUsed(CartItem cartItem) {
		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_CUBE_ID_LASTUSED, cartItem.cube_id);
		values.put(COLUMN_PARENT_ID, cartItem.parent_id);
		values.put(COLUMN_STORE, cartItem.storeid);
		database.insert(CART_LASTUSED_CUSTOM_TABLE, null, values);
	}

	/**
	 * Returns each distinct store id found in the cart.
	 */
	public ArrayList<String> getAllStoreId() {
		    ArrayList<String> products = new ArrayList<String>();
	      SQLiteDatabase database = this.getReadableDatabase();
	      // GROUP BY on the store column returns each distinct value once.
	      Cursor cursor = database.query(CART_TABLE, new String[] {COLUMN_STORE }, null, null, COLUMN_STORE, null, null, null);
	      if (cursor != null&&cursor.getCount()>0) {
	          cursor.moveToFirst();
	          while (!cursor.isAfterLast()) {
	              products.add(cursor.getString(0));
	              cursor.moveToNext();
	          }
	      }
	      if (cursor != null) {
	          cursor.close();
	      }
	      return products;
	  }
	
}
