package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cart row: the product, the chosen unit's name, the quantity in unit steps and the price of one step.
 */
public class CartItem {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("product")
    @Expose
    private Product product;

    @SerializedName("weight_unit")
    @Expose
    private String weightUnit;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("price")
    @Expose
    private String price;

    public Integer getId() {
        return id;
    }

    public Product getProduct() {
        return product;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }
}
