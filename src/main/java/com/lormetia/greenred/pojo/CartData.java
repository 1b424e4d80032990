package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in user's cart; the server answers 400 when it is empty.
 */
public class CartData {
    @SerializedName("data")
    @Expose
    private Cart data;

    public Cart getData() {
        return data;
    }

    /**
     * Cart id, items and their total without shipping.
     */
    public static class Cart {
        @SerializedName("cart_id")
        @Expose
        private Integer cartId;

        @SerializedName("total_cost")
        @Expose
        private String totalCost;

        @SerializedName("items")
        @Expose
        private List<CartItem> items;

        public Integer getCartId() {
            return cartId;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public List<CartItem> getItems() {
            return items;
        }
    }
}
