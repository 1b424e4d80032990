package com.lormetia.greenred;

/**
 * Single-method callback that passes one string key to its implementer.
 */
public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String Key);
    }
