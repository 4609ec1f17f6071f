/*
 * Gson-mapped record of one distance reading, holding a value string and its date-time string.
 */
package com.telvevel.mevo.fitapps;

import com.google.gson.annotations.SerializedName;

public class ActivitieDistance {

       @SerializedName("value")
       public String value;
       
       @SerializedName("dateTime")
       public String dateTime;
}
