/*
 * Lists work time slots, showing each slot's from and to times and colouring the row by the slot's
 * selected flag. The adapter never changes that flag. A tap only passes the tapped view and its
 * layout position to the listener, so a new choice shows only once the list's flags change and the
 * rows are bound again.
 */
package com.lormetia.greenred.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.greenred.R;
import com.lormetia.greenred.pojo.WorkTime;

import java.util.List;

/**
 * Horizontal list of work time slots. The selected slot gets a red tint with white text, and every
 * other slot gets the reverse.
 */
public class DateHorizontalAdapter extends RecyclerView.Adapter<DateHorizontalAdapter.ViewHolder> {

    private List<WorkTime> productsList;
    private RecyclerViewDateSelectedAdapterListener itemListener;
    /**
     * Used only to read colour resources during binding.
     */
    private Context mContext;

    public DateHorizontalAdapter(Context context, List<WorkTime> list, RecyclerViewDateSelectedAdapterListener listener) {
        mContext = context;
        this.productsList = list;
        this.itemListener = listener;
    }

    @NonNull
    @Override
    public DateHorizontalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both branches set the background tint and both text colours, so a recycled row never keeps
     * the colours of the slot it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull DateHorizontalAdapter.ViewHolder holder, int position) {

        holder.startDate.setText(productsList.get(position).getFrom());
        holder.endDate.setText(productsList.get(position).getTo());

        if (productsList.get(position).isSelected()) {

            ViewCompat.setBackgroundTintList(holder.dateLayout,
                    mContext.getResources().getColorStateList(R.color.red));

            holder.startDate.setTextColor(mContext.getResources().getColorStateList(R.color.wight));
            holder.endDate.setTextColor(mContext.getResources().getColorStateList(R.color.wight));


        } else {
            holder.startDate.setTextColor(mContext.getResources().getColorStateList(R.color.BoldFont));
            holder.endDate.setTextColor(mContext.getResources().getColorStateList(R.color.BoldFont));
            ViewCompat.setBackgroundTintList(holder.dateLayout,
                    mContext.getResources().getColorStateList(R.color.wight));
        }

    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    /**
     * Called with the tapped row view and its layout position, which indexes the list given to the
     * constructor.
     */
    public interface RecyclerViewDateSelectedAdapterListener {
        void recyclerViewDateSelectedAdapterListener(View v, int position);

    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.startDate)
        AppCompatTextView startDate;

        @BindView(R.id.endDate)
        AppCompatTextView endDate;

        @BindView(R.id.dateLayout)
        LinearLayout dateLayout;


        /**
         * Binds the three views, then makes the whole row clickable with the holder as its
         * handler.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //set click listener
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The layout position is the one from the last layout pass, matching what was on
            // screen when tapped.
            itemListener.recyclerViewDateSelectedAdapterListener(view, getLayoutPosition());


        }

    }
}
