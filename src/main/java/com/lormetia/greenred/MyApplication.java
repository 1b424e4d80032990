/*
 * Holds process-wide state for the app. onCreate builds one shared OkHttp client builder with
 * timeouts and a header-setting interceptor, initializes Places with a key from resources, creates
 * an Eastern-Arabic-digit locale and stores the application context. logout and warshaLogout read
 * that stored context, so they depend on onCreate having run first. Those two blank stored
 * credentials and tokens in two separate pairs of preference files named in UserConstant. The
 * remaining helpers hide the keyboard, restart EntryActivity in a fresh task and open a share
 * chooser.
 */
package com.lormetia.greenred;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.multidex.MultiDexApplication;

import com.google.android.libraries.places.api.Places;
import com.lormetia.greenred.activities.EntryActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyApplication extends MultiDexApplication {

    private static MyApplication mInstance;
    /**
     * Kept as a builder rather than a built client, so each client built from it gets the timeouts
     * and interceptors set in onCreate; it is null until onCreate runs.
     */
    private static OkHttpClient.Builder clientBuilder;
    private static Context mAppContext;
    public static boolean USER_IS_ADMIN = false;
    public final static String FRAGMENT_NAME = "which_fragment";
    /**
     * Arabic language with the Unicode "nu" extension set to "arab", so numbers formatted under
     * this locale use Eastern Arabic digits.
     */
    public static Locale EASTERN_ARABIC_NUMBERS_LOCALE;
    public static int cartNotificationCount = 0;
    public static String CITY_USED_ID = "";
    public static String AREA_USED_ID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        clientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connect gets 20 seconds and write and read get 60 seconds each; these apply to every
        // client built from this builder afterwards.
        clientBuilder
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        // Request bodies and headers carry credentials and tokens; log them only in debug builds
        if (BuildConfig.DEBUG) {
            clientBuilder.addInterceptor(loggingInterceptor);
        }
        // Runs on every request. header() replaces any existing Connection value, while
        // addHeader() appends, so a request that already has Accept or Content-Type carries two
        // values for it.
        clientBuilder.interceptors().add(chain -> {
            Request request = chain.request();
            Request newRequest = request.newBuilder()
                    .header("Connection", "close")
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .build();
            return chain.proceed(newRequest);
        });

        // Places must be initialized before any Places client is created; the API key comes from a
        // string resource.
        Places.initialize(getApplicationContext(), getResources().getString(R.string.google_maps_key));

        EASTERN_ARABIC_NUMBERS_LOCALE = new Locale.Builder().setLanguage("ar").setExtension('u', "nu-arab").build();

        // Set last, so getAppContext() returns null to anything that runs before onCreate
        // finishes.
        setAppContext(getApplicationContext());
    }
    public static OkHttpClient.Builder client() { return clientBuilder; }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public void setAppContext(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Blanks rather than removes username, password and server token; checkLogin treats the empty
     * username as logged out. apply() writes to disk asynchronously.
     */
    public static void logout() {
        Context context = MyApplication.getAppContext();
        SharedPreferences.Editor userlogin = context.getSharedPreferences(UserConstant.USERLOGIN, Context.MODE_PRIVATE).edit();

        userlogin.putString(UserConstant.USERNAME, "");
        userlogin.putString(UserConstant.PASSWORD, "");
        userlogin.apply();

        SharedPreferences.Editor userdata = context.getSharedPreferences(UserConstant.USERDATA, Context.MODE_PRIVATE).edit();

        userdata.putString(UserConstant.USER_SERVER_TOKEN, "");
        userdata.apply();
    }

    /**
     * Does nothing when activity is null, when no view has focus or when the input service is
     * unavailable.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);

            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();

            if (view != null && imm != null) {

                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

            }
        }
    }

    /**
     * Same steps as logout but on the WARSHALOGIN and WARSHADATA files, and it also clears the
     * profile image; putString with a null value removes that key.
     */
    public static void warshaLogout() {

        Context context = MyApplication.getAppContext();
        SharedPreferences.Editor userlogin = context.getSharedPreferences(UserConstant.WARSHALOGIN, Context.MODE_PRIVATE).edit();

        userlogin.putString(UserConstant.USERNAME, "");
        userlogin.putString(UserConstant.IMAGE, null);
        userlogin.putString(UserConstant.PASSWORD, "");

        userlogin.apply();

        SharedPreferences.Editor userdata = context.getSharedPreferences(UserConstant.WARSHADATA, Context.MODE_PRIVATE).edit();

        userdata.putString(UserConstant.USER_SERVER_TOKEN, "");

        userdata.apply();
    }

    /**
     * CLEAR_TASK together with NEW_TASK discards the existing back stack so EntryActivity becomes
     * the only screen, and NEW_TASK also lets a non-activity context start it; EntryActivity can
     * read the EXIT extra.
     */
    public static void openEntryActivity(Context context) {
        Intent mainIntent = new Intent(context, EntryActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("EXIT", true);
        context.startActivity(mainIntent);

    }

    /**
     * Sends plain text with a subject and the store link through a system chooser built from the
     * given context.
     */
    public static void shareApp(Context context){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "تطبيق أحمر وأخضر ");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\n تطبيق أحمر وأخضر   \n\n"+"https://play.google.com/store/apps/details?id=com.lormetia.greenred");
        sendIntent.setType("text/plain");

        context.startActivity(Intent.createChooser(sendIntent, "تطبيق أحمر وأخضر "));
    }


}
