/*
 * A fragment that inflates the about_us layout. While creating its view, it asks the host
 * activity, through OnFragmentInteractionListener, to show the UserConstant.ABOUT title. The host
 * is stored in onAttach, which runs before onCreateView, and dropped in onDetach.
 */
package com.lormetia.greenred.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lormetia.greenred.OnFragmentInteractionListener;
import com.lormetia.greenred.R;
import com.lormetia.greenred.UserConstant;

/**
 * A short text about the app, under the host's title.
 */
public class AboutUs extends Fragment {

    private OnFragmentInteractionListener mListener;

    public static AboutUs newInstance() {
        return new AboutUs();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_us, container, false);
        // The host is only null after onDetach, so this guard skips the title call for a detached
        // fragment.
        if (mListener != null) {
            mListener.onFragmentInteraction(UserConstant.ABOUT);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the interface fails as soon as the fragment is attached, rather than
            // later.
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
