/*
 * Inflates the about layout and wires its four buttons. Three show dialogs through About's static
 * methods, passing the hosting activity, and the care button places a CustomerCareFragment in
 * content_frame_about. The host hands back presses to onBackPressed, so an open care page is
 * closed before the tab itself reacts.
 */
package com.zennolor.ac.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.ac.About;
import com.zennolor.ac.R;

/**
 * The about tab: the About screen's about, legal and credits dialogs, and customer care opened
 * over the tab in content_frame_about.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.button_about_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                About.showAbout(getActivity());
            }
        });
        view.findViewById(R.id.button_about_care).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the lookup and the transaction use the activity's fragment manager, where
                // the care fragment lives, not this fragment's child manager.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment care = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame_about);
                // Removing whatever already sits in the frame keeps at most one care fragment
                // there when the button is tapped again.
                if (care != null) {
                    ft.remove(care);
                }
                ft.add(R.id.content_frame_about, new CustomerCareFragment()).commit();
            }
        });
        view.findViewById(R.id.button_about_legal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                About.showLegal(getActivity());
            }
        });
        view.findViewById(R.id.button_about_credits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                About.showCredits(getActivity());
            }
        });
    }

    /**
     * Closes customer care when it is open and returns true; otherwise returns false.
     */
    public boolean onBackPressed() {
        // Found by container id rather than by a kept reference, so a care page restored after the
        // activity is recreated is still closed.
        Fragment care = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame_about);
        if (care == null) {
            return false;
        }
        getActivity().getSupportFragmentManager().beginTransaction().remove(care).commit();
        return true;
    }
}
