/*
 * Holds one fragment at a time. The fragment is chosen by the "which_fragment" string extra in the
 * launching intent, and LoginActivity's reset link, for example, sends "EmailPasswordReset". The
 * back image finishes the activity. Fragments set the visible title through onFragmentInteraction.
 */
package com.lormetia.greenred.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.greenred.OnFragmentInteractionListener;
import com.lormetia.greenred.R;
import com.lormetia.greenred.fragments.AboutUs;
import com.lormetia.greenred.fragments.EmailPasswordReset;
import com.lormetia.greenred.fragments.OrderFragment;

public class HolderActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    public static boolean close = true;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.backImage)
    ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.holder_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Blanks the toolbar's own title, which leaves toolbarTitle as the only visible label.
        toolbar.setTitle("");
        backImage.setOnClickListener(view -> finish());
        openFragment();
    }

    private void openFragment() {

        // A missing extra yields null, and switching on a null String throws NullPointerException.
        // A value that matches no case leaves the container empty.
        String whichFragment = getIntent().getStringExtra("which_fragment");

        switch (whichFragment) {
            case "OrderFragment":
                // replace removes any fragment already in the container before adding the new one.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, OrderFragment.newInstance())
                        .commit();
                break;
            case "EmailPasswordReset":
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, EmailPasswordReset.newInstance())
                        .commit();
                break;
            case "AboutUs":
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, AboutUs.newInstance())
                        .commit();
                break;
        }


    }


    @Override
    public void onFragmentInteraction(String title) {
        toolbarTitle.setText(title);
    }
}
