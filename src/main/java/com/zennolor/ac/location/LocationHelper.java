package com.zennolor.ac.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zennolor.ac.fragment.FindFragment;

/**
 * The device's location for FindFragment. The permission is asked for through the fragment, so
 * the answer reaches it, and it hands the answer on here.
 */
public class LocationHelper {
	private static final int REQUEST_LOCATION = 3;
	private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION};

	private final Activity activity;
	private final FindFragment fragment;
	private GoogleApiClient mGoogleApiClient;
	/** A location asked for before the permission was given; it is answered with the permission. */
	private OnSuccessListener<Location> pendingListener;

	public LocationHelper(Activity activity, FindFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	/** Asks for the location permission unless it is granted already. */
	public void checkpermission() {
		if (!isPermissionGranted()) {
			fragment.requestPermissions(PERMISSIONS, REQUEST_LOCATION);
		}
	}

	public boolean checkPlayServices() {
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
	}

	/** Builds the client, with the fragment told of its connection, and connects it. */
	public void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(fragment).build();
		connectApiClient();
	}

	public void connectApiClient() {
		mGoogleApiClient.connect();
	}

	/**
	 * Hands the last known location, or null when there is none, to the listener. Without the
	 * permission it asks for it first.
	 */
	public void getLocation(OnSuccessListener<Location> listener) {
		if (isPermissionGranted()) {
			LocationServices.getFusedLocationProviderClient(activity).getLastLocation().addOnSuccessListener(listener);
		} else {
			pendingListener = listener;
			checkpermission();
		}
	}

	/** Answers a location asked for before the permission: null when it was refused. */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_LOCATION || pendingListener == null) {
			return;
		}
		OnSuccessListener<Location> listener = pendingListener;
		pendingListener = null;
		if (isPermissionGranted()) {
			getLocation(listener);
		} else {
			listener.onSuccess(null);
		}
	}

	private boolean isPermissionGranted() {
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}
}
