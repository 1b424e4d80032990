package com.lormetia.greenred;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lormetia.greenred.utils.MyWebService;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubbackend.StubBackend;

/**
 * The host's part for the tests and the start runner: one stub backend on a free loopback port
 * (MyWebService reads its address once), Picasso's provider, and waiting for backend answers.
 */
public final class AppHost {
    private static StubBackend backend;

    private AppHost() {
    }

    /** Fresh seed data, signed out, Picasso ready. */
    public static StubBackend start() throws Exception {
        if (backend == null) {
            backend = new StubBackend();
            System.setProperty("greenred.server", "http://127.0.0.1:" + backend.start(0) + "/");
        }
        backend.reset();
        // ButterKnife re-enables clicks with a message that a previous test's end may have dropped
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Robolectric.setupContentProvider(PicassoProvider.class);
        MyApplication.logout();
        MyApplication.cartNotificationCount = 0;
        return backend;
    }

    /** Runs the main looper until every backend call and its callback are done. */
    public static void settle() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) MyWebService.retrofit.callFactory()).dispatcher();
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
            Thread.sleep(10);
        }
        fail("backend calls did not finish");
    }

    /** Signs in the seeded user through the login screen. */
    public static void signIn() throws Exception {
        Activity login = Robolectric.buildActivity(com.lormetia.greenred.activities.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.phone)).setText("01000000000");
        ((android.widget.EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.send).performClick();
        settle();
        if (!UserConstant.checkLogin()) fail("login failed: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lays a list out (Robolectric draws no frames) and returns the row at position. */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Puts a product's unit in the signed-in user's cart, as the catalogue's add button does. */
    public static void addToCart(String productId, String weightId, String quantity) throws java.io.IOException {
        String token = "Bearer " + app().getSharedPreferences(UserConstant.USERDATA, Context.MODE_PRIVATE).getString(UserConstant.USER_SERVER_TOKEN, "");
        MyWebService.retrofit.create(MyWebService.class).addToCart(token, productId, weightId, quantity).execute();
    }

    /** The activity the given one started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
