/*
 * Exercises the catalogue screen: paging and category switches in the product list, the product
 * bottom sheet's units and quantity steps, and adding to the cart with its login checks and badge
 * count. open builds MainActivity and waits for the first page. The small helpers find lists, rows
 * and views by id, and sheet looks inside the bottom sheet because product rows reuse the same
 * ids.
 */
package com.lormetia.greenred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.greenred.activities.LoginActivity;
import com.lormetia.greenred.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AppHost.settle();
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    /**
     * Clicks the whole row, which is how a category is chosen or a product's sheet is opened.
     */
    private static void tap(RecyclerView list, int position) {
        AppHost.row(list, position).itemView.performClick();
    }

    /** The bottom sheet's own view: product rows reuse some ids. */
    private View sheet(int id) {
        return main.findViewById(R.id.bottom_sheet).findViewById(id);
    }

    private View row(int position) {
        return AppHost.row(list(R.id.newRecycler), position).itemView;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesReloadPageAndShowNoData() throws Exception {
        open();
        RecyclerView products = list(R.id.newRecycler);
        // The first page holds 10 products.
        assertEquals(10, products.getAdapter().getItemCount());

        // scrolling to the last item loads page 2; the last page stops the paging
        products.scrollBy(0, 100000);
        AppHost.settle();
        // Page 2 adds the remaining 2; the second scroll asks for nothing more, so the count stays
        // 12.
        assertEquals(12, products.getAdapter().getItemCount());
        products.scrollBy(0, 100000);
        AppHost.settle();
        assertEquals(12, products.getAdapter().getItemCount());

        // a switch empties the list at once and drops the page still loading for the old category
        tap(list(R.id.horizontalRecycler), 1);
        products.scrollBy(0, -500);
        tap(list(R.id.horizontalRecycler), 0);
        AppHost.settle();
        // After settling, only category 0's first page of 10 is listed and none of category 1's 2
        // products.
        assertEquals(10, products.getAdapter().getItemCount());

        tap(list(R.id.horizontalRecycler), 1);
        AppHost.settle();
        assertEquals(2, products.getAdapter().getItemCount());
        // Category 1 has 2 products, so the no-data view stays hidden; category 2 has none and
        // shows it.
        assertEquals(View.GONE, main.findViewById(R.id.noData).getVisibility());

        tap(list(R.id.horizontalRecycler), 2);
        AppHost.settle();
        assertEquals(0, products.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void productSheetUnitsAndSteps() throws Exception {
        open();
        // a second catalogue screen leaves this one's rows and categories to this one
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.settle();
        tap(list(R.id.newRecycler), 0);
        AppHost.settle();
        // Row 0 is the tomatoes: the sheet starts at one unit of the first size, priced 12.5, with
        // two sizes to choose from.
        assertEquals("طماطم", text(R.id.name));
        assertEquals("طماطم بلدي طازجة", text(R.id.description));
        assertEquals("1", text(R.id.quantity));
        assertEquals("12.5", text(R.id.price));
        assertEquals(2, list(R.id.sizeRecycler).getAdapter().getItemCount());

        tap(list(R.id.sizeRecycler), 1);
        // The second size steps by 0.5 at 6.5 a step, so 0.5 costs 6.5.
        assertEquals("0.5", text(R.id.quantity));
        assertEquals("6.5", text(R.id.price));
        main.findViewById(R.id.plusButton).performClick();
        main.findViewById(R.id.plusButton).performClick();
        // Two plus clicks go 0.5 to 1.0 to 1.5, priced 3 steps x 6.5 = 19.5.
        assertEquals("1.5", text(R.id.quantity));
        assertEquals("19.5", text(R.id.price));
        main.findViewById(R.id.minusButton).performClick();
        main.findViewById(R.id.minusButton).performClick();
        main.findViewById(R.id.minusButton).performClick();
        // Three minus clicks from 1.5 go to 1.0, then 0.5, then stop, because the quantity does
        // not drop below one step.
        assertEquals("0.5", text(R.id.quantity));
        assertEquals("6.5", text(R.id.price));

        // a product with no units: the toast, and nothing can be added
        tap(list(R.id.horizontalRecycler), 1);
        AppHost.settle();
        tap(list(R.id.newRecycler), 1);
        AppHost.settle();
        assertEquals("عفوا هذا المنتج لم يحدد له اسعار حتي الان", ShadowToast.getTextOfLatestToast());
        // With no sizes, the sheet's add and plus buttons are disabled.
        assertFalse(sheet(R.id.addItem).isEnabled());
        assertFalse(main.findViewById(R.id.plusButton).isEnabled());
        // The row's own add button stays clickable and, while signed out, leads to login.
        row(1).findViewById(R.id.addItem).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.started(main).getComponent().getClassName());
    }

    @Test
    public void addToCartNeedsLoginThenBumpsBadge() throws Exception {
        open();
        tap(list(R.id.newRecycler), 0);
        // Signed out: the sheet's add button goes straight to login.
        sheet(R.id.addItem).performClick();
        Intent login = AppHost.started(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // stored as signed in but without a token: the server refuses and login opens
        AppHost.app().getSharedPreferences(UserConstant.USERLOGIN, 0).edit().putString(UserConstant.USERNAME, "01000000000").commit();
        row(0).findViewById(R.id.addItem).performClick();
        AppHost.settle();
        assertEquals(LoginActivity.class.getName(), AppHost.started(main).getComponent().getClassName());

        AppHost.signIn();
        tap(list(R.id.newRecycler), 0);
        main.findViewById(R.id.plusButton).performClick();
        sheet(R.id.addItem).performClick();
        AppHost.settle();
        // The badge counts cart lines, not kilos: 2 kg of tomatoes makes it 1, and a second
        // product makes it 2.
        assertEquals("1", text(R.id.notificationCount));
        row(1).findViewById(R.id.addItem).performClick();
        AppHost.settle();
        assertEquals("2", text(R.id.notificationCount));

        // onResume takes the count from the server's cart
        controller.pause().resume();
        AppHost.settle();
        assertEquals("2", text(R.id.notificationCount));
        // A count above zero keeps the badge visible after resume.
        assertEquals(View.VISIBLE, main.findViewById(R.id.notificationCount).getVisibility());

        // garlic steps by 0.25 kg: minus stops at one step, which is what is sent
        tap(list(R.id.newRecycler), 8);
        for (int i = 0; i < 3; i++) main.findViewById(R.id.plusButton).performClick();
        for (int i = 0; i < 5; i++) main.findViewById(R.id.minusButton).performClick();
        sheet(R.id.addItem).performClick();
        AppHost.settle();
        // The garlic is the server cart's third line, after the tomatoes and the row-1 product.
        assertEquals("1", CartTest.serverCart().getData().getItems().get(2).getQuantity());
    }
}
