package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The promo code check: an accepted code has status true and the amount it takes off.
 */
public class PromoCode {
    @SerializedName("data")
    @Expose
    private Code data;

    public Code getData() {
        return data;
    }

    /**
     * Whether the code is accepted and its value.
     */
    public static class Code {
        @SerializedName("status")
        @Expose
        private boolean status;

        @SerializedName("value")
        @Expose
        private String value;

        public boolean isStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }
    }
}
