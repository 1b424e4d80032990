/*
 * Collects preference file names and keys, some of which MyApplication's logout helpers write,
 * plus fixed Arabic labels. checkLogin and warshaCheckLogin read the stored credentials through
 * MyApplication.getAppContext(), so they need the application to have finished onCreate.
 * callWhatsMethod normalizes a phone number and builds a chooser intent limited to one messaging
 * package, returning null on any failure.
 */
package com.lormetia.greenred;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

public class UserConstant {


    /**
     * Two pairs of files: the USER pair backs checkLogin and logout, the WARSHA pair backs
     * warshaCheckLogin and warshaLogout.
     */
    public static final String USERLOGIN = "User_Login";
    public static final String USERDATA = "User_Data";
    public static final String WARSHALOGIN = "Waesha_Login";
    public static final String WARSHADATA = "Warsha_Data";

    public static final String USERNAME = "user_name";
    public static final String PASSWORD = "user_password";
    public static final String USER_SERVER_TOKEN = "user_server_token";
    public static final String FIREBASE_TOKEN = "firebase_token";
    public static final String USER_FIREBASE_TOKEN = "user_firebase_token";

    public static final String IMAGE = "profile_image";
    public static final String LAT = "latitude";
    public static final String LON = "longitude";
    public static final String AREA_ID = "area_id";
    public static final String PHONE = "phone";
    public static final String CODE = "code";
    public static final String EMAIL = "email";
    public static final String CARRTCOUNT = "cart_count";
    public static final String CART_ITEMS = "cart_data_items";
    public static final String SERVER_TOKEN = "server_token";
    public static final String ROLE_ID = "role_id";
    public static final String EDIT_TOKEN = "send_edit_token";
    public static final String NAME = "full_name";
    public static final String RATE = "rate";
    public static final String WARSHA_ROLE_ID = "warsha_role_id";

    public static final String CATEGORY = "فئة العطور";
    public static final String Fields = "خصائص العطر";
    public static final String BRAND = "الماركات";
    public static final String GENDER = "جنس العطور";
    public static final String TYPE = "النوع";
    public static final String ABOUT = "حول التطبيق";
    public static final String CALLUS = "إتصل بنا";
    public static final String PRIVACY = "شروط الاستخدام";


    /**
     * Only the username is checked; a missing or empty name, as logout leaves it, reads as logged
     * out.
     */
    public static boolean checkLogin() {
        Context context = MyApplication.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(UserConstant.USERLOGIN, Context.MODE_PRIVATE);
        String username = sp.getString(UserConstant.USERNAME, "");

        return !username.isEmpty();
    }


    /**
     * Stricter than checkLogin: both username and password must be non-empty.
     */
    public static boolean warshaCheckLogin() {
        Context context = MyApplication.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(UserConstant.WARSHALOGIN, Context.MODE_PRIVATE);
        String username = sp.getString(UserConstant.USERNAME, "");
        String password = sp.getString(UserConstant.PASSWORD, "");

        return !username.isEmpty() && !password.isEmpty();
    }


    public static Intent callWhatsMethod(String number) {
        Context context = MyApplication.getAppContext();

        final PackageManager packageManager = context.getPackageManager();
        Intent i = null;
        try {
            // Strips every space and every plus sign, then all leading zeros; for example "+00 961
            // 3" becomes "+009613", then "009613", then "9613".
            while (number.contains(" ")) {
                number = number.replace(" ", "");
            }
            while (number.contains("+")) {
                number = number.replace("+", "");
            }
            while (number.startsWith("0")) {
                number = number.replaceFirst("0", "");
            }

            i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // Throws if WhatsApp is not installed
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            // Reached only when the package lookup succeeds; the intent is limited to that package
            // and wrapped in a chooser titled "Share with".
            i.setPackage("com.whatsapp");
            i.putExtra(Intent.EXTRA_TEXT, "");
            i = Intent.createChooser(i, "Share with");
            return i;
        } catch (Exception e) {
            // Any exception, including a missing package, ends in a null return, so callers must
            // check the result before starting it.
            Log.d("whatsapp", e.getMessage());
            return null;
        }
    }
}
