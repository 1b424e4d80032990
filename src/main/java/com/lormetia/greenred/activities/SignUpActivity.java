/*
 * Shows one form that either registers a new user or edits the signed-in user's stored data,
 * chosen once in onCreate from the "open_edit" extra. In edit mode the fields are prefilled from
 * the "User_Data" preferences. In sign-up mode the phone comes from the "phone" extra. send checks
 * that every shown field is filled, blocks touches behind the progress view, and passes the
 * matching Retrofit call to storeResult. storeResult's callback clears the progress, writes the
 * answered user into "User_Data" and "User_Login", and closes the screen.
 */
package com.lormetia.greenred.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.R;
import com.lormetia.greenred.pojo.User;
import com.lormetia.greenred.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a user whose phone VerifyPhoneActivity confirmed, or, with "open_edit" true, edits the
 * signed-in user's data. Either way the answer is stored as LoginActivity stores a login.
 */
public class SignUpActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.backImage)
    ImageView close;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;

    /**
     * Set once in onCreate. It decides both which fields send checks and which endpoint it calls.
     */
    private boolean openEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        ButterKnife.bind(this);
        close.setOnClickListener(view -> finish());

        // A missing extra reads as false, so a plain start shows the sign-up form.
        openEdit = getIntent().getBooleanExtra("open_edit", false);
        if (openEdit) {
            toolbarTitle.setText("تعديل بياناتي");
            SharedPreferences data = MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE);
            // Keys that were never stored prefill as empty text, which send then rejects as a
            // required field.
            name.setText(data.getString("full_name", ""));
            phone.setText(data.getString("phone", ""));
            email.setText(data.getString("email", ""));
            // the password is not changed here
            password.setVisibility(View.GONE);
        } else {
            toolbarTitle.setText("إنشاء حساب");
            // With no "phone" extra this gets null, and a TextView shows null as empty text.
            phone.setText(getIntent().getStringExtra("phone"));
        }
        send.setOnClickListener(view -> send());
    }

    private void send() {
        // The password field is hidden in edit mode, so it is left out of the check there. The
        // array order is the order in which errors are reported.
        EditText[] fields = openEdit ? new EditText[]{name, phone, email} : new EditText[]{name, phone, email, password};
        for (EditText field : fields) {
            field.setError(null);
            // Checking stops at the first empty field, so only that field gets the error and
            // focus. With phone and email both empty, only phone is marked. Text made only of
            // spaces counts as filled.
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError(getString(R.string.error_field_required));
                field.requestFocus();
                return;
            }
        }
        MyWebService service = MyWebService.retrofit.create(MyWebService.class);
        String nameString = name.getText().toString();
        String phoneString = phone.getText().toString();
        String emailString = email.getText().toString();
        // The loading state opens before the call is queued. Both callback paths in storeResult
        // close it again.
        openLoadingDialog();
        if (openEdit) {
            // The edit call is authorised with the token that the last successful store saved
            // under "send_edit_token", sent as a Bearer value.
            String token = "Bearer " + MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE).getString("send_edit_token", "");
            storeResult(service.editProfile(token, nameString, phoneString, emailString));
        } else {
            storeResult(service.register(nameString, phoneString, emailString, password.getText().toString()));
        }
    }

    /**
     * Stores the answered user; as at login, no password is kept.
     */
    private void storeResult(Call<User> call) {
        // Retrofit delivers these callbacks on Android's main thread, so views can be touched
        // here.
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                closeLoadDialog();
                // Success needs a 2xx status and a body. The body wraps the user, which is read
                // through getUser.
                if (response.isSuccessful() && response.body() != null) {
                    User user = response.body().getUser();
                    // The same access token goes under both token keys, so later order requests
                    // and later edits use the newest one. The phone is also stored as "user_name".
                    SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE).edit();
                    editor.putString("full_name", user.getName());
                    editor.putString("user_name", user.getPhone());
                    editor.putString("phone", user.getPhone());
                    editor.putString("email", user.getEmail());
                    editor.putString("user_server_token", user.getAccessToken());
                    editor.putString("send_edit_token", user.getAccessToken());
                    editor.apply();

                    // The login preferences keep only the phone as user name and drop any saved
                    // password.
                    SharedPreferences.Editor loginEditor = MyApplication.getAppContext().getSharedPreferences("User_Login", MODE_PRIVATE).edit();
                    loginEditor.putString("user_name", user.getPhone());
                    loginEditor.remove("user_password");
                    loginEditor.apply();

                    Toast.makeText(MyApplication.getAppContext(), "تم حفظ البيانات", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Error bodies are read as JSON with a "message" field. A body that is not
                    // JSON, or has no such field, lands in the catch, which shows the exception's
                    // message instead. When there is no error body, no toast appears.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // On a network or conversion failure the progress is closed, so the form can be
                // sent again.
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches, so the form can't be sent twice while a
     * call runs. closeLoadDialog must clear the flag, or the screen stays unresponsive.
     */
    private void openLoadingDialog() {
        progressContainer.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void closeLoadDialog() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }
}
