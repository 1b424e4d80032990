package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A unit a product is sold by: its price for the starting amount, which is also the step of plus and minus.
 */
public class WeightUnit {
    @SerializedName("weight_id")
    @Expose
    private Integer weightId;

    @SerializedName("weight_unit")
    @Expose
    private String weightUnit;

    @SerializedName("weight_price")
    @Expose
    private String weightPrice;

    @SerializedName("start_from")
    @Expose
    private String startFrom;

    /** Local selection flag of the list screens; never sent by the server. */
    private transient boolean selected;

    public Integer getWeightId() {
        return weightId;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public String getWeightPrice() {
        return weightPrice;
    }

    public String getStartFrom() {
        return startFrom;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
