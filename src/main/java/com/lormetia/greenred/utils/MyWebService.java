/*
 * Declares the backend's endpoints as Retrofit methods, all created from the one shared Retrofit
 * instance held here. A Call is not sent until the caller enqueues or executes it. Calls tied to a
 * user take the whole Authorization header value as an argument, for example "Bearer " followed by
 * the stored token. Answers decode with Gson into the pojo classes, or into Object or JsonObject
 * where no typed class is used.
 */
package com.lormetia.greenred.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.fragments.MyCartsFragment;
import com.lormetia.greenred.pojo.CartData;
import com.lormetia.greenred.pojo.Category;
import com.lormetia.greenred.pojo.ListProduct;
import com.lormetia.greenred.pojo.Order;
import com.lormetia.greenred.pojo.PromoCode;
import com.lormetia.greenred.pojo.ShippingAndTax;
import com.lormetia.greenred.pojo.User;
import com.lormetia.greenred.pojo.WorkTime;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's REST calls. Error answers carry a JSON "message". The backend's address is the
 * system property "greenred.server" (default: this machine). Built on first use, so
 * MyApplication.onCreate must have run.
 */
public interface MyWebService {

    /**
     * Interface fields are implicitly static final, so this runs once, on the interface's first
     * use. The address property is read only at that moment, and setting it later has no effect.
     * Retrofit requires the base URL to end in a slash for the relative paths below to resolve
     * under it.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("greenred.server", "http://localhost:8080/"))
            .client(MyApplication.client().build())
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks run on the main thread, as Retrofit does on a phone.
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
            .build();

    /**
     * FormUrlEncoded methods send their Field values as a form body; each one needs at least one
     * Field.
     */
    @FormUrlEncoded
    @POST("login")
    Call<User> login(@Field("phone") String phone, @Field("password") String password);

    @GET("categories")
    Call<Category> getCategory();

    /**
     * Page and category id go as query strings, and the answer is a single page of that category.
     */
    @GET("products")
    Call<ListProduct> getProduct(@Query("page") String page, @Query("category_id") String categoryId);

    /**
     * Answering with Object lets Gson produce a generic structure instead of a typed class, as
     * also for deleteCart, editCart and checkout.
     */
    @FormUrlEncoded
    @POST("cart/add")
    Call<Object> addToCart(@Header("Authorization") String authorization, @Field("product_id") String productId,
                           @Field("weight_id") String weightId, @Field("quantity") String quantity);

    @GET("cart")
    Call<CartData> getMyCarts(@Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("cart/delete")
    Call<Object> deleteCart(@Header("Authorization") String authorization, @Field("cart_id") String cartId,
                            @Field("item_id") String itemId);

    /**
     * Unlike the form calls, the cart edit is sent as a JSON body that Gson serializes from the
     * given object.
     */
    @POST("cart/edit")
    Call<Object> editCart(@Header("Authorization") String authorization, @Body MyCartsFragment.ServerJsonObject cart);

    @GET("settings")
    Call<ShippingAndTax> getShippingAndTax();

    @FormUrlEncoded
    @POST("promo")
    Call<PromoCode> getCode(@Field("code") String code);

    @GET("work-times")
    Call<WorkTime> getWorkTimes();

    /** A null promo is left out of the request. */
    @FormUrlEncoded
    @POST("checkout")
    Call<Object> checkout(@Header("Authorization") String authorization, @Field("cart_id") String cartId,
                          @Field("date") String date, @Field("available_id") String availableId,
                          @Field("payment") String payment, @Field("promo") String promo, @Field("notes") String notes);

    @GET("orders")
    Call<Order> getOrders(@Header("Authorization") String authorization);

    /**
     * Verification and password reset return a raw JsonObject instead of a typed class.
     */
    @FormUrlEncoded
    @POST("verify/send")
    Call<JsonObject> sendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("verify/check")
    Call<JsonObject> checkCode(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("register")
    Call<User> register(@Field("name") String name, @Field("phone") String phone, @Field("email") String email,
                        @Field("password") String password);

    @FormUrlEncoded
    @POST("profile")
    Call<User> editProfile(@Header("Authorization") String authorization, @Field("name") String name,
                           @Field("phone") String phone, @Field("email") String email);

    @FormUrlEncoded
    @POST("password/reset")
    Call<JsonObject> resetPassword(@Field("email") String email);
}
