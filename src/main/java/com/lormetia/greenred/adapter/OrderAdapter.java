/*
 * Adapts a list of orders to RecyclerView rows. Each row is a single TextView with three lines:
 * the order number, the delivery date and time slot, and the total. The adapter keeps the list it
 * was given, not a copy, so the owner changes that list and then calls notifyDataSetChanged, as
 * OrderFragment does.
 */
package com.lormetia.greenred.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.greenred.R;
import com.lormetia.greenred.pojo.Order;

import java.util.List;

/**
 * Order rows: number, delivery date and slot, total.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private final List<Order> orders;

    public OrderAdapter(List<Order> orders) {
        this.orders = orders;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of order_item must be a TextView, or this cast throws.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Order order = orders.get(position);
        // Each row shows three lines. For id 12, the first line reads "طلب رقم 12", the second
        // line holds the date and slot separated by two spaces, and the third line holds the
        // total.
        holder.orderText.setText("طلب رقم " + order.getId() + "\n" + order.getDate() + "  " + order.getTime()
                + "\nالإجمالي: " + order.getTotal());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView orderText;

        ViewHolder(TextView itemView) {
            super(itemView);
            orderText = itemView;
        }
    }
}
