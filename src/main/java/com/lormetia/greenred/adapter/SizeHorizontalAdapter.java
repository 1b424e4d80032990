/*
 * Shows each WeightUnit of the given list in a size_item row and reports taps through the
 * listener, with the row's position. The adapter only draws the selected flag each unit carries
 * and never changes it. A tap therefore has no visible effect until the owner updates the flags
 * and notifies the adapter.
 */
package com.lormetia.greenred.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.greenred.R;
import com.lormetia.greenred.pojo.WeightUnit;

import java.util.List;

/**
 * Horizontal list of a product's weight units, each with its name and price. The selected unit
 * gets a red tint with wight text, every other unit the reverse.
 */
public class SizeHorizontalAdapter extends RecyclerView.Adapter<SizeHorizontalAdapter.ViewHolder> {

    /**
     * Kept by reference, so flag changes made by the owner show after a notify call.
     */
    private List<WeightUnit> productsList;
    private RecyclerViewSizeSelectedAdapterListener itemListener;
    private Context mContext;

    public SizeHorizontalAdapter(Context context, List<WeightUnit> list, RecyclerViewSizeSelectedAdapterListener listener) {
        mContext = context;
        this.productsList = list;
        this.itemListener = listener;
    }

    @NonNull
    @Override
    public SizeHorizontalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SizeHorizontalAdapter.ViewHolder holder, int position) {
        holder.sizeName.setText(productsList.get(position).getWeightUnit());
        holder.sizePrice.setText(productsList.get(position).getWeightPrice());

        // Both colours come from the same flag. A selected row gets a red background with wight
        // text, and any other row gets a wight background with BoldFont text.
        int background = productsList.get(position).isSelected() ? R.color.red : R.color.wight;
        int text = productsList.get(position).isSelected() ? R.color.wight : R.color.BoldFont;
        // The tint recolours the row's existing background drawable instead of replacing it.
        ViewCompat.setBackgroundTintList(holder.sizeLayout, mContext.getResources().getColorStateList(background));
        holder.sizeName.setTextColor(mContext.getResources().getColorStateList(text));
        holder.sizePrice.setTextColor(mContext.getResources().getColorStateList(text));
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    /**
     * Receives the tapped unit's view and layout position; selecting it is left to the listener.
     */
    public interface RecyclerViewSizeSelectedAdapterListener {
        void recyclerViewSizeSelectedAdapterListener(View view, int position);
    }

    /**
     * The holder is an inner, non-static class so that onClick can reach the adapter's
     * itemListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.sizeName)
        TextView sizeName;

        @BindView(R.id.sizePrice)
        TextView sizePrice;

        @BindView(R.id.sizeLayout)
        LinearLayout sizeLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row takes the click, not just its texts.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is the row's index as currently laid out, which indexes the same list
            // this adapter draws.
            itemListener.recyclerViewSizeSelectedAdapterListener(view, getLayoutPosition());
        }
    }
}
