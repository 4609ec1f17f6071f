/*
 * Models a recipe filter tree with three levels: a category name, its subCategory entries, and
 * under each entry a childCat name with a list of childSubCat strings.
 */
package com.telvevel.mevo.model;

import java.util.ArrayList;

public class RecipeFilterEntity {

    private String category;
    /**
     * The field and the nested class share the name subCategory; the getter and setter name the
     * type by its full path.
     */
    private ArrayList<subCategory> subCategory;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<com.telvevel.mevo.model.RecipeFilterEntity.subCategory> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(ArrayList<com.telvevel.mevo.model.RecipeFilterEntity.subCategory> subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Non-static inner class, so instances are created through an enclosing RecipeFilterEntity.
     */
    public class subCategory {
        private String childCat;
        private ArrayList<String> childSubCat;

        public String getChildCat() {
            return childCat;
        }

        public void setChildCat(String childCat) {
            this.childCat = childCat;
        }

        public ArrayList<String> getChildSubCat() {
            return childSubCat;
        }

        public void setChildSubCat(ArrayList<String> childSubCat) {
            this.childSubCat = childSubCat;
        }
    }
}
