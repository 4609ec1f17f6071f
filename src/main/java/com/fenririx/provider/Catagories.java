/*
 * Plain data holder for one category: its name, its icon string and the image entries grouped
 * under it.
 */
package com.fenririx.provider;

import java.util.ArrayList;

public class Catagories {

    private String CatagoryName;
    private String CatagoryIcon;
    /**
     * Package-private; the setter stores the caller's list object itself, so later changes to that
     * list show here too.
     */
    ArrayList<ImageLink> subCatagories;

    public String getCatagoryName() {
        return CatagoryName;
    }

    public void setCatagoryName(String catagoryName) {
        CatagoryName = catagoryName;
    }

    public String getCatagoryIcon() {
        return CatagoryIcon;
    }

    public void setCatagoryIcon(String catagoryIcon) {
        CatagoryIcon = catagoryIcon;
    }

    public ArrayList<ImageLink> getSubCatagories() {
        return subCatagories;
    }

    public void setSubCatagories(ArrayList<ImageLink> subCatagories) {
        this.subCatagories = subCatagories;
    }
}
