package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a category's products: "data" holds the page, its last item index "to" and the item "total".
 */
public class ListProduct {
    @SerializedName("data")
    @Expose
    private Page data;

    public Page getData() {
        return data;
    }

    /**
     * The paged part of the answer.
     */
    public static class Page {
        @SerializedName("data")
        @Expose
        private List<Product> data;

        @SerializedName("to")
        @Expose
        private Integer to;

        @SerializedName("total")
        @Expose
        private Integer total;

        public List<Product> getData() {
            return data;
        }

        public Integer getTo() {
            return to;
        }

        public Integer getTotal() {
            return total;
        }
    }
}
