/*
 * Holds one highlight card: a title, a name, an image string, a dataObject string and a
 * moduleName, read and written through plain accessors.
 */
package com.telvevel.mevo.model;

public class TodayHighlightEntity {

    /**
     * The title and name start empty, so they are not null until set. image, dataObject and
     * moduleName start as null.
     */
    private String cardTitle="";
    private String cardName="";
    private String image;
    private String dataObject;
    private String moduleName;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDataObject() {
        return dataObject;
    }

    public void setDataObject(String dataObject) {
        this.dataObject = dataObject;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
