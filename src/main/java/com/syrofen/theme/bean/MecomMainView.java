/*
 * Holds one listing entry whose type string is category, subcategory, pack, item or album. Gson
 * fills it from JSON, and it is passed between Android components as a Parcelable. Gson builds it
 * through the no-arg constructor, so field initializers remain whenever a key is absent.
 * writeToParcel, the Parcel constructor, readFromParcel and CREATOR all rely on one fixed value
 * order, and only some of the fields travel through a Parcel. Sets and maps identify entries by
 * product_cubeid, and clone gives the copy its own variant list.
 */
package com.syrofen.theme.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.theme.bean.Packbean.CartIAddontemPublish;
import com.syrofen.theme.bean.Packbean.ComboMainReq;

import java.util.ArrayList;

public class MecomMainView implements Parcelable, Cloneable {
   public static final int ISFAVOURITE=0;
    public static final int ISDOWNLOAD=1;

    
    @Expose
    @SerializedName("boxid")
    public String boxId;
    
    @Expose
    @SerializedName("id")
    public String id="";
    
    @Expose
    @SerializedName("title")
    public String tittle="";
    
    @Expose
    @SerializedName("subtitle")
    public String subtittle="";
    
    @Expose
    @SerializedName("description")
    public String description;
    
    @Expose
    @SerializedName("imageurl")
    public String imageUrl="";
    
    @Expose
    @SerializedName("youtube_file_name")
    public String youtube_file_name="";
    
    @Expose
    @SerializedName("date")
    public String installationDate="";
    
    @Expose
    @SerializedName("ratingcount")
    public String ratingCount="";
    
    @Expose
    @SerializedName("discounted_price")
    public String currentinappprice="";
    
    @Expose
    @SerializedName("viewcount")
    public String viewcount="";
    
    @Expose
    @SerializedName("discounted_credit")
    public String current_creditpoint="";
    
    @Expose
    @SerializedName("version")
    public String version="";
    
    @Expose
    @SerializedName("inapp_price")
    public String prevprice="";
    
    /**
     * Filled from the JSON "currency_type" key, while currencyCode below takes "currency_symbol";
     * keep this crosswise mapping in mind when reading either field.
     */
    @Expose
    @SerializedName("currency_type")
    public String currencysymbol="";
    
    @Expose
    @SerializedName("currency_symbol")
    public String currencyCode="";
    
    @Expose
    @SerializedName("totalcredit")
    public String prevcreditpoint="";
    
    @SerializedName("type")
    public String type="category";
    
@Expose
    @SerializedName("discount_type_inapp")
    public String discount_type_inapp="";
    @Expose
    @SerializedName("discount_inapp")
    public String discount_inapp="";
    @Expose
    @SerializedName("discount_type_credit")
    public String discount_type_credit="";
    @Expose
    @SerializedName("discount_credit")
    public String discount_credit="";
    @Expose
    @SerializedName("custom_field")
    public Boolean custom_field=true;

    @Expose
    @SerializedName("stockstatus")
    public String stockstatus="Available";

    @Expose
    @SerializedName("stock_quantity")
    public String stock_quantity;

    @Expose
    @SerializedName("product_cubeid")
    public String product_cubeid;

    /**
     * Primitive int, so a missing "favourite" key leaves 0, the same value as ISFAVOURITE.
     */
    @Expose
    @SerializedName("favourite")
    public int favourite;

    public boolean isAds=false;
    @Expose
    @SerializedName("product_type")
    public String product_type="Physical";

    @Expose
    @SerializedName("customtags")
    public CustomTag customtags;


    @Expose
    @SerializedName("next_available_time")
    public String next_available_time;


    @Expose
    @SerializedName("is_available")
    public String is_available="true";

    @Expose
    @SerializedName("attribute_type")
    public String attribute_type="NA";


    /**
     * The initializer runs while boxId is still null, so childboxid starts as null and does not
     * follow later boxId changes; in this class only the Parcel readers assign it.
     */
    public String childboxid=boxId;

    @Expose
    @SerializedName("product_attribute_type")
    public String product_attribute_type="NA";


    @Expose
    @SerializedName("variant_detials")
    public ArrayList<VariantDetials> variant_detials;

    @Expose
    @SerializedName("variant_title")
    public String variant_title;

    @Expose
    @SerializedName("store_ids")
    public String store_ids;

    @Expose
    @SerializedName("seller_id")
    public String seller_id;

    @Expose
    @SerializedName("seller_name")
    public String seller_name;

    @Expose
    @SerializedName("verion_id")
    public String verion_id="1.0";

    @Expose
    @SerializedName("instanceID")
    public String instanceID="";

    @Expose
    @SerializedName("catID")
    public String catId="NA";

    @Expose
    @SerializedName("imageUrlFreeSize")
    public String imageUrlFreeSize;

    @Expose
    @SerializedName("start_time")
    public String start_time;

    @Expose
    @SerializedName("end_time")
    public String end_time;

    @Expose
    @SerializedName("isBookingConfigured")
    public String isBookingConfigured="0";

    @Expose
    @SerializedName("average_rating")
    public double average_rating=0;

    @Expose
    @SerializedName("review_count")
    public String review_count="0";

    /**
     * Has no annotations and is not written to a Parcel, so it starts null on every new object and
     * must be set by code.
     */
    public String addonPreviousPrice;

    @Expose
    @SerializedName("addonproducts")
    public ArrayList<CartIAddontemPublish> addonproducts;

    @Expose
    @SerializedName("comboproducts")
    public ArrayList<ComboMainReq> comboproducts;

    @Expose
    @SerializedName("freebie_coupon_code")
    public String freebie_coupon_code;


    public String is_availabletime="true";
    public String parent_boxid_cart="NA";
    @Expose
    @SerializedName("category_type")
    public String category_type = "category";


    @Expose
    @SerializedName("label_text")
    public ArrayList<String> label_text;

    @Expose
    @SerializedName("label_image")
    public ArrayList<String> label_image;

    @Expose
    @SerializedName("custom_icon_position")
    public String custom_icon_position;

    /**
     * Used by CREATOR and by Gson, so every field initializer above, such as type "category" and
     * stockstatus "Available", applies before values are filled in.
     */
    public MecomMainView() {
    }


    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel is positional, so
     * reading one field out of place shifts every later field. ratingCount is read twice, at its
     * early slot and again last, and the last read wins.
     */
    public MecomMainView(Parcel pi) {
        boxId=pi.readString();
        id=pi.readString();
        tittle=pi.readString();
        subtittle=pi.readString();
        description=pi.readString();
        imageUrl=pi.readString();
        youtube_file_name=pi.readString();
        installationDate=pi.readString();
        ratingCount=pi.readString();
        currentinappprice=pi.readString();
        viewcount=pi.readString();
        current_creditpoint=pi.readString();
        prevprice=pi.readString();
        currencysymbol=pi.readString();
        currencyCode=pi.readString();
        prevcreditpoint=pi.readString();
        discount_type_inapp= pi.readString();
        discount_inapp= pi.readString();
        discount_type_credit= pi.readString();
        discount_credit= pi.readString();
        stockstatus= pi.readString();
        stock_quantity= pi.readString();
        product_cubeid= pi.readString();
        favourite= pi.readInt();
        product_type=pi.readString();
        next_available_time=pi.readString();
        is_available=pi.readString();
        attribute_type=pi.readString();
        childboxid=pi.readString();
        product_attribute_type=pi.readString();
        store_ids=pi.readString();
        seller_id=pi.readString();
        verion_id=pi.readString();
        instanceID=pi.readString();
        catId=pi.readString();
        imageUrlFreeSize=pi.readString();
        isBookingConfigured=pi.readString();
        average_rating= pi.readDouble();
        ratingCount= pi.readString();
    }



    /**
     * Maps type to a numeric code: "category" 0, "subcategory" 1, "pack" 3, "item" 4, "album" 6,
     * any other string -1; codes 2 and 5 are never returned. A null type throws
     * NullPointerException, as any String switch does.
     */
    public  synchronized int getType()
    {
        switch (type) {
            case "category":
                return 0;
            case "subcategory":
                return 1;
            case "pack":
                return 3;
            case "item":
                return 4;
            case "album":
                return 6;
            default:
                return -1;
        }

    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 39 values in a fixed order that the Parcel constructor, readFromParcel and CREATOR
     * must follow. Fields such as type, customtags, variant_detials, seller_name, review_count,
     * the addon and combo lists and the label lists are not written, so an unparcelled copy holds
     * their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boxId);
        dest.writeString(id);
        dest.writeString(tittle);
        dest.writeString(subtittle);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(youtube_file_name);
        dest.writeString(installationDate);
        dest.writeString(ratingCount);
        dest.writeString(currentinappprice);
        dest.writeString(viewcount);
        dest.writeString(current_creditpoint);
        dest.writeString(prevprice);
        dest.writeString(currencysymbol);
        dest.writeString(currencyCode);
        dest.writeString(prevcreditpoint);
        dest.writeString(discount_type_inapp);
        dest.writeString(discount_inapp);
        dest.writeString(discount_type_credit);
        dest.writeString(discount_credit);
        dest.writeString(stockstatus);
        dest.writeString(stock_quantity);
        dest.writeString(product_cubeid);
        dest.writeInt(favourite);
        dest.writeString(product_type);
        dest.writeString(next_available_time);
        dest.writeString(is_available);
        dest.writeString(attribute_type);
        dest.writeString(childboxid);
        dest.writeString(product_attribute_type);
        dest.writeString(store_ids);
        dest.writeString(seller_id);
        dest.writeString(verion_id);
        dest.writeString(instanceID);
        dest.writeString(catId);
        dest.writeString(imageUrlFreeSize);
        dest.writeString(isBookingConfigured);
        dest.writeDouble(average_rating);
        // ratingCount again, matching the final read in the Parcel constructor and CREATOR;
        // removing it here means removing those reads too.
        dest.writeString(ratingCount);
    }

    /**
     * Fills an existing object in the same value order as writeToParcel but stops after
     * imageUrlFreeSize. isBookingConfigured, average_rating and the trailing ratingCount keep
     * their current values and stay unread in the Parcel.
     */
    public void readFromParcel(Parcel dest) {
        boxId=dest.readString();
        id=dest.readString();
        tittle=dest.readString();
        subtittle=dest.readString();
        description=dest.readString();
        imageUrl=dest.readString();
        youtube_file_name=dest.readString();
        installationDate=dest.readString();
        ratingCount=dest.readString();
        currentinappprice=dest.readString();
        viewcount=dest.readString();
        current_creditpoint=dest.readString();
        prevprice=dest.readString();
        currencysymbol=dest.readString();
        currencyCode=dest.readString();
        prevcreditpoint=dest.readString();
        discount_type_inapp= dest.readString();
        discount_inapp= dest.readString();
        discount_type_credit= dest.readString();
        discount_credit= dest.readString();
        stockstatus= dest.readString();
        stock_quantity= dest.readString();
        product_cubeid= dest.readString();
        favourite= dest.readInt();
       product_type=dest.readString();
        next_available_time=dest.readString();
        is_available=dest.readString();
        attribute_type=dest.readString();
        childboxid=dest.readString();
        product_attribute_type=dest.readString();
        store_ids=dest.readString();
        seller_id=dest.readString();
        verion_id=dest.readString();
        instanceID=dest.readString();
        catId=dest.readString();
        imageUrlFreeSize= dest.readString();
    }

    /**
     * Parses the "inapp_price" string, e.g. "12.50" gives 12.5. With no in-app price (the ""
     * default, or null) it gives 0.
     */
    public Double getPrevprice() {
        // Double.parseDouble accepts surrounding spaces such as " 5 ", but non-numeric text such
        // as "N/A" throws NumberFormatException.
        return prevprice==null||prevprice.trim().isEmpty()?0d:Double.parseDouble(prevprice);
    }

    /**
     * Android's entry point for unparcelling. It repeats the Parcel constructor's read order on an
     * object from the no-arg constructor, so any reorder in writeToParcel has to be made here as
     * well.
     */
    public static final Creator<MecomMainView> CREATOR = new Creator<MecomMainView>() {

        @Override
        public MecomMainView createFromParcel(Parcel pi) {


            MecomMainView   mecomMainView=new MecomMainView();
            mecomMainView.boxId=pi.readString();
            mecomMainView.id=pi.readString();
            mecomMainView.tittle=pi.readString();
            mecomMainView.subtittle=pi.readString();
            mecomMainView.description=pi.readString();
            mecomMainView.imageUrl=pi.readString();
            mecomMainView.youtube_file_name=pi.readString();
            mecomMainView.installationDate=pi.readString();
            mecomMainView.ratingCount=pi.readString();
            mecomMainView.currentinappprice=pi.readString();
            mecomMainView.viewcount=pi.readString();
            mecomMainView.current_creditpoint=pi.readString();
            mecomMainView.prevprice=pi.readString();
            mecomMainView.currencysymbol=pi.readString();
            mecomMainView.currencyCode=pi.readString();
            mecomMainView.prevcreditpoint=pi.readString();
            mecomMainView.discount_type_inapp= pi.readString();
            mecomMainView.discount_inapp= pi.readString();
            mecomMainView.discount_type_credit= pi.readString();
            mecomMainView.discount_credit= pi.readString();
            mecomMainView.stockstatus= pi.readString();
            mecomMainView.stock_quantity= pi.readString();
            mecomMainView.product_cubeid= pi.readString();
            mecomMainView.favourite= pi.readInt();
            mecomMainView.product_type=pi.readString();
            mecomMainView.next_available_time=pi.readString();
            mecomMainView.is_available=pi.readString();
            mecomMainView.attribute_type=pi.readString();
            mecomMainView.childboxid=pi.readString();
            mecomMainView.product_attribute_type=pi.readString();
            mecomMainView.store_ids=pi.readString();
            mecomMainView.seller_id=pi.readString();
            mecomMainView.verion_id=pi.readString();
            mecomMainView.instanceID=pi.readString();
            mecomMainView.catId=pi.readString();
            mecomMainView.imageUrlFreeSize=pi.readString();

            mecomMainView.isBookingConfigured=pi.readString();
            mecomMainView.average_rating= pi.readDouble();
            mecomMainView.ratingCount=pi.readString();
            return mecomMainView;
        }

        @Override
        public MecomMainView[] newArray(int size) {
            return new MecomMainView[size];
        }
    };
    public synchronized String getBoxId() {
        return boxId;
    }
    public synchronized  void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    /**
     * Keyed on product_cubeid, falling back to boxId. If both are null this returns 0.
     */
    @Override
    public int hashCode() {
        // Two equal objects share a non-null cube id and so get the same hash; the boxId fallback
        // only spreads objects with no cube id, which equals never matches anyway.
        String data=(product_cubeid==null?boxId:product_cubeid);
        return data==null?0:data.hashCode();
    }

    /**
     * Identity is product_cubeid alone. Entries with the same cube id count as equal in sets and
     * maps, whatever their other fields. A null product_cubeid on the other object gives false.
     */
    @Override
    public boolean equals(Object obj) {

        if(obj instanceof MecomMainView)
        {
            String other=((MecomMainView) obj).product_cubeid;
            // Because other must be non-null, an object whose product_cubeid is null is unequal
            // even to itself, so a set or map lookup never finds it.
            return other!=null && other.equals(product_cubeid);

        }
        else
            return false;

    }


    /**
     * super.clone copies every field by reference, so the copy shares customtags, addonproducts,
     * comboproducts and the label lists with the original; only variant_detials is rebuilt.
     */
    @Override
    public MecomMainView clone() throws CloneNotSupportedException {
        MecomMainView mecomMainView = (MecomMainView) super.clone();
        // A fresh list is set even when the original list is null or empty, so the clone's
        // variant_detials is never null.
        mecomMainView.variant_detials=new ArrayList<>();

        if(variant_detials!=null&&variant_detials.size()>0)
        {
            for(VariantDetials detials:variant_detials)
            {
                // Each variant is cloned on its own, so editing a variant's price or stock in the
                // copy leaves the original's entries unchanged.
                mecomMainView.variant_detials.add(detials.clone());
            }
        }
        return mecomMainView;
    }
}
