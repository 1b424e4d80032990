/*
 * Shows categories as rows of a name and a circular image loaded with Picasso, and reports a
 * tapped row's view and position to a listener. The adapter only reads the list, so the list's
 * size and order as passed in decide both what is shown and what a reported position means.
 */
package com.lormetia.greenred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lormetia.greenred.R;
import com.lormetia.greenred.pojo.Category;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HorizontalFruitsAdapter extends RecyclerView.Adapter<HorizontalFruitsAdapter.ViewHolder> {

    /**
     * Read by position during binding. The position sent to the listener indexes this same list.
     */
    private List<Category> productsList;
    private RecyclerViewServiceAdapterListener itemListener;


    public HorizontalFruitsAdapter(List<Category> list, RecyclerViewServiceAdapterListener listener) {

        this.productsList = list;
        this.itemListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_fruits_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalFruitsAdapter.ViewHolder holder, int position) {

        holder.serviceName.setText(productsList.get(position).getName());

        // A null image path loads nothing and clears the image a recycled view had.
        if (productsList.get(position).getImagePath() != null) {
            // With fit, Picasso scales the image to the view's measured size, so the load waits
            // until the view has been laid out.
            Picasso.get().load(productsList.get(position).getImagePath()).fit().into(holder.serviceImage);

        } else {
            // Cancelling first stops an earlier load for this recycled view from finishing later
            // and replacing the cleared image.
            Picasso.get().cancelRequest(holder.serviceImage);
            holder.serviceImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }


    public interface RecyclerViewServiceAdapterListener {
        void recyclerViewServiceAdapterListener(View v, int position);

    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.productName)
        TextView serviceName;

        @BindView(R.id.imageView)
        CircleImageView serviceImage;

        /**
         * Binds the two views, then routes taps anywhere on the row to onClick.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //set click listener
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Reports the tapped row by its layout position in the category list.
            itemListener.recyclerViewServiceAdapterListener(view, getLayoutPosition());

        }

    }
}
