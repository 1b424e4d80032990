/*
 * Robolectric tests of login, sign-up with phone verification, profile edit, logout and password
 * reset, run against the stub backend. Each step clicks a real button, then AppHost.settle waits
 * until the HTTP call and its main-thread callback are done before the test checks toasts, stored
 * preferences or the next started activity. The tests rely on the backend's seed user, phone
 * 01000000000 and password secret1, named أحمد علي, and on its messages.
 */
package com.lormetia.greenred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormetia.greenred.activities.HolderActivity;
import com.lormetia.greenred.activities.LoginActivity;
import com.lormetia.greenred.activities.SignUpActivity;
import com.lormetia.greenred.activities.VerifyPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubBackend backend;

    /**
     * Runs before every test, so no test depends on what an earlier one changed.
     */
    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
    }

    /**
     * Shared static helpers; they cast, so the id must name an EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the error text set on the field, or null if there is none.
     */
    static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void loginChecksPhoneAndPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The required check runs on click, so its error is asserted without settle.
        login.findViewById(R.id.send).performClick();
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.phone));

        type(login, R.id.phone, "01000000000");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.send).performClick();
        AppHost.settle();
        // A wrong password shows this toast and leaves the user signed out.
        assertEquals("رقم الهاتف أو كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertFalse(UserConstant.checkLogin());

        type(login, R.id.password, "secret1");
        login.findViewById(R.id.send).performClick();
        AppHost.settle();
        // A good login finishes the screen and stores the user's name, while the password stays
        // out of the USERLOGIN preferences.
        assertTrue(login.isFinishing());
        assertTrue(UserConstant.checkLogin());
        assertEquals("أحمد علي", AppHost.app().getSharedPreferences(UserConstant.USERDATA, Context.MODE_PRIVATE).getString(UserConstant.NAME, ""));
        assertFalse(AppHost.app().getSharedPreferences(UserConstant.USERLOGIN, Context.MODE_PRIVATE).contains(UserConstant.PASSWORD));
    }

    @Test
    public void signUpEditLogoutAndLoginAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signup).performClick();
        Intent intent = AppHost.started(login);
        assertEquals(VerifyPhoneActivity.class.getName(), intent.getComponent().getClassName());

        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, intent).setup().get();
        verify.findViewById(R.id.sendCode).performClick();
        assertEquals(verify.getString(R.string.error_field_required), error(verify, R.id.phone));
        type(verify, R.id.phone, "01222222222");
        verify.findViewById(R.id.sendCode).performClick();
        AppHost.settle();
        // The stub backend reports the code it sent. If that code is 0000 the test types 1111,
        // otherwise 0000, so the first try is always wrong.
        String code = backend.sentCode("01222222222");
        type(verify, R.id.code, code.equals("0000") ? "1111" : "0000");
        verify.findViewById(R.id.verify).performClick();
        AppHost.settle();
        assertEquals("كود التفعيل غير صحيح", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no activity.
        assertNull(AppHost.started(verify));
        type(verify, R.id.code, code);
        verify.findViewById(R.id.verify).performClick();
        AppHost.settle();
        intent = AppHost.started(verify);
        // The verified phone travels in the intent, and sign-up shows it already filled in.
        assertEquals(SignUpActivity.class.getName(), intent.getComponent().getClassName());

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        assertEquals("01222222222", ((TextView) signUp.findViewById(R.id.phone)).getText().toString());
        type(signUp, R.id.name, "سارة");
        type(signUp, R.id.email, "sara@example.com");
        type(signUp, R.id.password, "pass123");
        signUp.findViewById(R.id.send).performClick();
        AppHost.settle();
        // Sign-up signs the user in directly, without a separate login.
        assertTrue(signUp.isFinishing());
        assertTrue(UserConstant.checkLogin());
        assertFalse(AppHost.app().getSharedPreferences(UserConstant.USERLOGIN, Context.MODE_PRIVATE).contains(UserConstant.PASSWORD));

        // The open_edit extra turns the sign-up screen into a profile edit, already filled with
        // the current name.
        Intent edit = new Intent(AppHost.app(), SignUpActivity.class).putExtra("open_edit", true);
        SignUpActivity editing = Robolectric.buildActivity(SignUpActivity.class, edit).setup().get();
        assertEquals("سارة", ((TextView) editing.findViewById(R.id.name)).getText().toString());
        type(editing, R.id.name, "سارة محمد");
        editing.findViewById(R.id.send).performClick();
        AppHost.settle();
        assertTrue(editing.isFinishing());
        // A new edit screen shows the saved name, so the change was stored.
        editing = Robolectric.buildActivity(SignUpActivity.class, edit).setup().get();
        assertEquals("سارة محمد", ((TextView) editing.findViewById(R.id.name)).getText().toString());

        // After logout, logging in with the new phone and password brings back the edited name, so
        // the edit also reached the backend.
        MyApplication.logout();
        assertFalse(UserConstant.checkLogin());
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, "01222222222");
        type(login, R.id.password, "pass123");
        login.findViewById(R.id.send).performClick();
        AppHost.settle();
        assertTrue(UserConstant.checkLogin());
        assertEquals("سارة محمد", AppHost.app().getSharedPreferences(UserConstant.USERDATA, Context.MODE_PRIVATE).getString(UserConstant.NAME, ""));
    }

    @Test
    public void passwordResetFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetPassword).performClick();
        // Forget password starts HolderActivity, and its toolbar title marks the reset page.
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, AppHost.started(login)).setup().get();
        assertEquals("استعادة كلمة المرور", ((TextView) holder.findViewById(R.id.toolbar_title)).getText().toString());

        holder.findViewById(R.id.send).performClick();
        assertEquals(holder.getString(R.string.error_field_required), error(holder, R.id.email));
        type(holder, R.id.email, "nobody@example.com");
        holder.findViewById(R.id.send).performClick();
        AppHost.settle();
        // An unknown email gets this toast, while the seeded email gets the confirmation below.
        assertEquals("البريد الإلكتروني غير مسجل", ShadowToast.getTextOfLatestToast());
        type(holder, R.id.email, "ahmed@example.com");
        holder.findViewById(R.id.send).performClick();
        AppHost.settle();
        assertEquals("تم إرسال رابط إعادة تعيين كلمة المرور إلى بريدك", ShadowToast.getTextOfLatestToast());
    }
}
