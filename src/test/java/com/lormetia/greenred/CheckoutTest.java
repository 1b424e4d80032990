/*
 * Covers the checkout step of the cart and the finish screen that follows a placed order. setUp
 * signs in, puts 2 kg of tomatoes and 1 kg of cucumbers in the cart and opens checkout, so every
 * test starts on the fragment tagged "2". placeOrder picks slot 1 and a date and submits, which
 * brings up the finish fragment tagged "4". view looks ids up inside one fragment's view, and
 * pickDate reaches into CalendarView to fire its date listener.
 */
package com.lormetia.greenred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.greenred.activities.CartActivity;
import com.lormetia.greenred.activities.HolderActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private ActivityController<CartActivity> controller;
    private CartActivity cart;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The static counter is zeroed so each test starts from the same count.
        CartActivity.counter = 0;
        AppHost.signIn();
        AppHost.addToCart("1", "1", "2");
        AppHost.addToCart("2", "3", "1");
        openCheckout();
    }

    /** Opens the cart and goes on to its checkout step. */
    private void openCheckout() throws Exception {
        controller = Robolectric.buildActivity(CartActivity.class).setup();
        cart = controller.get();
        AppHost.settle();
        cart.findViewById(R.id.completeBuy).performClick();
        AppHost.settle();
    }

    @After
    public void tearDown() {
        // setUp always opens a cart, so controller is set here; a test that reopens checkout
        // leaves its newer controller to be torn down.
        controller.pause().stop().destroy();
    }

    /** A view of the fragment added under tag ("2" checkout, "4" finish screen): the hidden cart reuses ids. */
    private <T extends View> T view(String tag, int id) {
        // A missing tag ends in a NullPointerException, and requireView throws if the fragment has
        // no view, so call this only once that fragment is added.
        return cart.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(id);
    }

    /** Picks a day as a tap on the calendar does (Robolectric cannot tap its day grid). */
    private void pickDate(int year, int month, int day) throws Exception {
        CalendarView calendar = view("2", R.id.calendar_view);
        // CalendarView keeps its implementation in a private delegate; the listener field is
        // searched by type up the delegate's class chain because it may be declared in a
        // superclass.
        Field delegate = CalendarView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Object inner = delegate.get(calendar);
        for (Class<?> type = inner.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == CalendarView.OnDateChangeListener.class) {
                    field.setAccessible(true);
                    ((CalendarView.OnDateChangeListener) field.get(inner)).onSelectedDayChange(calendar, year, month, day);
                    return;
                }
            }
        }
        // Fails outright when no listener field exists, rather than leaving the date unpicked.
        throw new AssertionError("no date listener");
    }

    private void placeOrder() throws Exception {
        // Slot 1 of the three; the finish test later expects its order row to show 12:00 - 15:00.
        AppHost.row(view("2", R.id.dateRecycler), 1).itemView.performClick();
        // The listener takes a zero-based month, so 11 is December, and the order row later shows
        // 2026-12-20.
        pickDate(2026, 11, 20);
        view("2", R.id.completeBuy).performClick();
        AppHost.settle();
    }

    @Test
    public void checkoutNeedsDateThenPlacesOrder() throws Exception {
        RecyclerView slots = view("2", R.id.dateRecycler);
        // Three delivery slots are offered.
        assertEquals(3, slots.getAdapter().getItemCount());

        view("2", R.id.completeBuy).performClick();
        AppHost.settle();
        assertEquals("يجب إختيار التاريخ", ShadowToast.getTextOfLatestToast());
        assertEquals("يجب إختيار التاريخ", ((TextView) view("2", R.id.selectDate)).getError().toString());
        // Without a date, the finish fragment is not added.
        assertNull(cart.getSupportFragmentManager().findFragmentByTag("4"));

        placeOrder();
        assertNotNull(cart.getSupportFragmentManager().findFragmentByTag("4"));
        assertEquals("تم إرسال الطلب", ((TextView) cart.findViewById(R.id.toolbar_title)).getText().toString());
        // The finish screen hides the toolbar.
        assertEquals(View.GONE, cart.findViewById(R.id.my_awesome_toolbar).getVisibility());
        // After the order, the server no longer returns a cart body.
        assertNull(CartTest.serverCart());

        // the next checkout asks for its own date
        controller.pause().stop().destroy();
        AppHost.addToCart("1", "1", "1");
        openCheckout();
        view("2", R.id.completeBuy).performClick();
        AppHost.settle();
        assertNull(cart.getSupportFragmentManager().findFragmentByTag("4"));
    }

    @Test
    public void finishScreenCallsWhatsAppAndOrders() throws Exception {
        placeOrder();
        Application app = (Application) AppHost.app();

        // a dialer is there: without CALL_PHONE the denied message shows, with it the call starts
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01000000001"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        // Registers a dialer so the ACTION_CALL intent resolves, leaving the call button to depend
        // only on the CALL_PHONE permission.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(call, dialer);
        view("4", R.id.callPhone).performClick();
        // Without the permission an alert dialog shows, and the next check confirms nothing was
        // started.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(AppHost.started(cart));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        view("4", R.id.callPhone).performClick();
        assertEquals(call.getData(), AppHost.started(cart).getData());

        // no WhatsApp: the error toast; with it, a chat with the shop's number
        shadowOf(app).checkActivities(true);
        view("4", R.id.callWhats).performClick();
        assertEquals("حدث خطأ فى فتح تطبيق الواتس أب ", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);
        view("4", R.id.callWhats).performClick();
        // With the check off, the intent starts and carries the shop's chat id in the jid extra.
        assertEquals("201000000002@s.whatsapp.net", AppHost.started(cart).getStringExtra("jid"));

        view("4", R.id.myOrders).performClick();
        // My orders finishes the cart screen and starts the holder with the orders list.
        assertTrue(cart.isFinishing());
        HolderActivity orders = Robolectric.buildActivity(HolderActivity.class, AppHost.started(cart)).setup().get();
        AppHost.settle();
        RecyclerView list = orders.findViewById(R.id.ordersRecycler);
        assertEquals(1, list.getAdapter().getItemCount());
        String row = ((TextView) AppHost.row(list, 0).itemView).getText().toString();
        // The single order shows slot 1, the picked date and the 50.00 total: 2 x 12.5 + 10 + 15.
        assertTrue(row, row.contains("2026-12-20") && row.contains("12:00 - 15:00") && row.contains("50.00"));
    }
}
