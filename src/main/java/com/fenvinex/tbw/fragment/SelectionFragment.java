/*
 * Inflates the seletionfragment layout into its container without attaching it and returns it as
 * the fragment's view; onActivityCreated only defers to the superclass, so the fragment adds no
 * behavior of its own.
 */
package com.fenvinex.tbw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvinex.tbw.R;

public class SelectionFragment extends Fragment {
    private LinearLayout linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.seletionfragment, container, false);

        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }
}
