/*
 * Runs the two-step phone check. The send-code button asks the backend to send a code to the
 * entered phone, and the verify button sends the phone and code back to be checked. Each button
 * first requires its fields to be filled, then passes its call to send, which shows the progress
 * view until the answer arrives. Only a successful answer to the check call opens SignUpActivity
 * with the phone and closes this screen. A successful send-code answer only shows the server's
 * message.
 */
package com.lormetia.greenred.activities;

import android.content.Intent;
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
import com.google.gson.JsonObject;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.R;
import com.lormetia.greenred.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First sign-up step: the backend sends a code to the entered phone; once it confirms the code,
 * SignUpActivity opens with that phone.
 */
public class VerifyPhoneActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.backImage)
    ImageView close;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.sendCode)
    Button sendCode;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.verify)
    Button verify;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;

    /**
     * Created once in onCreate and reused by both buttons.
     */
    private MyWebService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_phone);
        ButterKnife.bind(this);
        toolbarTitle.setText("تأكيد رقم الهاتف");
        service = MyWebService.retrofit.create(MyWebService.class);

        close.setOnClickListener(view -> finish());
        sendCode.setOnClickListener(view -> {
            // Only the phone is needed to request a code. Passing false keeps the screen open
            // after success.
            if (isFilled(phone)) {
                send(service.sendCode(phone.getText().toString()), false);
            }
        });
        verify.setOnClickListener(view -> {
            // && stops at the first false, so with both fields empty only the phone gets the
            // error.
            if (isFilled(phone) && isFilled(code)) {
                send(service.checkCode(phone.getText().toString(), code.getText().toString()), true);
            }
        });
    }

    /**
     * Any old error is cleared before checking. Text made only of spaces passes, because only
     * empty text is rejected.
     */
    private boolean isFilled(EditText field) {
        field.setError(null);
        if (TextUtils.isEmpty(field.getText().toString())) {
            field.setError(getString(R.string.error_field_required));
            field.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Shows the server's message; a confirmed code moves on to SignUpActivity.
     */
    private void send(Call<JsonObject> call, boolean confirmsCode) {
        openLoadingDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                closeLoadDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(MyApplication.getAppContext(), response.body().get("message").getAsString(), Toast.LENGTH_LONG).show();
                    if (confirmsCode) {
                        Intent intent = new Intent(VerifyPhoneActivity.this, SignUpActivity.class);
                        // The phone is read from the field when the answer arrives. It can't have
                        // changed meanwhile, because touches are blocked while the call runs.
                        intent.putExtra("phone", phone.getText().toString());
                        startActivity(intent);
                        // Finishing removes this screen, so going back from sign-up does not
                        // return to it.
                        finish();
                    }
                } else {
                    // Error bodies are read as JSON with a "message" field. A body that can't be
                    // parsed shows the exception's message, and no error body shows nothing.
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
            public void onFailure(Call<JsonObject> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The window ignores touches while a call runs, so neither button can start a second call.
     * closeLoadDialog clears the flag in both callback paths.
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
