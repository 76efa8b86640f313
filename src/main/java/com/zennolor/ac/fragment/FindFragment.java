/*
 * Searches a local database by postcode or suburb, or by the device's current location, and shows
 * the matches in a child fragment container. The two Go buttons pass trimmed text to doWork along
 * with a column selector. The current-location button asks LocationHelper for a fix, and
 * GetPostCode turns that fix into a postcode in the background before calling doWork on the main
 * thread. doWork opens DataBaseHelper and, depending on the row count, shows an error dialog, a
 * RetailsResultFragment or a DidYouMeanFragment, first removing whatever child sat in
 * content_frame_find_result. The retailer or specialist mode given to newInstance sets the title
 * and is passed to each result fragment, and onBackPressed reports whether a press was consumed by
 * those children.
 */
package com.zennolor.ac.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zennolor.ac.R;
import com.zennolor.ac.backend.DataBaseHelper;
import com.zennolor.ac.location.LocationHelper;
import com.zennolor.ac.widget.NeoTextView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Passes itself to LocationHelper as the API client and permission callbacks. Of those callbacks,
 * only connection suspension and permission results do any work here.
 */
public class FindFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set to the hosting activity in onCreateView and used for every dialog and for the keyboard
     * lookup, so click handlers rely on onCreateView having run first.
     */
    Context mContext;
    private RelativeLayout mLayoutFind;
    private NeoTextView title;
    private EditText postEdit;
    private NeoTextView postGo;
    private EditText suburbEdit;
    private NeoTextView SuburbGo;
    private NeoTextView mFindByCurrLocation;
    /**
     * A new helper is created for each search and closed before doWork ends.
     */
    private DataBaseHelper myDbHelper;
    private ImageView mBackBtn;
    /**
     * Both result fields point at the latest child fragment of that kind, and onBackPressed clears
     * them when it removes that child.
     */
    private RetailsResultFragment mRetailsResultFragment;
    private DidYouMeanFragment mDidYouMeanFragment;
    /**
     * Retailer (0) or specialist (1) mode from the arguments. It stays -1 when no "type" argument
     * exists, and is then passed unchanged to the result fragments.
     */
    int type = -1;
    /**
     * Coordinates of the last fix delivered to listener, written just before they start a
     * GetPostCode task.
     */
    double latitude;
    double longitude;
    LocationHelper locationHelper;

    /**
     * Receives the fix from LocationHelper.getLocation. A fix starts the geocoding task, while a
     * null fix, as when location is turned off, only shows a toast and no search runs.
     */
    OnSuccessListener<Location> listener = new OnSuccessListener<Location>() {
        @Override
        public void onSuccess(Location location) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the fix arrives.
                GetPostCode getPostCode = new GetPostCode(requireContext());
                getPostCode.execute(latitude, longitude);
            } else {
                showToast("Couldn't get the location. Make sure location is enabled on the device");
            }
        }
    };

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the mode under "type", where onViewCreated and showNoResultFound read it back. For
     * example, newInstance(1) titles the screen "Find a Specialist" and makes failure dialogs say
     * "Specialist".
     */
    public static FindFragment newInstance(int type) {

        FindFragment findFragment = new FindFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        findFragment.setArguments(bundle);
        return findFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return inflater.inflate(R.layout.find, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The permission check runs before the Play Services check, and the API client is built
        // only when Play Services is available.
        locationHelper = new LocationHelper(getActivity(), this);

        locationHelper.checkpermission();
        if (locationHelper.checkPlayServices()) {

            // Building the GoogleApi client
            locationHelper.buildGoogleApiClient();
        }

        mLayoutFind = (RelativeLayout) view.findViewById(R.id.layout_find);
        title = (NeoTextView) view.findViewById(R.id.top);
        postEdit = (EditText) view.findViewById(R.id.find_postcode);
        postGo = (NeoTextView) view.findViewById(R.id.find_postcode_go);
        suburbEdit = (EditText) view.findViewById(R.id.find_suburb);
        SuburbGo = (NeoTextView) view.findViewById(R.id.find_suburb_go);
        mFindByCurrLocation = view.findViewById(R.id.use_current_lct);
        mFindByCurrLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fix arrives asynchronously in listener, which starts GetPostCode rather than
                // searching directly.
                locationHelper.getLocation(listener);
            }
        });

        mBackBtn = (ImageView) view.findViewById(R.id.img_home);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this fragment through its parent's manager, so the child result
                // fragments are removed along with it.
                FragmentTransaction transaction;
                transaction = getFragmentManager().beginTransaction();
                transaction.remove(FindFragment.this);
                transaction.commit();
            }
        });

        postGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard using the layout's window token before the search runs.
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mLayoutFind.getWindowToken(), 0);
                }
                // Selector 0 searches the postcode column. Because the text is trimmed, input of
                // only spaces counts as empty and gets "Please enter a postcode".
                doWork(postEdit.getText().toString().trim(), 0, false);
            }
        });
        SuburbGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mLayoutFind.getWindowToken(), 0);
                }
                // Selector 1 searches the suburb column, the only kind of search in doWork that
                // can end in a suggestion list.
                doWork(suburbEdit.getText().toString().trim(), 1, false);
            }
        });
        Bundle bundle = getArguments();
        // A title is set only for types 0 and 1; any other value keeps the layout's own title
        // text.
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
            if (type == 0)
                title.setText("Find a Retailer");
            if (type == 1)
                title.setText("Find a Specialist");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reconnected straight away through the helper.
        locationHelper.connectApiClient();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

   @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the permission result unchanged so LocationHelper can act on the grant or
        // denial.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shown on the current-location path when the database query returns no cursor. The message is
     * centred, and the title view is found through its framework id name alertTitle, resolved at
     * runtime. getIdentifier returns 0 when that name is absent, so the title is centred only if
     * the lookup finds a view.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showNoAddressFound() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Location");
        alertDialogBuilder
                .setMessage("Your location could not be found.")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.show();
        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        int titleId = mContext.getResources().getIdentifier("alertTitle", "id", "android");
        TextView textView = (TextView) alertDialog.findViewById(titleId);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }
    }

    /**
     * Reads the mode from the arguments, with a local type that shadows the field. Mode 0 gives
     * "Your location has no Retailer", mode 1 gives "Specialist", and any other value leaves the
     * name empty. Used for empty and zero-row results on the current-location path, and by
     * GetPostCode when no postcode was found.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showNoResultFound() {
        String type_name = "";
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("type")) {
            int type = bundle.getInt("type");
            if (type == 0) {
                type_name = "Retailer";
            }
            if (type == 1) {
                type_name = "Specialist";
            }
        }
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Current Location");
        alertDialogBuilder
                .setMessage("Your location has no " + type_name)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.show();
        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        int titleId = mContext.getResources().getIdentifier("alertTitle", "id", "android");
        TextView textView = (TextView) alertDialog.findViewById(titleId);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }
    }

    /**
     * Two selectors arrive here. The type parameter picks the lookup column (0 postcode, 1 suburb)
     * and hides the field this.type, which says whether retailers (0) or specialists (1) are
     * sought and is what the result fragments receive. isCurrentLocation is true only on the
     * geocoded current-location path, where it switches the failure dialogs to the location ones.
     */
    private void doWork(String queryText, int type, boolean isCurrentLocation) {
        // An empty query skips the database entirely.
        if ("".equals(queryText)) {
            if(isCurrentLocation)
                showNoResultFound();
            else
                showDialog(true, type == 0 ? "postcode" : "suburb");
        } else {
            // Each path below closes the helper before doWork ends. A failure to open is only
            // logged, and the query is still attempted on the helper.
            myDbHelper = new DataBaseHelper(getActivity());
            try {
                myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            // The columns read below by name are ZPOSTCODE, ZSUBURB, ZSTATE, ZLATITUDE and
            // ZLONGITUDE.
            Cursor cursorCoordinates = myDbHelper.getPostCode(queryText, type);
            if (cursorCoordinates != null) {
                int count = cursorCoordinates.getCount();
                // Zero rows mean the text was present but matched nothing, hence isEmpty false,
                // which gives for example "The suburb was not found!".
                if (count == 0) {
                    if(isCurrentLocation)
                        showNoResultFound();
                    else
                        showDialog(false, type == 0 ? "postcode" : "suburb");
                } else {
                    // A postcode search with matches always goes straight to a result fragment,
                    // whatever the count. Only suburb searches can reach the suggestion list.
                    if (type == 0) {
                        FragmentTransaction transaction = null;
                        if (requireActivity() != null) {
                            transaction = getChildFragmentManager().beginTransaction();

                            // Whatever result or suggestion list is in the container is removed,
                            // so the new one is never added beside it.
                            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_frame_find_result);
                            if (fragment != null) {
                                transaction.remove(fragment);
                            }
                        }

                        // newInstance receives the typed postcode. With exactly one row,
                        // setArguments below replaces those arguments with a bundle carrying that
                        // row's suburb, state and coordinates. With two or more rows, the
                        // newInstance arguments are kept.
                        mRetailsResultFragment = RetailsResultFragment.newInstance(this.type, queryText);
                        if (count == 1) {
                            // The body runs once and breaks, reading the first and only row.
                            while (cursorCoordinates.moveToNext()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", this.type);
                                bundle.putString("postcode", queryText);
                                bundle.putString("suburb", cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZSUBURB")));
                                bundle.putString("state", cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZSTATE")));
                                bundle.putString("latitude", cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZLATITUDE")));
                                bundle.putString("longitude", cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZLONGITUDE")));
                                mRetailsResultFragment.setArguments(bundle);
                                break;
                            }
                        }
                        // The fragment is added and shown only when a transaction was begun above.
                        if (transaction != null) {
                            transaction.add(R.id.content_frame_find_result, mRetailsResultFragment);
                            transaction.show(mRetailsResultFragment).commit();
                        }
                        // Cursor and helper are closed here because the return skips the shared
                        // close calls at the end of doWork.
                        cursorCoordinates.close();
                        myDbHelper.close();
                        return;
                    } else if (count > 1) {
                        // Both arrays are sized from getCount and filled in cursor order, so index
                        // i of each describes the same row. For example, three matching rows give
                        // three postcodes and three labels of the form "suburb, state".
                        String postcodeArray[] = new String[count];
                        String suburbArray[] = new String[count];
                        int i = 0;
                        while (cursorCoordinates.moveToNext()) {
                            postcodeArray[i] = cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZPOSTCODE"));
                            suburbArray[i] = cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZSUBURB")) + ", " + cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZSTATE"));
                            i++;
                        }
                        FragmentTransaction transaction = null;
                        if (requireActivity() != null) {
                            transaction = getChildFragmentManager().beginTransaction();
                            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_frame_find_result);
                            if (fragment != null) {
                                transaction.remove(fragment);
                            }
                        }
                        if (transaction != null) {
                            // Passes this.type, the retailer or specialist mode, rather than the
                            // column selector.
                            mDidYouMeanFragment = DidYouMeanFragment.newInstance(postcodeArray, suburbArray, count, this.type);
                            transaction.add(R.id.content_frame_find_result, mDidYouMeanFragment);
                            transaction.show(mDidYouMeanFragment).commit();
                        }
                    } else if (count == 1) {
                        // Suburb search with a single row: the body runs once and builds the
                        // result from that row's own postcode instead of the typed text. It then
                        // closes the cursor and helper and returns.
                        while (cursorCoordinates.moveToNext()) {
                            FragmentTransaction transaction = null;
                            if (getActivity() != null) {
                                transaction = getChildFragmentManager().beginTransaction();
                                Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_frame_find_result);
                                if (fragment != null) {
                                    transaction.remove(fragment);
                                }
                            }
                            mRetailsResultFragment = RetailsResultFragment.newInstance(this.type, cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZPOSTCODE")));
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", this.type);
                            bundle.putString("postcode", cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZPOSTCODE")));
                            bundle.putString("suburb", cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZSUBURB")));
                            bundle.putString("state", cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZSTATE")));
                            bundle.putString("latitude", cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZLATITUDE")));
                            bundle.putString("longitude", cursorCoordinates.getString(cursorCoordinates.getColumnIndex("ZLONGITUDE")));
                            mRetailsResultFragment.setArguments(bundle);
                            if (transaction != null) {
                                transaction.add(R.id.content_frame_find_result, mRetailsResultFragment);
                                transaction.show(mRetailsResultFragment).commit();
                            }
                            cursorCoordinates.close();
                            myDbHelper.close();
                            return;
                        }
                    }
                }
                // Reached after the zero-row dialog and after the suggestion-list branch, neither
                // of which returns early.
                cursorCoordinates.close();
            } else {
                // A null cursor gives showNoAddressFound on the location path, and on the manual
                // path the same "Please enter a ..." dialog as empty input.
                if(isCurrentLocation)
                    showNoAddressFound();
                else
                    showDialog(true, type == 0 ? "postcode" : "suburb");
            }
            myDbHelper.close();
        }
    }

    /**
     * isEmpty true gives "Please enter a ..." and false gives "The ... was not found!".
     */
    private void showDialog(final Boolean isEmpty, String fieldName) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Error");
        alertDialogBuilder
                .setMessage(isEmpty ? "Please enter a " + fieldName : "The " + fieldName + " was not found!")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.show();

        // Stretches the neutral button to full width. The cast requires the button's layout params
        // to be LinearLayout.LayoutParams.
        Button buttonNeutral = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonNeutral.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        buttonNeutral.setLayoutParams(layoutParams);

        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);

        // The title view is found by its framework id name; setTextAlignment exists only from API
        // 17, hence the version check.
        int titleId = mContext.getResources().getIdentifier("alertTitle", "id", "android");
        TextView textView = (TextView) alertDialog.findViewById(titleId);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            }
        }
    }

    /**
     * Returns true when the press was consumed. A child in the result container is first offered
     * the press. If it declines, it is removed and its field cleared, which also counts as
     * consumed. With an empty container, or a child of another type, false lets the caller handle
     * the press.
     */
    public boolean onBackPressed() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_frame_find_result);
        if (fragment instanceof RetailsResultFragment) {
            if (((RetailsResultFragment) fragment).onBackPressed()) {
                return true;
            } else {
                FragmentTransaction transaction = null;
                if (requireActivity() != null) {
                    transaction = getChildFragmentManager().beginTransaction();
                }
                transaction.remove(fragment);
                transaction.commit();
                mRetailsResultFragment = null;
                return true;
            }
        } else if (fragment instanceof DidYouMeanFragment) {
            // As in the retailer branch, removing the suggestion list consumes the press.
            if (((DidYouMeanFragment) fragment).onBackPressed()) {
                return true;
            } else {
                FragmentTransaction transaction = null;
                if (requireActivity() != null) {
                    transaction = getChildFragmentManager().beginTransaction();
                }
                if (transaction != null) {
                    transaction.remove(fragment);
                    transaction.commit();
                    mDidYouMeanFragment = null;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves coordinates to a postcode off the main thread, then runs the postcode search with
     * isCurrentLocation set. The context is held weakly so the pending task does not keep it alive.
     * If it has been cleared, no dialog is shown and the result is dropped.
     */
    class GetPostCode extends AsyncTask<Double, Void, Void> {

        WeakReference<Context> context;
        /**
         * mPostCode stays null and mHasPostCode false unless the geocoder returns an address with
         * a postal code. onPostExecute reads both only after doInBackground has finished.
         */
        String mPostCode=null;
        private Geocoder geoCoder;
        AlertDialog.Builder alertDialogBuilder;
        AlertDialog alertDialog;
        boolean mHasPostCode = false;

        GetPostCode(Context context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog and the Geocoder are created only while the context is still
            // alive.
            Context ctx = this.context.get();
            if (ctx != null) {

                alertDialogBuilder = new AlertDialog.Builder(ctx);
                View view = LayoutInflater.from(ctx).inflate(R.layout.layout_progress_bar, null, false);
                alertDialogBuilder.setView(view);
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                geoCoder = new Geocoder(ctx, Locale.getDefault());
            }
        }

        @Override
        protected Void doInBackground(Double... params) {

            List<Address> list = null;
            // Parameters are read by position: index 0 is latitude and index 1 is longitude, the
            // order listener passes them to execute.
            double lat = params[0];
            double lng = params[1];
            try {
                // Asks for at most one address. An IOException leaves list null and mHasPostCode
                // false.
                list = geoCoder.getFromLocation(lat, lng, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty list, as when no address is known for the point, also leaves mHasPostCode
            // false and ends in showNoResultFound.
            if (list != null && list.size() > 0) {
                Address addr = list.get(0);
                mPostCode = addr.getPostalCode();
                // Only a resolved postcode is looked up in the database
                if(mPostCode == null){
                    mHasPostCode=false;
                }
                else{
                    mHasPostCode=true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Context cxt = this.context.get();
            if (cxt != null) {
                // The progress dialog is dismissed before any result fragment or failure dialog
                // appears.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if(mHasPostCode){
                    // Type 0 searches the postcode column, and isCurrentLocation true selects the
                    // location dialogs in doWork.
                    doWork(mPostCode,0,true);
                }
                else{
                    showNoResultFound();
                }
            }
        }
    }
}
