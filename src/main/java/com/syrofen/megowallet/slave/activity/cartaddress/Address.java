package com.syrofen.megowallet.slave.activity.cartaddress;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.syrofen.beans.ProfileCustomField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A delivery address of the user: who, which kind (home, office, others), the address lines as
 * name/value fields, city, state, country, pin and position. The user's addresses are kept on the
 * device; one of them is the default the cart delivers to.
 */
public class Address implements Serializable {

    private static final String PREFERENCE = "cart_address";
    private static final String ADDRESSES = "addresses";

    @Expose
    @SerializedName("cube_id")
    public String cube_id;

    @Expose
    @SerializedName("user_name")
    public String user_name;

    @Expose
    @SerializedName("lastname")
    public String lastname;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("number")
    public String number;

    @Expose
    @SerializedName("label")
    public String label;

    @Expose
    @SerializedName("custom_fields")
    public ArrayList<ProfileCustomField> custom_fields;

    @Expose
    @SerializedName("city")
    public String city;

    @Expose
    @SerializedName("state")
    public String state;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("postal")
    public String postal;

    @Expose
    @SerializedName("latitude")
    public String latitude;

    @Expose
    @SerializedName("longitude")
    public String longitude;

    @Expose
    @SerializedName("is_def")
    public boolean is_def;

    /** True for text other than blanks, "NA" and "null". */
    public static boolean isValid(String value) {
        return !isEmpty(value) && !value.trim().equalsIgnoreCase("NA") && !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The address the cart delivers to, or null when the user has none. */
    public static Address getDefaultAddress(Context context) {
        for (Address address : getAll(context)) {
            if (address.is_def) {
                return address;
            }
        }
        return null;
    }

    /** The user's addresses, in the order they were added. */
    public static ArrayList<Address> getAll(Context context) {
        String json = preferences(context).getString(ADDRESSES, "[]");
        ArrayList<Address> list = new Gson().fromJson(json, new TypeToken<ArrayList<Address>>() {
        }.getType());
        return list == null ? new ArrayList<Address>() : list;
    }

    /** Adds the address (or replaces the one with its cube id) and makes it the default. */
    public static void save(Context context, Address address) {
        ArrayList<Address> list = getAll(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).cube_id != null && list.get(i).cube_id.equals(address.cube_id)) {
                list.remove(i);
            }
        }
        list.add(address);
        store(context, list, address.cube_id);
    }

    /** Makes the address with this cube id the default. */
    public static void setDefault(Context context, String cubeId) {
        store(context, getAll(context), cubeId);
    }

    public static void remove(Context context, String cubeId) {
        ArrayList<Address> list = getAll(context);
        Address def = getDefaultAddress(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).cube_id != null && list.get(i).cube_id.equals(cubeId)) {
                list.remove(i);
            }
        }
        String newDefault = def == null || cubeId.equals(def.cube_id) ? (list.isEmpty() ? null : list.get(0).cube_id) : def.cube_id;
        store(context, list, newDefault);
    }

    private static void store(Context context, ArrayList<Address> list, String defaultCubeId) {
        for (Address a : list) {
            a.is_def = a.cube_id != null && a.cube_id.equals(defaultCubeId);
        }
        preferences(context).edit().putString(ADDRESSES, new Gson().toJson(list)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }
}
