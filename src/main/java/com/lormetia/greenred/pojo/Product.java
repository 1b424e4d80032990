package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product with its weight units; the first unit's price is the one listed.
 */
public class Product {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    @SerializedName("weight_units")
    @Expose
    private List<WeightUnit> weightUnits;

    /** Local selection flag of the list screens; never sent by the server. */
    private transient boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<WeightUnit> getWeightUnits() {
        return weightUnits;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
