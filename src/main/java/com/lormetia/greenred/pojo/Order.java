/*
 * Gson fills this one class at two levels: the orders answer puts its list under data, and each
 * order in that list has its own fields.
 */
package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in user's orders ("data") and one order: number, delivery date and slot, total.
 */
public class Order {
    /**
     * Only the outer answer fills this; each element's own list stays null.
     */
    @SerializedName("data")
    @Expose
    private List<Order> data;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("total")
    @Expose
    private String total;

    public List<Order> getData() {
        return data;
    }

    public Integer getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTotal() {
        return total;
    }
}
