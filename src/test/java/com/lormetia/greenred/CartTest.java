/*
 * Checks the shopping cart screen against the backend AppHost starts: when the cart may open from
 * the catalogue, how the total follows quantity steps, promo codes and swipe deletion, and whether
 * leaving or recreating the screen keeps changes on the server. Each test builds its own
 * CartActivity through controller, which tearDown winds down. serverCart reads the server's cart
 * back with the signed-in user's stored token, so assertions can check what was saved there and
 * not only what is on screen.
 */
package com.lormetia.greenred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.greenred.activities.CartActivity;
import com.lormetia.greenred.activities.LoginActivity;
import com.lormetia.greenred.activities.MainActivity;
import com.lormetia.greenred.pojo.CartData;
import com.lormetia.greenred.utils.MyWebService;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Set only by tests that open a cart; tearDown uses null to recognise the test that never
     * built one.
     */
    private ActivityController<CartActivity> controller;
    private CartActivity cart;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // counter is static, so it is zeroed before every test; the checkout test then expects
        // exactly 1 after a single completeBuy click.
        CartActivity.counter = 0;
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Signed in with 2 kg of tomatoes (12.5 a kg) and 1 kg of cucumbers (10) in the cart. */
    private void openCart() throws Exception {
        AppHost.signIn();
        AppHost.addToCart("1", "1", "2");
        AppHost.addToCart("2", "3", "1");
        // The items are added on the backend before the activity is built, so the screen loads
        // both lines on creation: 2 x 12.5 + 1 x 10 = 35, plus 15 delivery, read as 50.00.
        controller = Robolectric.buildActivity(CartActivity.class).setup();
        cart = controller.get();
        AppHost.settle();
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    private RecyclerView.ViewHolder row(int position) {
        return AppHost.row(cart.findViewById(R.id.productsRecycler), position);
    }

    static CartData serverCart() throws Exception {
        // The stored token has no scheme, so the Bearer prefix is added here; a missing token
        // falls back to an empty string, leaving only the prefix.
        String token = "Bearer " + AppHost.app().getSharedPreferences(UserConstant.USERDATA, 0).getString(UserConstant.USER_SERVER_TOKEN, "");
        // Retrofit's body() is null for an unsuccessful response, which CheckoutTest asserts after
        // placing an order.
        return MyWebService.retrofit.create(MyWebService.class).getMyCarts(token).execute().body();
    }

    @Test
    public void cartOpensOnlySignedInWithItems() throws Exception {
        // Built while signed out, so the cart button leads to login first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        main.findViewById(R.id.openCarts).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.started(main).getComponent().getClassName());

        AppHost.signIn();
        // Drains the main looper so work queued by signing in has run before the next click.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.openCarts).performClick();
        // Signed in but with an empty cart: the screen stays put and only a toast appears.
        assertEquals("عفوا لا توجد منتجات في عربة المشتريات حاليا، قم بإضافة منتج أو أكثر", ShadowToast.getTextOfLatestToast());

        AppHost.addToCart("1", "1", "1");
        // Built again after the item is added, so this screen loads with a one-line cart and the
        // click opens CartActivity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        main.findViewById(R.id.openCarts).performClick();
        assertEquals(CartActivity.class.getName(), AppHost.started(main).getComponent().getClassName());
    }

    @Test
    public void totalFollowsStepsPromoAndSwipeDelete() throws Exception {
        openCart();
        assertEquals("سلة المشتريات", text(R.id.toolbar_title));
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.productsRecycler)).getAdapter().getItemCount());
        assertEquals("15", text(R.id.dileverAmount));
        assertEquals("50.00", text(R.id.totalPrice));

        row(0).itemView.findViewById(R.id.plusButton).performClick();
        // Plus on the tomato row adds one kilo: 3 x 12.5 + 10 + 15 = 62.50.
        assertEquals("62.50", text(R.id.totalPrice));
        assertEquals("3", ((TextView) row(0).itemView.findViewById(R.id.holdQuantity)).getText().toString());
        row(0).itemView.findViewById(R.id.minusButton).performClick();
        assertEquals("50.00", text(R.id.totalPrice));
        // Minus on a one-kilo row changes nothing: the quantity stays 1 and the total stays 50.00.
        row(1).itemView.findViewById(R.id.minusButton).performClick();
        assertEquals("1", ((TextView) row(1).itemView.findViewById(R.id.holdQuantity)).getText().toString());
        assertEquals("50.00", text(R.id.totalPrice));

        // Applying with no code entered only shows a toast.
        cart.findViewById(R.id.codeLayout).performClick();
        AppHost.settle();
        assertEquals("يجب إدخال الكود اولا", ShadowToast.getTextOfLatestToast());
        ((EditText) cart.findViewById(R.id.code)).setText("NOPE");
        cart.findViewById(R.id.codeLayout).performClick();
        AppHost.settle();
        assertEquals("كود الخصم غير صحيح", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the apply button enabled so another code can be tried.
        assertTrue(cart.findViewById(R.id.codeLayout).isEnabled());
        ((EditText) cart.findViewById(R.id.code)).setText("GREEN10");
        cart.findViewById(R.id.codeLayout).performClick();
        AppHost.settle();
        // GREEN10 takes 10 off the 50.00 total, and the result is shown with one decimal as 40.0.
        assertEquals("40.0", text(R.id.totalPrice));
        // Once a code is accepted, the apply button is disabled.
        assertFalse(cart.findViewById(R.id.codeLayout).isEnabled());

        // a right swipe deletes the cucumbers on the server: 25 - 10 + 15
        RecyclerView list = cart.findViewById(R.id.productsRecycler);
        // ItemTouchHelper is attached as the list's first item decoration; its private callback is
        // read so a swipe can be triggered without a touch gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
        swipe.onSwiped(row(1), ItemTouchHelper.RIGHT);
        AppHost.settle();
        assertEquals("30.00", text(R.id.totalPrice));
        assertEquals(1, list.getAdapter().getItemCount());
        // The server's cart is read back to see that the swipe deleted the line there as well.
        assertEquals(1, serverCart().getData().getItems().size());
    }

    @Test
    public void backSavesChangesAndCompleteOpensCheckout() throws Exception {
        openCart();
        // recreated (say, rotated): one cart fragment, the one back acts on
        controller.recreate();
        cart = controller.get();
        AppHost.settle();
        assertEquals(1, cart.getSupportFragmentManager().getFragments().size());
        row(0).itemView.findViewById(R.id.plusButton).performClick();
        // Back after the plus click has to push the new quantity before the activity finishes; the
        // server then reports 3 for the tomatoes.
        cart.findViewById(R.id.backImage).performClick();
        AppHost.settle();
        assertTrue(cart.isFinishing());
        assertEquals("3", serverCart().getData().getItems().get(0).getQuantity());
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(CartActivity.class).setup();
        cart = controller.get();
        AppHost.settle();
        cart.findViewById(R.id.completeBuy).performClick();
        AppHost.settle();
        // Complete purchase swaps in the checkout fragment under tag "2" and bumps the static
        // counter.
        assertNotNull(cart.getSupportFragmentManager().findFragmentByTag("2"));
        assertEquals("الشراء ", text(R.id.toolbar_title));
        assertEquals(1, CartActivity.counter);
    }
}
