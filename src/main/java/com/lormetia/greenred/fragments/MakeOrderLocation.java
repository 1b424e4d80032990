/*
 * Collects a delivery date, a work-time slot and notes for a cart, then sends the checkout
 * request. The cart id, promo code and final price arrive through the three-argument newInstance
 * into static fields, and one static instance is shared in the same way as in FinishCreateOrder.
 * On view creation it fetches the work times into a horizontal list, preselects the first one and
 * stores its id as availableId, while the calendar listener turns the picked day into dateToSend.
 * next() requires a date, posts the checkout with the stored token and, on a 2xx, hides this
 * fragment and adds FinishCreateOrder into the cart container.
 */
package com.lormetia.greenred.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.OnFragmentInteractionListener;
import com.lormetia.greenred.R;
import com.lormetia.greenred.activities.CartActivity;
import com.lormetia.greenred.adapter.DateHorizontalAdapter;
import com.lormetia.greenred.pojo.WorkTime;
import com.lormetia.greenred.utils.MyWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeOrderLocation extends Fragment implements DateHorizontalAdapter.RecyclerViewDateSelectedAdapterListener {
    public static final String FRAGMENT_NAME = "MakeOrderLocation";
    /**
     * Shared instance; onCreate also assigns it, so a fragment rebuilt by the system becomes the
     * one that newInstance returns.
     */
    private static MakeOrderLocation fragment;
    public static String address = "";
    public static String longitude;
    public static String latitude;
    /**
     * An empty string means no code; next() turns it into null before sending.
     */
    private static String promoCode = "";
    private static String finalPrice = "";

    /**
     * Static, so the values outlive any single fragment; availableId holds the selected WorkTime
     * id as a string, e.g. "7", and stays "" until a slot is set.
     */
    private static String cartId = "";
    private static String availableId = "";

    private OnFragmentInteractionListener mListener;

    @BindView(R.id.dateRecycler)
    RecyclerView dateRecycler;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.calendar_view)
    CalendarView calendarView;

    @BindView(R.id.selectDate)
    TextView selectDate;

    @BindView(R.id.notes)
    EditText notes;

    @BindView(R.id.completeBuy)
    Button continueBuy;

    @BindView(R.id.progressBar)
    LazyLoader progressBar;

    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    /**
     * Created in onCreateView, before the continue button can call next(), which uses it.
     */
    MyWebService webService;
    /**
     * Filled in place by setTime and updated in place by selection; the adapter is built over this
     * list object.
     */
    private List<WorkTime> workTimes = new ArrayList<>();
    private DateHorizontalAdapter dateHorizontalAdapter;
    /**
     * Empty until the user picks a day in the calendar; the listener fires only on a change, so
     * the date the calendar shows at first is never sent unless the user picks it.
     */
    private String dateToSend = "";

    /**
     * Returns the same shared instance as the other overload, which lives until its activity is
     * destroyed. It leaves cartId, promoCode and finalPrice as the last three-argument call set them.
     */
    public static MakeOrderLocation newInstance() {
        if (fragment == null) {
            fragment = new MakeOrderLocation();
        }
        return fragment;
    }

    /**
     * Overwrites the static cart fields even when an instance already exists, so the existing
     * fragment submits the new cart.
     */
    public static MakeOrderLocation newInstance(String cart_id,String promo,String final_price) {
        cartId = cart_id;
        promoCode = promo;
        finalPrice = final_price;
        if (fragment == null) {
            fragment = new MakeOrderLocation();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored after recreation becomes the shared instance.
        fragment = this;
        // Sets Arabic as the process default locale and pushes it into the activity's base
        // resources; default-locale formatting elsewhere follows it, which is why the parse below
        // states Locale.US explicitly.
        if(getActivity() != null) {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getBaseContext().getResources().updateConfiguration(config,
                    getActivity().getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_location, container, false);

        ButterKnife.bind(MakeOrderLocation.this, view);
        // Used by next(); setTime builds its own service for the work-time call.
        webService = MyWebService.retrofit.create(MyWebService.class);

        // reverseLayout is true, so the items run opposite to the layout direction.
        dateRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        dateHorizontalAdapter = new DateHorizontalAdapter(getContext(), workTimes, MakeOrderLocation.this);

        dateRecycler.setAdapter(dateHorizontalAdapter);

        continueBuy.setOnClickListener(v -> {
            next();
        });

        // The request is asynchronous; the list stays empty and availableId keeps its earlier
        // value until the response arrives.
        setDateCalender();
        setTime();
        setTitle();

        return view;
    }

    // حدد موعد التسليم
    private void setDateCalender() {
        calendarView.setOnDateChangeListener((view, years, months, days) -> {

            // Locale.US fixes the pattern's parsing regardless of the Arabic default set in
            // onCreate.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            Date convertedCurrentDate;
            try {
                // CalendarView months start at zero, hence the +1; days 5 and months 2 parse from
                // "5-3-" followed by the year.
                convertedCurrentDate = sdf.parse(days + "-" + (months + 1) + "-" + years);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(convertedCurrentDate);

                // sent as yyyy-MM-dd with zero-padded month and day
                String mon;
                String d;
                // Zero-pads both parts, e.g. days 5 with months 2 produce a date ending in
                // "-03-05", while day 12 stays "12".
                if (days < 10) d = "0" + days;
                else d = "" + days;

                int month = months + 1;
                if (month < 10) mon = "0" + month;
                else mon = "" + month;


                // Assigned only when the parse succeeds; a ParseException keeps the previous
                // value.
                dateToSend = "" + years + "-" + mon + "-" + d;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }

    private void setTime() {
        MyWebService.retrofit.create(MyWebService.class).getWorkTimes().enqueue(new Callback<WorkTime>() {
            @Override
            public void onResponse(Call<WorkTime> call, Response<WorkTime> response) {
                if (response.isSuccessful()) {
                    WorkTime workTimeResponse = response.body();
                    if (workTimeResponse != null) {
                        // A null or empty list keeps the earlier items and availableId unchanged.
                        if (workTimeResponse.getData() != null && workTimeResponse.getData().size() > 0) {

                            workTimes.clear();
                            workTimes.addAll(workTimeResponse.getData());
                            // Preselecting the first slot and storing its id means a user who
                            // never taps a slot still submits one.
                            workTimes.get(0).setSelected(true); // make first one checked
                            dateHorizontalAdapter.notifyDataSetChanged();

                            availableId = "" + workTimes.get(0).getId();
                        }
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
            }

            @Override
            public void onFailure(Call<WorkTime> call, Throwable t) {
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى تحميل البيانات من فضلك حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    private void next() {

        View focusView = null;
        boolean cancel = false;

        // Only the date is checked; empty notes are allowed, and availableId is not checked here.
        if (TextUtils.isEmpty(dateToSend)) {
            selectDate.setError("يجب إختيار التاريخ");
            focusView = selectDate;
            cancel = true;
        }

        if (cancel) {
            Toast.makeText(MyApplication.getAppContext(), "يجب إختيار التاريخ", Toast.LENGTH_LONG).show();
            // focusView is always set whenever cancel is true, because both are assigned in the
            // same branch.
            focusView.requestFocus();

        } else {
            openLoadingDialog();

            // The token comes from the User_Data preferences and gets the Bearer prefix for the
            // authorization header.
            SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE);
            String token = "Bearer " + sp.getString("user_server_token", "");

            // An empty code becomes null; since the field is static, it stays null for later
            // submissions until the three-argument newInstance sets it again.
            if (promoCode != null && promoCode.isEmpty())
                promoCode = null;

            // Arguments are positional: token, cart, date, slot id, the payment string, promo and
            // notes, so their order must match the service method's declaration.
            webService.checkout(
                    token,
                    cartId,
                    dateToSend,
                    availableId,
                    "cach",
                    promoCode,
                    notes.getText().toString()
            ).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Any 2xx opens the finish screen; the overlay is closed below in every
                    // non-failure path.
                    if (response.code() >= 200 && response.code() < 300) {
                        openShowOrdersFragment();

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
                public void onFailure(Call<Object> call, Throwable t) {
                    closeLoadDialog();
                    Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // Order placed: show the finish screen on top of this fragment
    private void openShowOrdersFragment() {
        if (getActivity() != null) {
            CartActivity.counter = 3;
            FinishCreateOrder finishCreateOrder = FinishCreateOrder.newInstance();
            // newInstance() returns the shared instance, which is this fragment while it is alive,
            // so hide targets this screen; add keeps it in the manager, and the transaction is not
            // put on the back stack.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .hide(MakeOrderLocation.newInstance())
                    .add(R.id.cartContainer, finishCreateOrder, "4")
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next checkout starts from a new fragment, not this one's date and views.
        if (fragment == this) fragment = null;
    }

    /**
     * Skipped when detached, because mListener is null then.
     */
    private void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction("الشراء ");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails at attach time.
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
     * Blocks every touch on the window, including the continue button, so a second checkout cannot
     * start while one is pending.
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
     * The getActivity guard means a response that arrives after detach leaves the window flag
     * unchanged.
     */
    private void closeLoadDialog() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter callback: it clears every selected flag, marks the tapped slot and stores its id; a
     * position at or past the list size is ignored, e.g. a stale tap after the list shrank.
     */
    @Override
    public void recyclerViewDateSelectedAdapterListener(View view, int position) {
        if (position < workTimes.size()) {
            for (WorkTime workTime : workTimes) {
                workTime.setSelected(false);
            }
            workTimes.get(position).setSelected(true);
            dateHorizontalAdapter.notifyDataSetChanged();
            availableId = "" + workTimes.get(position).getId();
        }

    }
}
