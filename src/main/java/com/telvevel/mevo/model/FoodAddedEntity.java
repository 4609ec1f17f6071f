/*
 * Carries one diary food row in memory, with its serving's nutrients in the inner FoodNutrition.
 * Nutrition arrives either as an object or as the JSON text kept in the row, which the String
 * overload of setNutrition parses. toString turns the entity, nested nutrition included, back into
 * JSON through Gson. Both classes are Serializable, and every field is a primitive, a String or a
 * FoodNutrition, so the whole entity serializes.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * A food logged in the diary (FatToFitDB's food table): name, calories, meal type (1 breakfast,
 * 3 lunch, 5 snacks, 7 dinner, 9 beverages), date in epoch seconds, serving and its nutrition.
 */
public class FoodAddedEntity implements Serializable {

    /**
     * id and serverId are separate longs. Both stay 0 until their setters run, and nothing here
     * links one to the other.
     */
    private long id;
    private long serverId;
    private String name;
    /**
     * Calories is text, so daily sums need parsing first. For example, "250" and "120" parse to
     * 370, while null or non-numeric text makes Integer.parseInt throw.
     */
    private String calories;
    /**
     * The meal code is stored as text, for example "3" for lunch. Compare it with
     * "3".equals(type), not with == and not against the int 3.
     */
    private String type;
    /**
     * Epoch seconds, so millisecond APIs such as java.util.Date need date * 1000L. For example,
     * 86400 becomes 86400000.
     */
    private long date;
    private String fooduniqueId;
    /**
     * Amount and unit are kept as two separate text fields, for example "2" and "cup". Neither is
     * checked or parsed here.
     */
    private String serving_size;
    private String serving_size_unit;
    private String email;
    /**
     * Gson reads and writes the field directly, so its JSON key is "isHealthy" even though the
     * accessors are isHealthy() and setIsHealthy.
     */
    private boolean isHealthy;
    /**
     * Null until one of the setNutrition overloads runs, and Gson leaves it out of toString's JSON
     * while null.
     */
    private FoodNutrition nutrition;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getFooduniqueId() {
        return fooduniqueId;
    }

    public void setFooduniqueId(String fooduniqueId) {
        this.fooduniqueId = fooduniqueId;
    }

    public String getServing_size() {
        return serving_size;
    }

    public void setServing_size(String serving_size) {
        this.serving_size = serving_size;
    }

    public String getServing_size_unit() {
        return serving_size_unit;
    }

    public void setServing_size_unit(String serving_size_unit) {
        this.serving_size_unit = serving_size_unit;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isHealthy() {
        return isHealthy;
    }

    public void setIsHealthy(boolean isHealthy) {
        this.isHealthy = isHealthy;
    }

    public FoodNutrition getNutrition() {
        return nutrition;
    }

    /**
     * Both overloads take a reference type, so a bare setNutrition(null) matches both and does not
     * compile. Cast it instead, as (String) null, which the String overload turns into no
     * nutrition.
     */
    public void setNutrition(FoodNutrition nutrition) {
        this.nutrition = nutrition;
    }

    /** The nutrition as stored in the food row (JSON); null or unreadable text leaves none. */
    public void setNutrition(String json) {
        // Every exception from parsing is caught, not only syntax errors, and leaves nutrition
        // null. A caller therefore gets the same result for unreadable text as for null.
        try {
            // A null argument skips Gson entirely. Text such as {"protein":"5"} yields a
            // FoodNutrition whose protein is "5"; keys absent from the text set nothing.
            this.nutrition = json == null ? null : new Gson().fromJson(json, FoodNutrition.class);
        } catch (Exception e) {
            this.nutrition = null;
        }
    }

    /**
     * Leaves the ids and date at 0, isHealthy false and every reference null.
     */
    public FoodAddedEntity() {
    }

    /**
     * Sets only name, calories, meal code and date. The ids stay 0, isHealthy stays false and
     * nutrition stays null until set.
     */
    public FoodAddedEntity(String name, String calories, String type, long date) {
        this.name = name;
        this.calories = calories;
        this.type = type;
        this.date = date;
    }

    @Override
    public String toString() {
        // Gson omits null fields. An entity built with the four-argument constructor therefore
        // prints name, calories, type and date, plus the 0 or false defaults of id, serverId and
        // isHealthy.
        return new Gson().toJson(this);
    }

    /**
     * Nutrients of the serving eaten (as text), stored as JSON in the food row; category is the
     * food's kind.
     */
    public class FoodNutrition implements Serializable {

        /**
         * Every nutrient is kept as given text, with no unit field of its own, so parse it before
         * doing arithmetic.
         */
        private String protein;
        private String carbohydrate;
        private String fat;
        private String fiber;
        private String sodium;
        private String sugar;
        private String cholestrol;
        /**
         * In an instance made through its constructor, vitamineA, vitamineC, calcium and potassium
         * start at "0", while the other nutrients start null.
         */
        private String vitamineA = "0";
        private String vitamineC = "0";
        private String calcium = "0";
        private String iron;
        private String potassium = "0";
        private String saturatedfat;
        private String polyUnsaturatedFat;
        private String monoSaturatedFat;
        private String transFat;
        private String category;

        public String getProtein() {
            return protein;
        }

        public void setProtein(String protein) {
            this.protein = protein;
        }

        public String getCarbohydrate() {
            return carbohydrate;
        }

        public void setCarbohydrate(String carbohydrate) {
            this.carbohydrate = carbohydrate;
        }

        public String getFat() {
            return fat;
        }

        public void setFat(String fat) {
            this.fat = fat;
        }

        public String getFiber() {
            return fiber;
        }

        public void setFiber(String fiber) {
            this.fiber = fiber;
        }

        public String getSodium() {
            return sodium;
        }

        public void setSodium(String sodium) {
            this.sodium = sodium;
        }

        public String getSugar() {
            return sugar;
        }

        public void setSugar(String sugar) {
            this.sugar = sugar;
        }

        public String getCholestrol() {
            return cholestrol;
        }

        public void setCholestrol(String cholestrol) {
            this.cholestrol = cholestrol;
        }

        public String getVitamineA() {
            return vitamineA;
        }

        public void setVitamineA(String vitamineA) {
            this.vitamineA = vitamineA;
        }

        public String getVitamineC() {
            return vitamineC;
        }

        public void setVitamineC(String vitamineC) {
            this.vitamineC = vitamineC;
        }

        public String getCalcium() {
            return calcium;
        }

        public void setCalcium(String calcium) {
            this.calcium = calcium;
        }

        public String getIron() {
            return iron;
        }

        public void setIron(String iron) {
            this.iron = iron;
        }

        public String getPotassium() {
            return potassium;
        }

        public void setPotassium(String potassium) {
            this.potassium = potassium;
        }

        public String getSaturatedfat() {
            return saturatedfat;
        }

        public void setSaturatedfat(String saturatedfat) {
            this.saturatedfat = saturatedfat;
        }

        public String getPolyUnsaturatedFat() {
            return polyUnsaturatedFat;
        }

        public void setPolyUnsaturatedFat(String polyUnsaturatedFat) {
            this.polyUnsaturatedFat = polyUnsaturatedFat;
        }

        public String getMonoSaturatedFat() {
            return monoSaturatedFat;
        }

        public void setMonoSaturatedFat(String monoSaturatedFat) {
            this.monoSaturatedFat = monoSaturatedFat;
        }

        public String getTransFat() {
            return transFat;
        }

        public void setTransFat(String transFat) {
            this.transFat = transFat;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        @Override
        public String toString() {
            // Prints only this nutrition object, leaving out any field that is still null.
            return new Gson().toJson(this);
        }
    }
}
