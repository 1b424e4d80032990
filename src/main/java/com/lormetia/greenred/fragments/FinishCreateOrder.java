/*
 * Shows the screen that follows a placed order, with three actions: open the orders list, phone
 * the shop, or message it. On view creation it binds the views, sends a title to the host through
 * the listener, and starts getAppData, whose response fills the phone and whatsApp fields the two
 * contact buttons read. While that request runs, a progress overlay shows and the whole window
 * ignores touches until either callback removes it. The phone button needs CALL_PHONE; when it is
 * missing, setPermission asks for it through TedPermission and calls callPhoneMethod again once it
 * is granted. newInstance hands out one static instance, which onDestroy clears.
 */
package com.lormetia.greenred.fragments;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.OnFragmentInteractionListener;
import com.lormetia.greenred.R;
import com.lormetia.greenred.activities.HolderActivity;
import com.lormetia.greenred.pojo.ShippingAndTax;
import com.lormetia.greenred.utils.MyWebService;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinishCreateOrder extends Fragment {

    public static final String FRAGMENT_NAME = "FinishCreateOrder";

    /**
     * Shared instance handed out by newInstance; onDestroy resets it only while it still points at
     * the destroyed fragment, so an old instance being destroyed cannot drop a newer one.
     */
    private static FinishCreateOrder fragment;

    /**
     * Host activity used as the title sink; set in onAttach, which throws for any other host, and
     * nulled in onDetach, so setTitle does nothing while detached.
     */
    private OnFragmentInteractionListener mListener;

    @BindView(R.id.myOrders)
    Button myOrders;

    @BindView(R.id.callPhone)
    Button callPhone;

    @BindView(R.id.callWhats)
    Button callWhats;

    @BindView(R.id.progressBar)
    LazyLoader progressBar;

    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    /**
     * Set only by a 2xx getAppData response whose body and data are non-null; otherwise it keeps
     * its previous value, null on a new instance.
     */
    private String whatsApp;

    private String phone;

    /**
     * Returns one shared instance until its activity is destroyed; a later checkout gets a new one.
     */
    public static FinishCreateOrder newInstance() {

        if (fragment == null) {
            fragment = new FinishCreateOrder();
        }
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finish_create_order, container, false);

        // Must run before the listeners below, because it fills the bound button fields they
        // dereference.
        ButterKnife.bind(FinishCreateOrder.this, view);

        myOrders.setOnClickListener((v) -> openMainActivity());

        // Relies on onAttach having already stored mListener; with no listener the title is left
        // unchanged.
        setTitle();

        // The buttons are live at once, but phone and whatsApp hold null until this request
        // succeeds.
        getAppData();

        callPhone.setOnClickListener(v -> callPhoneMethod());

        callWhats.setOnClickListener(v -> callWhatsMethod());


        return view;
    }

    private void getAppData() {
        // Shows the overlay before enqueueing; each callback path below removes it again, so every
        // request start is matched by exactly one close.
        openLoadingDialog();
        MyWebService.retrofit.create(MyWebService.class).getShippingAndTax().enqueue(new Callback<ShippingAndTax>() {
            @Override
            public void onResponse(Call<ShippingAndTax> call, Response<ShippingAndTax> response) {

                // Accepts any 2xx code; a 2xx with no body, such as 204, passes here but fails the
                // null check below and leaves phone and whatsApp unset.
                if (response.code() >= 200 && response.code() < 300) {

                    ShippingAndTax shippingAndTax = response.body();

                    if (shippingAndTax != null && shippingAndTax.getData() != null) {

                        whatsApp = shippingAndTax.getData().getWhatsapp();

                        phone = shippingAndTax.getData().getPhone();
                    }

                } else {
                    try {
                        if (response.errorBody() != null) {

                            // The error body is read as JSON with a message key; a non-JSON body
                            // or a missing key throws, and the catch shows the exception text
                            // instead.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs for success and for error codes alike, after any toast, so touches come
                // back in both cases.
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<ShippingAndTax> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callPhoneMethod() {

        if (getActivity() != null) {

            // A null or empty phone stops here with a toast, for example when the button is tapped
            // before getAppData has answered.
            if (phone == null || phone.isEmpty()) {
                Toast.makeText(MyApplication.getAppContext(), "لا يوجد رقم هاتف حاليا", Toast.LENGTH_LONG).show();
                return;
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL places the call directly instead of opening the dialer, so the
            // CALL_PHONE check below is needed before startActivity.
            callIntent.setData(Uri.parse("tel:" + phone));

            // A null result means no app on the device handles the call intent; then the toast
            // shows and no permission is requested.
            if (callIntent.resolveActivity(getActivity().getPackageManager()) != null) {

                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {

                    FinishCreateOrder.this.startActivity(callIntent);
                } else {
                    // On grant, the listener re-enters callPhoneMethod, which runs every check
                    // from the top again; a denial ends the flow with nothing more than
                    // TedPermission's own message.
                    setPermission();
                }
            } else {
                Toast.makeText(MyApplication.getAppContext(), "التطبيق  غير موجود على جهازك من فضلك حمل التطبيق اولا", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void callWhatsMethod() {

        // Only an exact empty string takes the else branch; a null whatsApp enters the try, where
        // replace throws and the catch shows the open-error toast.
        if (!"".equals(whatsApp)) {
            try {
                // Reduces the number to bare digits with its country code, e.g. "+20 100 123"
                // becomes "20100123", and "0020100123" has its leading 00 removed below to give
                // the same result.
                String number = whatsApp.replace(" ", "").replace("+", "");

                if (number.startsWith("00")) {
                    number = number.replaceFirst("00", "");
                }


                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                // Addresses the Conversation activity by explicit component; if that package is
                // not installed, startActivity throws and the catch shows the toast and logs the
                // exception.
                sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                // The jid is the digit string plus the @s.whatsapp.net suffix; stripSeparators
                // drops any separators left after the replacements above.
                sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net");
                startActivity(sendIntent);
            } catch (Exception e) {
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ فى فتح تطبيق الواتس أب ", Toast.LENGTH_LONG).show();
                Log.e("MESSANGER", "ERROR_OPEN_MESSANGER" + e.toString());
            }
        } else {
            Toast.makeText(MyApplication.getAppContext(), "لا يوجد رقم واتس حاليا", Toast.LENGTH_LONG).show();
        }
    }

    private void setPermission() {
        if (getActivity() != null) {

            // Granting calls callPhoneMethod again, so the call goes ahead without a second tap;
            // the denial callback is empty.
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    callPhoneMethod();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                }
            };

            TedPermission.with(getActivity())
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CALL_PHONE)
                    .check();
        }
    }

    private void openMainActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), HolderActivity.class);
            // The extra key and its value form a string contract with HolderActivity, which uses
            // them to pick the screen it opens.
            intent.putExtra("which_fragment", "OrderFragment");
            FinishCreateOrder.this.startActivity(intent);
            // Finishing the host removes this checkout activity, so pressing Back from the orders
            // screen does not return here.
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Identity check, so only the instance that newInstance is currently handing out is
        // cleared.
        if (fragment == this) fragment = null;
    }

    private void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction("تم إرسال الطلب");
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE applies to the whole window, so no view takes touches until
     * closeLoadDialog clears it; nothing happens while the fragment is detached.
     */
    private void openLoadingDialog() {
        if (getActivity() != null) {
            progressContainer.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes openLoadingDialog in reverse order; because of the getActivity guard, a callback that
     * arrives after detach changes nothing.
     */
    private void closeLoadDialog() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails at attach time instead of failing
        // later, at setTitle.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so that setTitle does not reach an activity this fragment has
        // left.
        mListener = null;
    }
}
