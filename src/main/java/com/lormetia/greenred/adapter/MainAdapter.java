/*
 * Shows products as cards with a name, a first unit price and an image, and sends two kinds of
 * taps to one listener: one on the card container and one on the add button. Both report the row's
 * layout position, which indexes the product list passed in. The adapter only reads that list.
 */
package com.lormetia.greenred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lormetia.greenred.R;
import com.lormetia.greenred.pojo.Product;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    /**
     * Read only. Positions sent to the listener index this list.
     */
    private List<Product> productsList;
    private MainAdapterListener itemListener;

    public MainAdapter(List<Product> productsList, MainAdapterListener listener) {
        this.productsList = productsList;
        this.itemListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainAdapter.ViewHolder holder, int position) {
        holder.prod_name.setText(productsList.get(position).getName());

        // Only the first weight unit's price is shown. With no units, the price text is cleared.
        if (productsList.get(position).getWeightUnits().size() > 0) {
            // Example: a product whose units are priced "5" and then "9" shows 5.
            holder.afterDiscount.setText(productsList.get(position).getWeightUnits().get(0).getWeightPrice());
        } else {
            holder.afterDiscount.setText("");
        }
        // Every bind starts a new Picasso load into the view, and a new load into a view cancels
        // any earlier one for it. This keeps a recycled card from settling on the previous
        // product's image.
        Picasso.get().load(productsList.get(position).getImagePath()).fit().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.serviceContainer)
        LinearLayout serviceContainer;

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.productName)
        TextView prod_name;

        @BindView(R.id.productPrice)
        TextView afterDiscount;

        @BindView(R.id.addItem)
        ImageView addItem;

        /**
         * Binds the views, then gives the container and the add button separate handlers, so the
         * two taps reach different callbacks.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //set click listener
            serviceContainer.setOnClickListener(view -> itemListener.mainAdapterListenerClick(view, getLayoutPosition()));
            addItem.setOnClickListener(view -> itemListener.buttonAddClicked(view,getLayoutPosition()));
        }

    }

    /**
     * Both callbacks get the tapped view and the row's layout position in the product list.
     */
    public interface MainAdapterListener {
        void mainAdapterListenerClick(View v, int position);

        void buttonAddClicked(View v,int position);
    }
}
