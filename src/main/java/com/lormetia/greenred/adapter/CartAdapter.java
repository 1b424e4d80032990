/*
 * Shows the items of a cart in a RecyclerView and lets the user change each item's quantity in
 * place. Binding matches each item's unit name against its product's weight units to fill the
 * unit, total weight and total price, and enables the plus and minus steps only when a unit
 * matched. Each step then edits the row's texts directly, writes the new count back into the same
 * CartItem in the shared list, and passes the unit's price to the listener. The constructor also
 * prepares a web service, a list of empty call slots sized to the cart and an authorization header
 * value from stored user data.
 */
package com.lormetia.greenred.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.R;
import com.lormetia.greenred.pojo.CartItem;
import com.lormetia.greenred.pojo.Product;
import com.lormetia.greenred.pojo.WeightUnit;
import com.lormetia.greenred.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    /**
     * The cart's items, shared with the caller. The quantity steps write into these objects, so
     * the caller sees the new counts.
     */
    private List<CartItem> productsList;
    private CartAdapterDeleteClickListener itemListener;
    private String cartId, sendToken;
    private MyWebService webService;
    /**
     * One slot per cart item, each starting as null. The slot count is fixed from the list size at
     * construction.
     */
    private List<Call<Object>> calls;

    public CartAdapter(List<CartItem> productsList, String cartId, CartAdapterDeleteClickListener listener) {
        this.productsList = productsList;
        this.itemListener = listener;
        this.cartId = cartId;
        calls = new ArrayList<>(productsList.size());
        for (int i = 0; i < productsList.size(); i++) {
            calls.add(null);
        }
        webService = MyWebService.retrofit.create(MyWebService.class);
        // Reads the stored server token from the User_Data preferences and prefixes it with the
        // Bearer scheme.
        sendToken = "Bearer " + MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE).getString("user_server_token", "");


    }

    @NonNull
    @Override
    public CartAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills one row from the item at position. The count, the unit's start weight and the item
     * price are parsed from strings, so a non-numeric value throws here. Example: count "3", a
     * unit starting at "0.5" and price "2.0" give a price text of 6.0 and a weight text of 1.5.
     */
    @Override
    public void onBindViewHolder(@NonNull CartAdapter.ViewHolder holder, final int position) {
        // A recycled row drops the previous item's unit values; steps need a matching unit.
        holder.wightName.setText("");
        holder.price.setText("");
        holder.prodQuantity.setText("");
        holder.plusButton.setEnabled(false);
        holder.minusButton.setEnabled(false);
        // An item without a product keeps the cleared texts and the disabled steps.
        if (productsList.get(position).getProduct() != null) {
            Product product = productsList.get(position).getProduct();

            WeightUnit w = null;
            // The first weight unit whose name equals the cart item's unit wins. With no match, w
            // stays null, the weight and price views stay empty and the steps stay disabled.
            for (WeightUnit ww : product.getWeightUnits()) {
                if (ww.getWeightUnit().equals(productsList.get(position).getWeightUnit())) {
                    w = ww;
                    break;
                }
            }

            Picasso.get().load(product.getImagePath()).fit().into(holder.image);
            holder.prod_name.setText(product.getName());
            // The raw count is shown as held, and the step handlers later read it back from this
            // view rather than from the item.
            holder.holdQuantity.setText(productsList.get(position).getQuantity());
            if (w != null) {
                holder.wightName.setText(w.getWeightUnit());
                int quantity = Integer.parseInt(productsList.get(position).getQuantity());
                float kilo = Float.parseFloat(w.getStartFrom());
                // The row price is the item's own price times the count, while selectedPrice holds
                // the unit's price. A step adds the first to the row and passes the second to the
                // listener.
                holder.price.setText(Float.parseFloat(productsList.get(position).getPrice()) * quantity + "");
                holder.prodQuantity.setText(kilo * quantity + "");
                holder.selectedPrice.setText(w.getWeightPrice());
                // These two texts hold the per-step amounts that the click handlers parse back.
                // One step moves the weight by selectedWight and reports selectedPrice.
                holder.selectedWight.setText(w.getStartFrom());
                holder.plusButton.setEnabled(true);
                holder.minusButton.setEnabled(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    /**
     * Receives the matched unit's price on each step. It is called after the item's count is
     * updated and before the row's weight and price texts are.
     */
    public interface CartAdapterDeleteClickListener {
        void cartAdapterPlusClickListener(Float price);

        void cartAdapterMinusClickListener(Float price);
    }

    /**
     * Holds one row's views. Between binds, the row's current numbers live in these text views,
     * which the click handlers both read and write.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageCard)
        ImageView image;

        @BindView(R.id.save)
        Button save;

        @BindView(R.id.holdQuantity)
        TextView holdQuantity;

        @BindView(R.id.name)
        TextView prod_name;

        @BindView(R.id.wightName)
        TextView wightName;


        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.quantity)
        TextView prodQuantity;

        @BindView(R.id.minusButton)
        ImageView minusButton;

        @BindView(R.id.plusButton)
        ImageView plusButton;

        @BindView(R.id.selectedWight)
        TextView selectedWight;

        @BindView(R.id.selectedPrice)
        TextView selectedPrice;

        /**
         * Looked up with findViewById instead of being bound, so it is null if the layout lacks
         * the id.
         */
        public LinearLayout viewForeground;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            viewForeground = itemView.findViewById(R.id.view_foreground);


            // On each plus press, the count goes up by one and is stored in the item, the unit
            // price is reported, and then one start weight and one item price are added to the row
            // texts. Example: count 3, weight 1.5 and price 6.0 with step 0.5 and item price 2.0
            // become 4, 2.0 and 8.0. The button stays disabled while the row updates.
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plusButton.setEnabled(false);
                    holdQuantity.setText(Integer.parseInt(holdQuantity.getText().toString()) + 1 + "");
                    // The layout position indexes the shared list, so the row must still sit at
                    // its item's position when pressed.
                    productsList.get(getLayoutPosition()).setQuantity(holdQuantity.getText().toString());
                    itemListener.cartAdapterPlusClickListener(Float.parseFloat(selectedPrice.getText().toString()));
                    prodQuantity.setText(Float.parseFloat(prodQuantity.getText().toString()) + Float.parseFloat(selectedWight.getText().toString()) + "");
                    price.setText(Float.parseFloat(price.getText().toString()) + Float.parseFloat(productsList.get(getLayoutPosition()).getPrice()) + "");
                    plusButton.setEnabled(true);
                }
            });
            // Mirrors the plus handler with subtraction. From count 4 in the example above, it
            // returns to 3, weight 1.5 and price 6.0.
            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One is the least an item can hold; a swipe removes it.
                    if (Integer.parseInt(holdQuantity.getText().toString()) <= 1) return;
                    minusButton.setEnabled(false);
                    holdQuantity.setText(Integer.parseInt(holdQuantity.getText().toString()) - 1 + "");
                    productsList.get(getLayoutPosition()).setQuantity(holdQuantity.getText().toString());
                    itemListener.cartAdapterMinusClickListener(Float.parseFloat(selectedPrice.getText().toString()));
                    prodQuantity.setText(Float.parseFloat(prodQuantity.getText().toString()) - Float.parseFloat(selectedWight.getText().toString()) + "");
                    price.setText(Float.parseFloat(price.getText().toString()) - Float.parseFloat(productsList.get(getLayoutPosition()).getPrice()) + "");
                    minusButton.setEnabled(true);

                }
            });

        }

    }

}
