/*
 * Unit checks of static helpers in UserConstant and MyApplication. They cover login state read
 * from shared preferences and cleared by the logout calls, and the WhatsApp chooser intent, which
 * depends on the package being installed. They also cover the intent that reopens EntryActivity to
 * exit.
 */
package com.lormetia.greenred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.lormetia.greenred.activities.EntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private static SharedPreferences prefs(String name) {
        return AppHost.app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void loginChecksAndLogouts() {
        assertFalse(UserConstant.checkLogin());
        prefs(UserConstant.USERLOGIN).edit().putString(UserConstant.USERNAME, "01000000000").commit();
        // A stored USERNAME alone counts as logged in.
        assertTrue(UserConstant.checkLogin());
        MyApplication.logout();
        assertFalse(UserConstant.checkLogin());

        prefs(UserConstant.WARSHALOGIN).edit().putString(UserConstant.USERNAME, "w").commit();
        // For this check a username alone is not enough; with a password and an image added, it
        // passes.
        assertFalse(UserConstant.warshaCheckLogin());
        prefs(UserConstant.WARSHALOGIN).edit().putString(UserConstant.PASSWORD, "p").putString(UserConstant.IMAGE, "i").commit();
        assertTrue(UserConstant.warshaCheckLogin());
        MyApplication.warshaLogout();
        assertFalse(UserConstant.warshaCheckLogin());
        // Logout removes the stored image as well.
        assertFalse(prefs(UserConstant.WARSHALOGIN).contains(UserConstant.IMAGE));
    }

    @Test
    public void whatsAppChooserOnlyWhenInstalled() {
        // WhatsApp is not installed yet, so no intent is returned.
        assertNull(UserConstant.callWhatsMethod("+20 100 000 0002"));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(AppHost.app().getPackageManager()).installPackage(whatsApp);
        Intent chooser = UserConstant.callWhatsMethod("+20 100 000 0002");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.whatsapp", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        // Even with WhatsApp installed, a null number gives null.
        assertNull(UserConstant.callWhatsMethod(null));
    }

    @Test
    public void entryActivityOpensOnClearedTaskToExit() {
        MyApplication.openEntryActivity(AppHost.app());
        Intent exit = shadowOf((android.app.Application) AppHost.app()).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        // Only these two flag bits are compared; any other flags the intent carries are masked
        // out.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                exit.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        // Called with null only to show that it returns without throwing.
        MyApplication.hideSoftKeyboard(null);
    }
}
