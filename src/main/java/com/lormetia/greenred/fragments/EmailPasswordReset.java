/*
 * Lets the user request a password reset by email. onCreateView binds the views, sets the host's
 * title and wires the send button to reset. reset rejects an empty email, shows the progress
 * container, and queues a resetPassword call. The callback hides the progress and shows either the
 * server's success message or the message from its JSON error body. The host activity must
 * implement OnFragmentInteractionListener, which is checked in onAttach.
 */
package com.lormetia.greenred.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.OnFragmentInteractionListener;
import com.lormetia.greenred.R;
import com.lormetia.greenred.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the backend to reset the password of the account with the entered email, and shows its
 * answer.
 */
public class EmailPasswordReset extends Fragment {

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.send)
    Button send;

    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    private OnFragmentInteractionListener mListener;

    public static EmailPasswordReset newInstance() {
        return new EmailPasswordReset();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_password_reset, container, false);
        ButterKnife.bind(this, view);
        if (mListener != null) {
            mListener.onFragmentInteraction("استعادة كلمة المرور");
        }
        send.setOnClickListener(v -> reset());
        return view;
    }

    /**
     * Text made only of spaces passes this check, because only empty text is rejected.
     */
    private void reset() {
        email.setError(null);
        if (TextUtils.isEmpty(email.getText().toString())) {
            email.setError(getString(R.string.error_field_required));
            email.requestFocus();
            return;
        }
        // Only the progress container is shown here. The window's touches are not blocked, so send
        // stays pressable while a call runs.
        progressContainer.setVisibility(View.VISIBLE);
        // A new service instance is created for each request.
        MyWebService.retrofit.create(MyWebService.class).resetPassword(email.getText().toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressContainer.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // A successful body is read for its "message" string, which is shown to the
                    // user.
                    Toast.makeText(MyApplication.getAppContext(), response.body().get("message").getAsString(), Toast.LENGTH_LONG).show();
                } else {
                    // Error bodies are parsed as JSON with a "message" field. A body that can't be
                    // parsed shows the exception's message, and with no error body nothing is
                    // shown.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures on the network side hide the progress and show a general retry toast.
                progressContainer.setVisibility(View.GONE);
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the interface fails as soon as the fragment is attached.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
