/*
 * Checks the side drawer of the catalogue screen: which entries show when signed in or out, where
 * each one leads, and that logout clears the session. It also checks routing by the "title" extra.
 * item opens the drawer and finds the entry in its header view, open clicks it and returns the
 * started intent, and holder builds the HolderActivity that intent names.
 */
package com.lormetia.greenred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lormetia.greenred.activities.HolderActivity;
import com.lormetia.greenred.activities.LoginActivity;
import com.lormetia.greenred.activities.MainActivity;
import com.lormetia.greenred.activities.SignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    private View item(int id) {
        // Runs queued main-thread work before the menu is opened and the entry is read.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.menu).performClick();
        // The entries are views in the navigation header rather than menu items, so they are found
        // by id in header 0.
        return ((NavigationView) main.findViewById(R.id.navigationView1)).getHeaderView(0).findViewById(id);
    }

    private Intent open(int id) {
        item(id).performClick();
        return AppHost.started(main);
    }

    private HolderActivity holder(Intent intent) throws Exception {
        // Fails here if the intent names any other activity, before anything is built.
        assertEquals(HolderActivity.class.getName(), intent.getComponent().getClassName());
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        AppHost.settle();
        return holder;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void itemsFollowLoginStateAndLogoutClearsSession() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        // Signed out: the login entry shows and my orders is hidden.
        assertEquals(View.VISIBLE, item(R.id.navigationMain8).getVisibility());
        assertEquals(View.GONE, item(R.id.myOrders).getVisibility());
        assertEquals(LoginActivity.class.getName(), open(R.id.navigationMain8).getComponent().getClassName());

        AppHost.signIn();
        AppHost.settle();
        // Signed in: navigationMain9 hides and edit profile shows, opening SignUpActivity with
        // open_edit set.
        assertEquals(View.GONE, item(R.id.navigationMain9).getVisibility());
        assertEquals(View.VISIBLE, item(R.id.editMyData).getVisibility());
        Intent edit = open(R.id.editMyData);
        assertEquals(SignUpActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("open_edit", false));

        Intent share = open(R.id.navigationMain6);
        // Share wraps a text intent in a chooser, and the text carries the app's package name.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("com.lormetia.greenred"));

        // The logout entry clears login, resets the static badge count to 0, hides the badge and
        // shows a toast.
        open(R.id.navigationMain7);
        assertFalse(UserConstant.checkLogin());
        assertEquals(0, MyApplication.cartNotificationCount);
        assertEquals(View.GONE, main.findViewById(R.id.notificationCount).getVisibility());
        assertEquals("تم تسجيل الخروج", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutAndOrdersOpenInHolder() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        HolderActivity about = holder(open(R.id.navigationMain5));
        assertEquals(UserConstant.ABOUT, text(about, R.id.toolbar_title));
        // The about fragment's root view is itself a TextView holding R.string.about_text.
        TextView aboutText = (TextView) about.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        assertEquals(about.getString(R.string.about_text), aboutText.getText().toString());

        // the "title" extra routes to the orders: to login first when signed out
        Intent title = new Intent(AppHost.app(), MainActivity.class).putExtra("title", "طلباتي");
        MainActivity routed = Robolectric.buildActivity(MainActivity.class, title).setup().get();
        // Signed out, the title extra sends the user to login instead of the orders.
        assertEquals(LoginActivity.class.getName(), AppHost.started(routed).getComponent().getClassName());

        AppHost.signIn();
        routed = Robolectric.buildActivity(MainActivity.class, title).setup().get();
        HolderActivity orders = holder(AppHost.started(routed));
        assertEquals("طلباتي", text(orders, R.id.toolbar_title));
        // No order has been placed in this test, so the list is empty and the no-data view shows.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.noData).getVisibility());
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.ordersRecycler)).getAdapter().getItemCount());
        // The drawer's my orders entry names OrderFragment through the FRAGMENT_NAME extra.
        assertEquals("OrderFragment", open(R.id.myOrders).getStringExtra(MyApplication.FRAGMENT_NAME));
    }
}
