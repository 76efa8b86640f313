package com.zennolor.ac.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks an activity's user for runtime permissions and reports the answer through
 * PermissionResultCallback. The activity hands its onRequestPermissionsResult on to this class.
 */
public class PermissionUtils {
	private final Activity activity;
	private final PermissionResultCallback callback;
	private ArrayList<String> permissionList = new ArrayList<String>();
	private int requestCode;

	public PermissionUtils(Activity activity, PermissionResultCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Asks for the permissions not granted yet, first showing the rationale where Android says
	 * to. When all are granted already, PermissionGranted is called at once.
	 */
	public void check_permission(ArrayList<String> permissions, String rationale, final int requestCode) {
		this.permissionList = permissions;
		this.requestCode = requestCode;
		final List<String> needed = new ArrayList<String>();
		boolean explain = false;
		for (String permission : permissions) {
			if (!isGranted(permission)) {
				needed.add(permission);
				explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
			}
		}
		if (needed.isEmpty()) {
			callback.PermissionGranted(requestCode);
		} else if (explain) {
			new AlertDialog.Builder(activity)
					.setMessage(rationale)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							request(needed);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.PermissionDenied(requestCode);
						}
					})
					.show();
		} else {
			request(needed);
		}
	}

	/**
	 * Reports the answer to the last check_permission: all granted, some granted, none granted
	 * and at least one that Android will not ask for again, or none granted.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != this.requestCode) {
			return;
		}
		List<String> answered = Arrays.asList(permissions);
		ArrayList<String> granted = new ArrayList<String>();
		boolean neverAskAgain = false;
		for (String permission : permissionList) {
			int i = answered.indexOf(permission);
			if (i >= 0 ? grantResults[i] == PackageManager.PERMISSION_GRANTED : isGranted(permission)) {
				granted.add(permission);
			} else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
				neverAskAgain = true;
			}
		}
		if (granted.size() == permissionList.size()) {
			callback.PermissionGranted(requestCode);
		} else if (!granted.isEmpty()) {
			callback.PartialPermissionGranted(requestCode, granted);
		} else if (neverAskAgain) {
			callback.NeverAskAgain(requestCode);
		} else {
			callback.PermissionDenied(requestCode);
		}
	}

	private boolean isGranted(String permission) {
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	private void request(List<String> permissions) {
		ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
	}

	public interface PermissionResultCallback {
		void PermissionGranted(int request_code);

		void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

		void PermissionDenied(int request_code);

		void NeverAskAgain(int request_code);
	}
}
