/*
 * Logs a user in. It checks that the name field is filled, then sends both fields through the
 * Retrofit login call asynchronously, covering the screen with a touch-blocking progress overlay
 * until the callback runs. On success it saves the returned user fields and access token in
 * SharedPreferences and closes. On failure it shows the server's "message" field or the exception
 * text as a toast. openLoadingDialog and closeLoadDialog work as a pair.
 */
package com.lormetia.greenred.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.R;
import com.lormetia.greenred.pojo.User;
import com.lormetia.greenred.utils.MyWebService;

import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Snapshots of the two fields taken at the start of each attempt, so later typing does not
     * change what was sent.
     */
    String nameString;
    String passwordString;

    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    @BindView(R.id.progressBar)
    LazyLoader progressBar;

    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Bound to the backImage id; tapping it finishes the activity.
     */
    @BindView(R.id.backImage)
    ImageView close;
    @BindView(R.id.phone)
    EditText name;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.forgetPassword)
    TextView forgetPassword;
    @BindView(R.id.remember)
    CheckBox remember;
    @BindView(R.id.send)
    Button loginButton;
    @BindView(R.id.signup)
    Button signUpLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);

        // The keyboard's Done action, or IME_NULL from an Enter key, starts a login. Returning
        // true consumes the event, and any other action falls through to default handling.
        password.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                login();
                return true;
            }
            return false;
        });
        signUpLayout.setOnClickListener(view -> signUp());

        forgetPassword.setOnClickListener(view -> {
            // Reuses HolderActivity, whose extra selects the reset fragment.
            Intent holder = new Intent(LoginActivity.this, HolderActivity.class);
            holder.putExtra("which_fragment", "EmailPasswordReset");
            startActivity(holder);
        });

        loginButton.setOnClickListener(view -> login());
        close.setOnClickListener(view -> finish());

    }

    private void login() {
        // Reset errors.
        name.setError(null);
        password.setError(null);

        // Store values at the time of the login attempt.
        nameString = name.getText().toString();
        passwordString = password.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check that a user name was entered.
        if (TextUtils.isEmpty(nameString)) {
            name.setError(getString(R.string.error_field_required));
            focusView = name;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            MyWebService service = MyWebService.retrofit.create(MyWebService.class);
            // The overlay goes up before the call is queued, which blocks taps until the callback
            // removes it.
            openLoadingDialog();
            loginResult(service.login(nameString, passwordString));
        }

    }


    private void loginResult(Call<User> call) {
        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so touching views inside them is allowed.
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    // A successful response with no body throws NullPointerException here.
                    User user = Objects.requireNonNull(response.body()).getUser();
                    // The phone is written under both "user_name" and "phone", and the access
                    // token under both "user_server_token" and "send_edit_token". apply writes to
                    // disk asynchronously.
                    SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE).edit();
                    editor.putString("full_name", user.getName());
                    editor.putString("user_name", user.getPhone());
                    editor.putString("phone", user.getPhone());
                    editor.putString("email", user.getEmail());
                    editor.putString("user_server_token", user.getAccessToken());
                    editor.putString("send_edit_token", user.getAccessToken());
                    editor.apply();

                    SharedPreferences.Editor loginEditor = MyApplication.getAppContext().getSharedPreferences("User_Login", MODE_PRIVATE).edit();
                    // A separate "User_Login" file holds the username, and remove clears any value
                    // still stored under "user_password".
                    loginEditor.putString("user_name", user.getPhone());
                    // Nothing reads the password back, so none is kept on the device.
                    loginEditor.remove("user_password");
                    loginEditor.apply();

                    LoginActivity.this.finish();

                } else {
                    try {
                        // A null error body gives no toast. A body that is not JSON, or lacks
                        // "message", throws and shows the exception text instead. string()
                        // consumes the body, so it is read only once.
                        if (response.errorBody() != null) {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                // Runs after both the success and error branches, so the overlay and touch block
                // are removed either way.
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Called for network errors or a response that cannot be converted, with no HTTP
                // status to inspect.
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى تسجيل الدخول حاول مرة اخرى ", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
                closeLoadDialog();
            }
        });
    }

    private boolean isPasswordValid(String password) {
        // Accepts a length of three or more: "abc" passes, "ab" fails.
        return password.length() >= 3;
    }

    private void signUp() {
        startActivity(new Intent(LoginActivity.this, VerifyPhoneActivity.class));
        // Finishing here keeps the login screen off the back stack beneath the sign-up flow.
        finish();
    }

    private void openLoadingDialog() {
        progressContainer.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE stops the window from receiving any touch, so the form cannot be
        // submitted twice while a request is pending.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void closeLoadDialog() {
        // Clearing the flag restores touch input to the window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation.
        MyApplication.hideSoftKeyboard(this);
    }
}
