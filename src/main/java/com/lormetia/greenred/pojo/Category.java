package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The category list answer ("data") and one category of it.
 */
public class Category {
    @SerializedName("data")
    @Expose
    private List<Category> data;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    /** Local selection flag of the list screens; never sent by the server. */
    private transient boolean selected;

    public List<Category> getData() {
        return data;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
