/*
 * Shows a list filled by ShangJiaAdapter and opens CarSellerWorkerActivity with a slide-left
 * animation when any row is tapped. The list view is found in onCreateView and the adapter is
 * attached in onActivityCreated, so initList always runs after the view exists.
 */
package com.fenvinex.tbw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.CarSellerWorkerActivity;
import com.fenvinex.tbw.adapter.ShangJiaAdapter;

public class ShangJiaFragment extends Fragment {
    private ShangJiaAdapter carAdapter;
    private ListView Allcarlistview;

    /**
     * Public no-argument constructor that the framework uses to re-create the fragment, for
     * example after a configuration change.
     */
    public ShangJiaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_shangjia, container, false);
        Allcarlistview = (ListView) contextView.findViewById(R.id.shangjialistView);
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    private void initList() {
        carAdapter = new ShangJiaAdapter(getActivity(), 1);
        Allcarlistview.setAdapter(carAdapter);
        // The tap handler ignores position and id, so every row opens the same screen with no
        // extras.
        Allcarlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), CarSellerWorkerActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }
}
