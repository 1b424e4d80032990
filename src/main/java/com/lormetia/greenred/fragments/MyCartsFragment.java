/*
 * Shows the signed-in user's shopping cart and lets them remove items by swiping, change
 * quantities, apply a promo code and continue to checkout. Opening the view loads the cart and
 * then the shipping fee, and each of these steps rewrites the total in finalPrice. That displayed
 * text serves as the running price that the quantity callbacks, the promo code and checkout all
 * read back and change. Each request made by loadMyProducts, getAppData and onSwiped first calls
 * openLoadingDialog, which covers the screen and blocks touches until closeLoadDialog runs. Before
 * leaving, editServer posts the current items and quantities to the server and then either opens
 * MakeOrderLocation or finishes the activity.
 */
package com.lormetia.greenred.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.OnFragmentInteractionListener;
import com.lormetia.greenred.R;
import com.lormetia.greenred.activities.CartActivity;
import com.lormetia.greenred.adapter.CartAdapter;
import com.lormetia.greenred.pojo.CartData;
import com.lormetia.greenred.pojo.CartItem;
import com.lormetia.greenred.pojo.PromoCode;
import com.lormetia.greenred.pojo.ShippingAndTax;
import com.lormetia.greenred.pojo.WeightUnit;
import com.lormetia.greenred.utils.MyWebService;
import com.lormetia.greenred.utils.RecyclerItemTouchHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's delete and quantity listener and as the target of swipe callbacks, so
 * every change to the list comes back here to update the totals.
 */
public class MyCartsFragment extends Fragment implements CartAdapter.CartAdapterDeleteClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    public static final String FRAGMENT_NAME = "MyCartsFragment";

    @BindView(R.id.completeBuy)
    Button continueBuy;

    @BindView(R.id.productsRecycler)
    RecyclerView productsRecycler;

    @BindView(R.id.noData)
    TextView noData;

    @BindView(R.id.progressBar)
    LazyLoader progressBar;

    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    @BindView(R.id.totalPrice)
    TextView finalPrice;

    @BindView(R.id.codeLayout)
    LinearLayout codeLayout;

    @BindView(R.id.code)
    EditText promoCode;

    @BindView(R.id.codeAmount)
    TextView codeAmount;

    @BindView(R.id.dileverAmount)
    TextView dileverAmount;

    private String shippingString, taxString;

    private OnFragmentInteractionListener mListener;

    public static List<Integer> notSend = new ArrayList<>();

    private List<CartItem> cartList = new ArrayList<>();

    private View view;

    /**
     * Server cart id kept as text and set when the cart loads. editServer parses it back with
     * Integer.parseInt, so it must hold digits by the time checkout runs.
     */
    private String cartId;

    /**
     * Authorization header value, built once per onCreateView as "Bearer " plus the stored server
     * token.
     */
    private String sendToken;

    private CartAdapter cartAdapter;

    /**
     * Shared instance returned by newInstance and hidden by openNext. firstInstance and onCreate
     * replace it.
     */
    private static MyCartsFragment fragment;

    private MyWebService webService;

    /**
     * Set by the quantity callbacks. backButtonClicked uses it to decide whether to send the cart
     * to the server before finishing.
     */
    private boolean isDataUpdated = false;

    /**
     * Always creates a new fragment and makes it the shared one, whereas newInstance reuses an
     * existing instance.
     */
    public static MyCartsFragment firstInstance() {
        fragment = new MyCartsFragment();
        return fragment;
    }


    public static MyCartsFragment newInstance() {
        if (fragment == null) {
            fragment = new MyCartsFragment();
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored after recreation becomes the shared instance.
        fragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated hierarchy is kept in view, so when onCreateView runs again the same views
        // are reused and not inflated a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.my_cart_fragment, container, false);
        }
        ButterKnife.bind(this, view);
        webService = MyWebService.retrofit.create(MyWebService.class);
        SharedPreferences sharedPref = MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE);
        sendToken = "Bearer " + sharedPref.getString("user_server_token", "");
        productsRecycler.setItemAnimator(new DefaultItemAnimator());
        productsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Enables right swipes only and no drag directions. A finished swipe reaches onSwiped,
        // which deletes the item.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(productsRecycler);
        // The adapter is created before any data arrives. cartList is filled later, and every
        // change to it is followed by a notify call on this adapter.
        cartAdapter = new CartAdapter(cartList, cartId, this);
        productsRecycler.setAdapter(cartAdapter);
        // Starts the chain of requests: the cart first, then shipping from inside the cart
        // callback. Each one updates the total.
        loadMyProducts();
        setTitle();

        // Checkout first sends the current quantities to the server with editServer(false), and
        // only a successful reply opens the next step.
        continueBuy.setOnClickListener(view -> editServer(false));

        codeLayout.setOnClickListener(view -> {
            // The layout stays disabled while the request is pending, so a second tap cannot send
            // another request. getCode enables it again on every path except an accepted code.
            codeLayout.setEnabled(false);
            getCode();
        });

        return view;
    }

    private void loadMyProducts() {
        openLoadingDialog();
        sendRequestProducts(webService.getMyCarts(sendToken));
    }

    /**
     * On a successful reply that contains items, replaces the list, stores cartId, shows the
     * server's total cost and then asks for shipping. A 400 reply is shown as an empty cart. Any
     * other error shows the "message" field of the error body, or the parse exception's text if
     * that fails.
     */
    private void sendRequestProducts(Call<CartData> call) {
        call.enqueue(new Callback<CartData>() {
            @Override
            public void onResponse(Call<CartData> call, Response<CartData> response) {
                if (response.isSuccessful()) {
                    CartData cartData = response.body();
                    if (cartData != null && cartData.getData() != null && cartData.getData().getItems() != null) {
                        cartList.clear();
                        cartList.addAll(cartData.getData().getItems());
                        cartAdapter.notifyDataSetChanged();
                        noData.setVisibility(View.GONE);
                        // Concatenating with "" turns the numeric id into the string form that
                        // deleteCart and editServer use.
                        cartId = cartData.getData().getCartId() + "";
                        finalPrice.setText(cartData.getData().getTotalCost());
                        // Must run after the total is set, because getAppData parses finalPrice as
                        // a number and adds shipping to it.
                        getAppData();
                    }
                } else if (response.code() == 400) {
                    noData.setVisibility(View.VISIBLE);
                    productsRecycler.setVisibility(View.GONE);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs on the success, 400 and error paths alike, so the overlay always clears
                // once a response arrives.
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<CartData> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى تحميل البيانات من فضلك حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }


    /**
     * Indexes cartList by the holder's current adapter position, not by the position argument, and
     * passes that same index to deleteOrder.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof CartAdapter.ViewHolder) {
            openLoadingDialog();
            deleteOrder(cartList.get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
        }
    }

    /**
     * Fetches the shipping value, shows it as the delivery amount and adds it to the displayed
     * total. For example, a total of "100" and shipping of "15" become "115.00". The shipping text
     * is read back from dileverAmount, so both values must be numeric text for the parsing to
     * work.
     */
    private void getAppData() {
        openLoadingDialog();
        webService.getShippingAndTax().enqueue(new Callback<ShippingAndTax>() {
            @Override
            public void onResponse(Call<ShippingAndTax> call, Response<ShippingAndTax> response) {
                if (response.code() >= 200 && response.code() < 300) {
                    ShippingAndTax shippingAndTax = response.body();
                    if (shippingAndTax != null && shippingAndTax.getData() != null) {
                        dileverAmount.setText(shippingAndTax.getData().getShipping_value());
                        float shipping = Float.parseFloat(dileverAmount.getText().toString());
                        float price = Float.parseFloat(finalPrice.getText().toString());
                        finalPrice.setText(String.format(Locale.US, "%.2f", shipping + price));
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<ShippingAndTax> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a non-empty code to the server. A reply whose data has status true sets the discount
     * amount and subtracts it from the total.
     */
    private void getCode() {
        if (!TextUtils.isEmpty(promoCode.getText().toString())) {

            webService.getCode(promoCode.getText().toString()).enqueue(new Callback<PromoCode>() {
                @Override
                public void onResponse(Call<PromoCode> call, Response<PromoCode> response) {
                    if (response.code() >= 200 && response.code() < 300) {
                        PromoCode promoCodeServer = response.body();
                        // Only an accepted code changes the amounts. The layout and the code field
                        // then stay disabled, so the discount is subtracted once and the code sent
                        // at checkout is the one applied.
                        if (promoCodeServer != null && promoCodeServer.getData() != null && promoCodeServer.getData().isStatus()) {
                            codeAmount.setText(promoCodeServer.getData().getValue());
                            // Subtracts with float arithmetic and string concatenation, not %.2f.
                            // For example, a total of "115.00" and a code value of "10" give
                            // "105.0".
                            finalPrice.setText(Float.parseFloat(finalPrice.getText().toString()) - Float.parseFloat(promoCodeServer.getData().getValue()) + "");
                            codeLayout.setEnabled(false);
                            promoCode.setEnabled(false);
                        } else {
                            codeLayout.setEnabled(true);
                        }
                    } else {
                        try {
                            codeLayout.setEnabled(true);
                            if (response.errorBody() != null) {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            codeLayout.setEnabled(true);
                            Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    closeLoadDialog();
                }

                @Override
                public void onFailure(Call<PromoCode> call, Throwable t) {
                    closeLoadDialog();
                    codeLayout.setEnabled(true);
                    Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // With an empty field no request is sent, so the layout has to be enabled again here.
            codeLayout.setEnabled(true);
            Toast.makeText(MyApplication.getAppContext(), "يجب إدخال الكود اولا", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recomputes the total from the items: the sum of price times quantity, minus the promo
     * amount, plus delivery. For example, items 20×2 and 5×1 sum to 45; a code of 10 and delivery
     * of 15 then give "50.00". codeAmount and dileverAmount must hold numeric text.
     */
    private void setFinalPrice() {
        float price = 0;
        for (CartItem item : cartList) {
            float itemPrice = Float.parseFloat(item.getPrice());
            int count = Integer.parseInt(item.getQuantity());
            price += itemPrice * count;
        }
        price = price - Float.parseFloat(codeAmount.getText().toString()) + Float.parseFloat(dileverAmount.getText().toString());
        finalPrice.setText(String.format(Locale.US, "%.2f", price));
    }

    /**
     * Sends the screen title to the host activity. It does nothing before onAttach or after
     * onDetach, when mListener is null.
     */
    public void setTitle() {
        if (mListener != null)
            mListener.onFragmentInteraction("سلة المشتريات");
    }

    /**
     * Any host that does not implement OnFragmentInteractionListener fails here, when the fragment
     * attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Deletes the item at adapterPosition on the server and, on success, removes it locally and
     * recomputes the whole total with setFinalPrice. The size check is repeated inside the
     * callback because the list can change while the request is pending. When the position is out
     * of range, no request is sent.
     */
    public void deleteOrder(final CartItem cartResponse, int adapterPosition) {
        if (cartList.size() > adapterPosition) {
            webService.deleteCart(sendToken, cartId, cartList.get(adapterPosition).getId() + "").enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.code() >= 200 && response.code() < 300) {
                        if (cartList.size() > adapterPosition) {
                            cartList.remove(adapterPosition);
                            cartAdapter.notifyItemRemoved(adapterPosition);
                        }
                        setFinalPrice();
                        // Keeps the app-wide cart count in step with the removed item. It is
                        // decremented only when the server confirms the deletion.
                        MyApplication.cartNotificationCount--;
                        Toast.makeText(MyApplication.getAppContext(), "تم الحذف بنجاح", Toast.LENGTH_SHORT).show();
                    } else {
                        // The item stays, so its swiped-away row is drawn again.
                        cartAdapter.notifyItemChanged(adapterPosition);
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    closeLoadDialog();
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Redraws the row so that the swiped-away item appears again after a failed
                    // request.
                    cartAdapter.notifyItemChanged(adapterPosition);
                    closeLoadDialog();
                    Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء الحذف، حاول مره أخري", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Adds the price change reported by the adapter to the displayed total and marks the cart as
     * changed. Commas are removed before parsing, so "1,234.50" plus 10 gives "1244.50".
     */
    @Override
    public void cartAdapterPlusClickListener(Float priceUpdated) {
        isDataUpdated = true;
        float oldPrice = Float.parseFloat(finalPrice.getText().toString().replace(",", ""));
        finalPrice.setText(String.format(Locale.US, "%.2f", (oldPrice + priceUpdated)));
    }

    /**
     * Mirrors the plus callback: subtracts the change and marks the cart as changed.
     */
    @Override
    public void cartAdapterMinusClickListener(Float priceUpdated) {
        isDataUpdated = true;
        float oldPrice = Float.parseFloat(finalPrice.getText().toString().replace(",", ""));
        finalPrice.setText(String.format(Locale.US, "%.2f", (oldPrice - priceUpdated)));
    }

    /**
     * Shows the overlay and makes the whole activity window ignore touches until closeLoadDialog
     * clears the flag. It does nothing when the fragment is detached and getActivity() returns
     * null.
     */
    private void openLoadingDialog() {
        if (getActivity() != null) {
            progressContainer.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the touch-blocking flag and hides the overlay. Like opening, it does nothing without
     * an activity.
     */
    private void closeLoadDialog() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the total exactly as displayed, which may be in %.2f form or the plain float text
     * left by a promo subtraction.
     */
    public String getFinalePrice() {
        return finalPrice.getText().toString();
    }

    /**
     * If quantities have changed, sends the cart to the server and finishes only after a
     * successful reply. Otherwise it finishes at once.
     */
    public void backButtonClicked() {
        if (isDataUpdated && getActivity() != null) {
            editServer(true);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Builds a request body with the cart id and one entry per item (product id, weight-unit id,
     * quantity) and posts it. On success, checkout opens the next step and the back path finishes
     * the activity. On failure a message is shown and the user stays on this screen. An empty cart
     * skips the request and finishes.
     */
    private void editServer(boolean backButtonClicked) {
        if (cartList.size() != 0) {
            ServerJsonObject jsonObject = new ServerJsonObject();
            jsonObject.cartId = Integer.parseInt(cartId);

            for (CartItem item : cartList) {
                for (WeightUnit unit : item.getProduct().getWeightUnits()) {
                    // Matches the item's unit name against the product's units to find the weight
                    // id the server expects. An item with no match is left out, and the break adds
                    // at most one entry per item.
                    if (unit.getWeightUnit().equals(item.getWeightUnit())) {
                        ItemList itemList = new ItemList(item.getProduct().getId(), unit.getWeightId(), Integer.parseInt(item.getQuantity()));
                        jsonObject.items.add(itemList);
                        break;
                    }
                }
            }

            webService.editCart(sendToken, jsonObject).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                        if (!backButtonClicked) {
                            openNext();
                        } else if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء رفع الطلب ،من فضلك حاول مره أخري", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء رفع الطلب ،من فضلك حاول مره أخري", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Hides this fragment and shows MakeOrderLocation, passing the cart id, the entered promo code
     * and the displayed total. The step tagged "2" is shown again if it already exists and
     * otherwise added to cartContainer. CartActivity.counter becomes 1 on both paths.
     */
    private void openNext() {
        if (getActivity() != null) {
            if (cartList.size() > 0) {
                if (getActivity().getSupportFragmentManager().findFragmentByTag("2") != null) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .hide(MyCartsFragment.newInstance())
                            .show(MakeOrderLocation.newInstance(cartId, promoCode.getText().toString(), finalPrice.getText().toString()))
                            .commit();
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .hide(MyCartsFragment.newInstance())
                            .add(R.id.cartContainer, MakeOrderLocation.newInstance(cartId, promoCode.getText().toString(), finalPrice.getText().toString()), "2")
                            .commit();
                }
                CartActivity.counter = 1;
            } else {
                Toast.makeText(MyApplication.getAppContext(), "لا توجد منتجات في سله المشتريات", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * One entry in the edit-cart request body, which Gson writes under the names product_id,
     * product_weight_unit_id and quantity.
     */
    class ItemList {
        @SerializedName("product_id")
        @Expose
        public Integer id;

        @SerializedName("product_weight_unit_id")
        @Expose
        public Integer unitId;

        @SerializedName("quantity")
        @Expose
        public Integer quantity;

        public ItemList(Integer id, Integer unitId, Integer quantity) {
            this.id = id;
            this.unitId = unitId;
            this.quantity = quantity;
        }
    }

    /**
     * Request body for editCart. The constructor starts the item list empty so that editServer can
     * append to it.
     */
    public class ServerJsonObject {
        @SerializedName("cart_id")
        @Expose
        public Integer cartId;

        @SerializedName("items")
        @Expose
        public List<ItemList> items;

        public ServerJsonObject() {
            items = new ArrayList<>();
        }
    }

}
