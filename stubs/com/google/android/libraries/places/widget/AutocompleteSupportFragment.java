// Stand-in for the Places SDK's search field (its search runs on a Google server): a text field whose
// search action looks the typed text up with android.location.Geocoder and reports the first place
// found, or an error Status, to the PlaceSelectionListener.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private PlaceSelectionListener listener;

    /**
     * The field list is ignored here, unlike the Places SDK, which limits the returned Place to
     * the fields listed; a place from this stub only ever carries a position.
     */
    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText field = new EditText(inflater.getContext());
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setHint("ابحث عن مكان");
        field.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
        return field;
    }

    private void search(String query) {
        if (listener == null) return;
        if (!Places.isInitialized()) {
            listener.onError(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places must be initialized"));
            return;
        }
        try {
            List<Address> found = new Geocoder(requireContext()).getFromLocationName(query, 1);
            if (found != null && !found.isEmpty()) {
                listener.onPlaceSelected(new Place(new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude())));
            } else {
                listener.onError(new Status(CommonStatusCodes.ERROR, "No place found: " + query));
            }
        } catch (IOException e) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
        }
    }
}
