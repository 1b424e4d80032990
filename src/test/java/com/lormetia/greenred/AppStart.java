/*
 * Runs the app's start path once under Robolectric and prints what it finds instead of asserting
 * anything. The entry screen is set up, and the intent it starts is used to build the main screen.
 * After AppHost.settle, the toolbar title and the two lists are dumped. print and texts turn each
 * on-screen row into one line by collecting every TextView's text in tree order.
 */
package com.lormetia.greenred;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.greenred.activities.EntryActivity;
import com.lormetia.greenred.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the stub backend, launches the app's launcher under
 * Robolectric, follows it to the screen it opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.start();
        // setup() drives the activity through create, start and resume before AppHost.started
        // reads what the entry screen launched.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        Intent next = AppHost.started(entry);
        // The main screen is built from that intent, so the intent's extras reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.settle();
        System.out.println("== " + next.getComponent().getShortClassName() + " (backend " + System.getProperty("greenred.server") + ")");
        System.out.println("title: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        print("categories", main.findViewById(R.id.horizontalRecycler));
        print("products", main.findViewById(R.id.newRecycler));
    }

    private static void print(String title, RecyclerView list) {
        // The adapter count covers every loaded item, while the loop below walks only the rows
        // laid out as children, so the two numbers can differ for a long list.
        System.out.println(title + " (" + list.getAdapter().getItemCount() + " loaded, on screen):");
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder("  -");
            texts(list.getChildAt(i), row);
            System.out.println(row);
        }
    }

    /**
     * Depth-first walk that appends each TextView's text, Buttons included because they extend
     * TextView, so a row prints in layout order.
     */
    private static void texts(View view, StringBuilder row) {
        if (view instanceof TextView) row.append(' ').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), row);
        }
    }
}
