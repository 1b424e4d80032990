/*
 * Hosts the cart screen. On first creation it puts the cart fragment into a container under tag
 * "1". The back image either swaps the location fragment back out for the cart fragment or hands
 * the press to the cart fragment, depending on the static counter. Fragments report a title
 * through onFragmentInteraction, which sets the toolbar text and hides the toolbar for one
 * specific title.
 */
package com.lormetia.greenred.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.OnFragmentInteractionListener;
import com.lormetia.greenred.R;
import com.lormetia.greenred.fragments.MakeOrderLocation;
import com.lormetia.greenred.fragments.MyCartsFragment;

public class CartActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    /**
     * Static, so every instance of the activity shares it. back() treats the value 1 as its cue to
     * switch from the location fragment to the cart fragment, then decrements it, so 1 becomes 0.
     * Nothing in this class raises it.
     */
    public static int counter;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.backImage)
    ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_order_activity);
        // This must follow setContentView so the annotated views exist; until it runs, the three
        // view fields are null.
        ButterKnife.bind(this);

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            // The tag "1" given here is the same tag back() looks up with findFragmentByTag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cartContainer, MyCartsFragment.firstInstance(),"1")
                    .commit();
        }

        backImage.setOnClickListener(view -> back());

        MyApplication.hideSoftKeyboard(this);
    }

    private void back() {
        if (counter == 1) {
            // With no fragment tagged "1", the cart fragment is added; otherwise the existing one
            // is shown, so the container never gets a second copy.
            if (getSupportFragmentManager().findFragmentByTag("1") == null) {
                getSupportFragmentManager().beginTransaction()
                        .hide(MakeOrderLocation.newInstance())
                        .add(R.id.cartContainer, MyCartsFragment.newInstance(),"1")
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(MakeOrderLocation.newInstance())
                        .show(MyCartsFragment.newInstance())
                        .commit();
            }
            counter--;
        } else {
            // Any counter value other than 1 (0, 2, negative) skips the fragment swap and lets the
            // cart fragment handle the press.
            MyCartsFragment.newInstance().backButtonClicked();
        }
    }

    @Override
    public void onFragmentInteraction(String title) {
        toolbarTitle.setText(title);
        // The null check comes before equals. Only an exact match of this one title hides the
        // toolbar, and any other title, including null, makes it visible again.
        if (title != null && title.equals("تم إرسال الطلب")) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

}
