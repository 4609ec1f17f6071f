/*
 * Top-level Gson target for the getMoreApps response; its data list holds the promoted apps in
 * server order.
 */
package com.telvevel.mevo.misc;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreAppsMain implements Serializable {
    ArrayList<MoreApps> data;

    public ArrayList<MoreApps> getData() {
        return data;
    }

    public void setData(ArrayList<MoreApps> data) {
        this.data = data;
    }
}
