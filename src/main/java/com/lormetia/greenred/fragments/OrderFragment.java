/*
 * Shows the signed-in user's orders. onCreateView binds the views, sets the host title, attaches
 * an OrderAdapter over this fragment's own orders list, and queues one getOrders request
 * authorised with the stored "user_server_token". On success that list is refilled in place and
 * the adapter is notified, so the fragment and the adapter always share the same list. The noData
 * label changes only after a successful answer. A failure shows a toast and leaves the list as it
 * was.
 */
package com.lormetia.greenred.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.OnFragmentInteractionListener;
import com.lormetia.greenred.R;
import com.lormetia.greenred.adapter.OrderAdapter;
import com.lormetia.greenred.pojo.Order;
import com.lormetia.greenred.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's orders, one row each; noData when there are none.
 */
public class OrderFragment extends Fragment {

    @BindView(R.id.ordersRecycler)
    RecyclerView ordersRecycler;

    @BindView(R.id.noData)
    TextView noData;

    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    private OnFragmentInteractionListener mListener;

    /**
     * Final and shared with the adapter. It is refilled rather than reassigned, because a new list
     * would leave the adapter drawing the old one.
     */
    private final List<Order> orders = new ArrayList<>();

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        ButterKnife.bind(this, view);
        if (mListener != null) {
            mListener.onFragmentInteraction("طلباتي");
        }
        ordersRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        OrderAdapter adapter = new OrderAdapter(orders);
        ordersRecycler.setAdapter(adapter);

        // The progress is shown before the request is queued, and each callback path hides it.
        progressContainer.setVisibility(View.VISIBLE);
        // The order request uses the token saved at sign-up or edit under "user_server_token", as
        // a Bearer value.
        String token = "Bearer " + MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE).getString("user_server_token", "");
        // The answer's Order object wraps the list of orders, which is read through getData.
        MyWebService.retrofit.create(MyWebService.class).getOrders(token).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                progressContainer.setVisibility(View.GONE);
                // A 2xx answer with no data falls into the error path. Its error body is null, so
                // no toast appears and noData keeps its layout visibility.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    // Clearing and refilling keeps the same list object the adapter holds.
                    orders.clear();
                    orders.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                    // Zero orders shows noData over an empty list. Three orders show three rows
                    // and hide noData.
                    noData.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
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
            public void onFailure(Call<Order> call, Throwable t) {
                progressContainer.setVisibility(View.GONE);
                // The message is read from a string resource through the application context.
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.error_in_download_data), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the interface fails as soon as the fragment is attached.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
