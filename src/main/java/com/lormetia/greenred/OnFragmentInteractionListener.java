package com.lormetia.greenred;

/**
 * Single-method callback that passes a fragment's title to its host activity.
 */
public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String title);
    }
