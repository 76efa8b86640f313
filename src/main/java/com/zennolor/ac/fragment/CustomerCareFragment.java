package com.zennolor.ac.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.ac.R;

/**
 * Customer care inside the tab holder: call the care number or open the web contact page. The
 * layout's android:onClick bindings name the CustomerCare activity's methods, which the tab
 * holder does not have, so this fragment sets its own listeners.
 */
public class CustomerCareFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_care, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.button_care_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE the dialer opens with the number instead.
                boolean canCall = ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:5550100")));
            }
        });
        view.findViewById(R.id.button_care_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/contact-us")));
            }
        });
    }
}
