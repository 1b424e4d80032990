package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The delivery slots answer ("data") and one slot of it.
 */
public class WorkTime {
    @SerializedName("data")
    @Expose
    private List<WorkTime> data;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("from")
    @Expose
    private String from;

    @SerializedName("to")
    @Expose
    private String to;

    /** Local selection flag of the list screens; never sent by the server. */
    private transient boolean selected;

    public List<WorkTime> getData() {
        return data;
    }

    public Integer getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
