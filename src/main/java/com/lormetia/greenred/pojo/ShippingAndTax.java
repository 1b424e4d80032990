/*
 * Gson maps the settings answer into a wrapper whose data holds a Settings object with three
 * strings, kept exactly as the server sent them.
 */
package com.lormetia.greenred.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app settings answer: shipping value and the shop's phone and WhatsApp numbers.
 */
public class ShippingAndTax {
    @SerializedName("data")
    @Expose
    private Settings data;

    public Settings getData() {
        return data;
    }

    /**
     * The settings themselves.
     */
    public static class Settings {
        /**
         * The getter keeps the JSON key's underscore, getShipping_value, and the amount stays a
         * string rather than a number.
         */
        @SerializedName("shipping_value")
        @Expose
        private String shipping_value;

        @SerializedName("whatsapp")
        @Expose
        private String whatsapp;

        @SerializedName("phone")
        @Expose
        private String phone;

        public String getShipping_value() {
            return shipping_value;
        }

        public String getWhatsapp() {
            return whatsapp;
        }

        public String getPhone() {
            return phone;
        }
    }
}
