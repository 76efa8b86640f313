/*
 * Shows one retailer's details and its location on a map, with tappable numbers for calling.
 * onCreate asks for location and call permissions, starts the map loading asynchronously, then
 * reads the retailer from the database using two int extras from the starting intent and fills the
 * text views. The PermissionUtils callbacks set two flags. One decides whether the map shows the
 * device location, read in onMapReady. The other decides whether tapping the phone number calls
 * straight away or opens the dialer. onMapReady reads the retailer's coordinates, so it relies on
 * the database read in onCreate having filled myRetailer.
 */
package com.zennolor.ac;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zennolor.ac.backend.DataBaseHelper;
import com.zennolor.ac.backend.Retailer;
import com.zennolor.ac.location.PermissionUtils;

import java.util.ArrayList;

public class ResultsMap extends FragmentActivity implements View.OnClickListener, OnMapReadyCallback, PermissionUtils.PermissionResultCallback {

    /**
     * Filled by getRetailData in onCreate and read again by onMapReady for the camera target and
     * the marker title.
     */
    Retailer myRetailer;
    LatLng mTargetPosition;
    /**
     * _retailerPhone is always set from the record, while _retailerMob is set only for specialists
     * (getSpecialist() != 0), the only case where its view gets a click listener.
     */
    String _retailerMob, _retailerPhone;
    Drawable drawable;

    private PermissionUtils permissionUtils;

    private ArrayList<String> permissions = new ArrayList<>();
    private static final String TAG = "ResultsMap";

    /**
     * Both start false and are set only by the PermissionUtils callbacks, so until an answer
     * arrives the map has no location layer and phone taps open the dialer.
     */
    private boolean isLocationPermissionGranted = false;
    private boolean isCallPermissionGranted = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.results_map);

        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.CALL_PHONE);

        permissionUtils = new PermissionUtils(ResultsMap.this, this);
        // Request code 1 comes back in every callback below; the denial logs treat 1 as location
        // and any other code as call.
        permissionUtils.check_permission(permissions, "Need GPS permission for getting your location", 1);

        android.util.Log.d("crorepati", "inside oncreate");
        myRetailer = new Retailer();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapview);
        // The map loads asynchronously and calls onMapReady later, which reads myRetailer's
        // coordinates.
        mapFragment.getMapAsync(this);

        DataBaseHelper myDbHelper = new DataBaseHelper(this);

        try {
            myDbHelper.openDataBase();
            // The extra named map_post_code carries the type and map_post carries the record id,
            // matching how ResultsRetails puts them; a missing extra defaults to 0.
            int type = getIntent().getIntExtra("com.zennolor.ac.map_post_code", 0);
            int id = getIntent().getIntExtra("com.zennolor.ac.map_post", 0);
            myDbHelper.getRetailData(id, myRetailer, type);
        } catch (SQLException sqle) {
            android.util.Log.d("crorepati", "SQLException" + sqle);
            finish();
        }
        myDbHelper.close();

        setRetailerDisplay(myRetailer);
    }

    private void setRetailerDisplay(Retailer value) {
        TextView name = (TextView) findViewById(R.id.map_name_text);
        name.setText(value.getCompany());

        TextView place = (TextView) findViewById(R.id.map_place_text);
        place.setText(value.getSuburb() + " " + value.getPostcode());

        TextView address = (TextView) findViewById(R.id.map_address_text);
        address.setText(value.getAddress1() + value.getAddress2());

        // set given label
        TextView label = (TextView) findViewById(R.id.map_fax_label);
        // Non-specialists (getSpecialist() == 0) get a fax line and specialists a mobile line; the
        // label is blank when that number is empty, e.g. a specialist whose mobile is "" gets no
        // Mob: label.
        label.setText(value.getSpecialist() == 0 ? (value.getFax().equals("") ? "" : " Fax: ") : (value.getMobile().equals("") ? "" : " Mob: "));

        // Hide it if phone empty
        label = (TextView) findViewById(R.id.map_phone_label);
        label.setText(value.getPhone().equals("") ? "" : "Tel: ");

        TextView callBack = (TextView) findViewById(R.id.map_phone_text);
        callBack.setText(value.getPhone());
        _retailerPhone = value.getPhone();
        // Both number views share this activity as listener, and onClick tells them apart by view
        // id.
        callBack.setOnClickListener(this);

        callBack = (TextView) findViewById(R.id.map_fax_text);
        callBack.setText(value.getSpecialist() == 0 ? value.getFax() : value.getMobile());
        if (value.getSpecialist() == 0) {
            android.util.Log.d("df", "test 3");
        } else {
            android.util.Log.d("df", "setting setOnClickListener");
            _retailerMob = value.getMobile();
            // Only specialists get a listener on the second number, so a fax number is never
            // dialled from here.
            callBack.setOnClickListener(this);
        }
    }

    @SuppressLint("MissingPermission")
    private void enableMyLocation(GoogleMap googleMap) {

        // The flag is read once, when the map becomes ready; setMyLocationEnabled needs a location
        // permission, and this check stands in for the one the MissingPermission suppression
        // skips.
        if (isLocationPermissionGranted) {
            googleMap.setMyLocationEnabled(true);
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        enableMyLocation(googleMap);

        mTargetPosition = new LatLng(myRetailer.getLatitude(),
                myRetailer.getLongitude());
        // Animates to zoom level 16, close enough to show the streets around the retailer's
        // marker.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                mTargetPosition, 16));
        googleMap.addMarker(new MarkerOptions().position(mTargetPosition)
                .title(myRetailer.getCompany())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_about: {
                Intent about_intent = new Intent(this, About.class);
                // Each menu target starts with FLAG_ACTIVITY_SINGLE_TOP, so if it is already on
                // top of the stack it is reused instead of stacked again; ids not handled here go
                // to the superclass.
                about_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(about_intent);
                return true;
            }
            case R.id.menu_features: {
                Intent feature_intent = new Intent(this, Features.class);
                feature_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(feature_intent);
                return true;
            }
            case R.id.menu_selector: {
                Intent va_intent = new Intent(this, Wizard1.class);
                va_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(va_intent);
                return true;
            }
            case R.id.menu_where: {
                Intent where_intent = new Intent(this, WhereToBuy.class);
                where_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(where_intent);
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Intent dial;
        switch (v.getId()) {
            case R.id.map_phone_text: {
                // ACTION_CALL places the call at once and needs CALL_PHONE; without the
                // permission, ACTION_DIAL opens the dialer with the number filled in, which needs
                // no permission.
                if (isCallPermissionGranted) {
                    dial = new Intent(Intent.ACTION_CALL);
                    dial.setData(Uri.parse("tel:" + _retailerPhone));
                    try {
                        startActivity(dial);
                    } catch (SecurityException s) {
                        s.printStackTrace();
                    }
                } else {
                    dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + _retailerPhone));
                    startActivity(dial);
                }
                break;
            }
            case R.id.map_fax_text: {
                android.util.Log.d("df", "map_fax_label");
                // This path uses ACTION_CALL whatever the call flag says; without CALL_PHONE,
                // startActivity throws SecurityException, which is caught and printed instead of
                // ending the activity.
                dial = new Intent(Intent.ACTION_CALL);

                dial.setData(Uri.parse("tel:" + _retailerMob));
                try {
                    startActivity(dial);
                } catch (SecurityException s) {
                    s.printStackTrace();
                }
                break;
            }
        }

    }


    // Hands the answer on to permissionUtils, which calls back the methods below.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void PermissionGranted(int request_code) {
        Log.d(TAG, "PermissionGranted() called with: request_code = [" + request_code + "]");
        // Reached when every requested permission was given, so both location and call are marked
        // granted.
        isLocationPermissionGranted = true;
        isCallPermissionGranted = true;
    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
        Log.d(TAG, "PartialPermissionGranted() called with: request_code = [" + request_code + "], granted_permissions = [" + granted_permissions + "]");
        // Location counts as granted if either the coarse or the fine permission was given, since
        // either one lets the map show the device location.
        isCallPermissionGranted = granted_permissions.contains(Manifest.permission.CALL_PHONE);
        isLocationPermissionGranted = granted_permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                granted_permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void PermissionDenied(int request_code) {
        Log.d(TAG, "PermissionDenied: "+(request_code == 1 ? "location" : "call" ));
    }

    @Override
    public void NeverAskAgain(int request_code) {
        Log.d(TAG, "NeverAskAgain() called "+(request_code == 1 ? "location" : "call" ));
    }
}
