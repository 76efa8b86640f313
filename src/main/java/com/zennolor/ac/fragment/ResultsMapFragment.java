/*
 * Shows one retailer's details and map location and lets the user call its number. onViewCreated
 * reads the retailer id and type from the arguments, fills myRetailer through DataBaseHelper and
 * writes it into the text views; onMapReady later reads the same myRetailer to centre the camera
 * and drop a marker. Tapping the phone or mobile text stores that number in chosenPhone and runs
 * callPhone. EasyPermissions then places the call if CALL_PHONE is granted, opens the dialer if
 * the request or its rationale is declined, or shows the settings dialog if the permission is
 * permanently denied. A separate location request turns on the map's my-location layer.
 */
package com.zennolor.ac.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zennolor.ac.R;
import com.zennolor.ac.backend.DataBaseHelper;
import com.zennolor.ac.backend.Retailer;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ResultsMapFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private static final String TAG = "ResultsMapFragment";
    /**
     * Created empty in onViewCreated and filled in place by getRetailData; both the text views and
     * onMapReady read from it.
     */
    Retailer myRetailer;
    GoogleMap mGoogleMap;
    Context mContext;
    /**
     * Numbers remembered from setRetailerDisplay so onClick can copy the tapped one into
     * chosenPhone; _retailerMob is only set when the retailer is a specialist.
     */
    String _retailerPhone, _retailerMob;
    LatLng mTargetPosition;
    private ImageView mBtnBack;
    private DataBaseHelper myDbHelper;

    private static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static final String[] PHONE_PERMS = {
            Manifest.permission.CALL_PHONE
    };
    private final int REQUEST_LOCATION_PERMISSION = 1;
    private final int REQUEST_PHONE_PERMISSION = 2;


    /**
     * Holds the number across the permission round trip, because callPhone and the denial
     * callbacks take no argument and read it from here.
     */
    private String chosenPhone="";

    /**
     * retailerId goes to getRetailData as the first argument and type as the third.
     * RetailsResultFragment passes the tapped row's id, kept in its type, and its own type.
     */
    public static ResultsMapFragment newInstance(int retailerId, int type) {
        ResultsMapFragment f = new ResultsMapFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("map_post", retailerId);
        bdl.putInt("map_post_code", type);
        f.setArguments(bdl);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return inflater.inflate(R.layout.results_map, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myRetailer = new Retailer();
        Bundle mBundle = getArguments();
        // The map view is a nested SupportMapFragment from the layout, so it is found through the
        // child fragment manager; onMapReady is the callback.
        SupportMapFragment mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapview);
        mMapFragment.getMapAsync(this);


        mBtnBack = (ImageView) view.findViewById(R.id.img_home);
        mBtnBack.setOnClickListener(this);
        myDbHelper = new DataBaseHelper(getActivity());
        try {
            myDbHelper.openDataBase();
            // Stay -1 when the arguments lack a key, so getRetailData still receives both values.
            int retailerId = -1;
            int type = -1;
            if (mBundle != null && mBundle.containsKey("map_post")) {
                retailerId = mBundle.getInt("map_post");
            }


            if (mBundle != null && mBundle.containsKey("map_post_code")) {
                type = mBundle.getInt("map_post_code");
            }
            // Passes myRetailer itself so the helper fills its fields, rather than returning a new
            // Retailer.
            myDbHelper.getRetailData(retailerId, myRetailer, type);
        } catch (SQLException sqle) {
            Log.d("crorepati", "SQLException" + sqle);
            // The fragment is removed, but the code below still closes the helper and fills the
            // views from the Retailer as it stands.
            closeFragment();
        }
        myDbHelper.close();

        setRetailerDisplay(myRetailer, view);

    }


    /**
     * Label text is blank whenever the matching value is empty, so an empty number shows no stray
     * caption. Specialist 0 puts the fax in the second number row and leaves it untappable; any
     * other value puts the mobile there and makes it tappable.
     */
    private void setRetailerDisplay(Retailer retailer, View v) {

        ((TextView) v.findViewById(R.id.map_name_text)).setText(retailer.getCompany());
        ((TextView) v.findViewById(R.id.map_place_text)).setText(retailer.getSuburb() + " " + retailer.getPostcode());
        ((TextView) v.findViewById(R.id.map_address_text)).setText(retailer.getAddress1() + retailer.getAddress2());
        TextView tv = ((TextView) v.findViewById(R.id.map_fax_label));

        String text_contains = "";
        if (retailer.getSpecialist() == 0) {
            if (!retailer.getFax().equals("")) {
                text_contains = " Fax: ";
            }
        } else {
            if (!retailer.getMobile().equals("")) {
                text_contains = " Mob: ";
            }
        }
        tv.setText(text_contains);
        text_contains = "";
        tv = ((TextView) v.findViewById(R.id.map_phone_label));
        if (!retailer.getPhone().equals("")) {
            text_contains = "Tel: ";
        }
        tv.setText(text_contains);
        tv = ((TextView) v.findViewById(R.id.map_phone_text));
        tv.setText(retailer.getPhone());
        _retailerPhone = retailer.getPhone();
        // The phone text is always tappable, even when the number is empty.
        tv.setOnClickListener(this);
        tv = ((TextView) v.findViewById(R.id.map_fax_text));
        if (retailer.getSpecialist() == 0) {
            tv.setText(retailer.getFax());
            Log.d("df", "test 3");
        } else {
            tv.setText(retailer.getMobile());
            Log.d("df", "setting setOnClickListener");
            _retailerMob = retailer.getMobile();
            tv.setOnClickListener(this);


        }

    }

    /**
     * ACTION_CALL places the call at once and needs CALL_PHONE, so it is only reached through
     * callPhone once that permission is held.
     */
    private void directCall(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and needs no permission; it is
     * the fallback when CALL_PHONE is refused.
     */
    private void dialNumber(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * EasyPermissions runs this method again once CALL_PHONE is granted for
     * REQUEST_PHONE_PERMISSION. chosenPhone must still hold the tapped number at that point.
     */
    @AfterPermissionGranted(REQUEST_PHONE_PERMISSION)
    private void callPhone() {

        if (EasyPermissions.hasPermissions(requireContext(), PHONE_PERMS)) {
            directCall(chosenPhone);
        } else {
            String message = "Please accept PHONE permission to make call directly";
            EasyPermissions.requestPermissions(this, message, REQUEST_PHONE_PERMISSION,  Manifest.permission.CALL_PHONE);
        }
    }

    @SuppressLint({"MissingPermission"})
    @AfterPermissionGranted(REQUEST_LOCATION_PERMISSION)
    private void enableMyLocation() {
        if (EasyPermissions.hasPermissions(requireContext(), LOCATION_PERMS)) {
            if (mGoogleMap != null) {
                mGoogleMap.setMyLocationEnabled(true);
            }
        } else {
            String message = "Please accept GPS permission for getting your location";
            EasyPermissions.requestPermissions(this, message, REQUEST_LOCATION_PERMISSION, LOCATION_PERMS);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_home:
                closeFragment();

                break;
            case R.id.map_phone_text:
                // The number must be in chosenPhone before callPhone, which may only finish after
                // the permission callback.
                chosenPhone = _retailerPhone;
                callPhone();

                break;
            case R.id.map_fax_text:
                Log.d("df", "map_fax_label");
                chosenPhone = _retailerMob;
                callPhone();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the @AfterPermissionGranted method for the granted code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Called before the camera move so the location request starts as soon as a map exists to
        // enable it on.
        enableMyLocation();

        mTargetPosition = new LatLng(myRetailer.getLatitude(), myRetailer.getLongitude());
        // Zoom 16 shows the marker at about street level.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mTargetPosition,16));
        mGoogleMap.addMarker(new MarkerOptions().position(mTargetPosition).title(myRetailer.getCompany()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker)));
    }

    private void closeFragment() {

        // The manager that added this fragment; when it is opened from RetailsResultFragment that
        // is the list's child manager.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsGranted() called with: requestCode = [" + requestCode + "], perms = [" + perms + "]");

        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                if (mGoogleMap != null) {
                    mGoogleMap.setMyLocationEnabled(true);
                }
                break;
            // The call itself is made by callPhone when EasyPermissions reruns it.
            case REQUEST_PHONE_PERMISSION:
                // callPhone places the call: EasyPermissions runs it again once CALL_PHONE is
                // granted.
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsDenied() called with: requestCode = [" + requestCode + "], perms = [" + perms + "]");
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // Checks both location permissions; if either is permanently denied the system
                // settings dialog is offered, otherwise nothing else happens.
                ArrayList<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                if (EasyPermissions.somePermissionPermanentlyDenied(this,
                        permissionList)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("Need GPS permission for getting your location")
                            .build()
                            .show();
                }
                break;
            case REQUEST_PHONE_PERMISSION:
                ArrayList<String> permissionPhoneList = new ArrayList<>();
                permissionPhoneList.add(Manifest.permission.CALL_PHONE);
                // Permanently denied leads to the settings dialog; an ordinary denial still lets
                // the user place the call by hand through the dialer.
                if (EasyPermissions.somePermissionPermanentlyDenied(this,
                        permissionPhoneList)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("Need PHONE permission for making call directly")
                            .build()
                            .show();
                }else {
                    dialNumber(chosenPhone);
                }
                break;
        }

    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d(TAG, "onRationaleAccepted() called with: requestCode = [" + requestCode + "]");
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d(TAG, "onRationaleDenied() called with: requestCode = [" + requestCode + "]");

        // Declining the rationale for the phone request falls back to the dialer with chosenPhone;
        // a declined location rationale changes nothing.
        switch (requestCode){
            case REQUEST_PHONE_PERMISSION:
                dialNumber(chosenPhone);
                break;
        }

    }
}
