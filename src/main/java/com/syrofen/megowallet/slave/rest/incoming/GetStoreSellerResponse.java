/*
 * Gson model for a store seller lookup reply, carrying the seller's company name, email address
 * and user UUID.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStoreSellerResponse
{
    @Expose
    @SerializedName("company_name")
    public String company_name;

    @Expose
    @SerializedName("email_id")
    public String email_id;

    @Expose
    @SerializedName("user_uuid")
    public String user_uuid;
}
