/*
 * Checks the launch path: the application class is MyApplication, EntryActivity forwards to
 * MainActivity and finishes, and the catalogue lists are filled once AppHost settles. It also
 * checks that an EXIT intent finishes EntryActivity without starting anything.
 */
package com.lormetia.greenred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.greenred.activities.EntryActivity;
import com.lormetia.greenred.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void launcherOpensCatalogueAndExitOnlyFinishes() throws Exception {
        assertTrue(AppHost.app() instanceof MyApplication);
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class).setup();
        // AppHost.started gives the intent the activity launched, or null when it launched none,
        // as the EXIT check at the end relies on.
        Intent next = AppHost.started(entry.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.get().isFinishing());

        // The forwarded intent is passed on, so MainActivity starts with exactly what
        // EntryActivity sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.settle();
        RecyclerView categories = main.findViewById(R.id.horizontalRecycler);
        RecyclerView products = main.findViewById(R.id.newRecycler);
        // After settling, loading should be done: three categories, a first page of ten products,
        // and the progress overlay hidden.
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(10, products.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.progressContainer).getVisibility());

        Intent exit = new Intent(AppHost.app(), EntryActivity.class).putExtra("EXIT", true);
        ActivityController<EntryActivity> exiting = Robolectric.buildActivity(EntryActivity.class, exit).setup();
        assertTrue(exiting.get().isFinishing());
        assertEquals(null, AppHost.started(exiting.get()));
    }
}
