/*
 * Exercises the where-to-buy tab: retailer and specialist searches by postcode, suburb or current
 * location, and the "did you mean" list for suburbs found in several states. It also covers the
 * results list, the retailer page with its map and phone actions, and the older activity-based
 * versions of these screens. Each test starts from a fresh holder on the where tab, with AsyncTask
 * work run inline so that a search has finished when its tap returns. Pages nest through child
 * fragment managers, which frame() follows, and most tests check that back removes one level at a
 * time. GeocoderAnswering stands in for the platform geocoder so the location search gets a chosen
 * postcode.
 */
package com.zennolor.ac;

import static com.zennolor.ac.Ui.answerPermissions;
import static com.zennolor.ac.Ui.dialogMessage;
import static com.zennolor.ac.Ui.holder;
import static com.zennolor.ac.Ui.idle;
import static com.zennolor.ac.Ui.nextStarted;
import static com.zennolor.ac.Ui.open;
import static com.zennolor.ac.Ui.recreate;
import static com.zennolor.ac.Ui.tap;
import static com.zennolor.ac.Ui.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zennolor.ac.backend.ListItem;
import com.zennolor.ac.fragment.CustomerCareFragment;
import com.zennolor.ac.fragment.DidYouMeanFragment;
import com.zennolor.ac.fragment.FindFragment;
import com.zennolor.ac.fragment.ResultsMapFragment;
import com.zennolor.ac.fragment.RetailsResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Where to buy: finding retailers and specialists, the results list and the retailer page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FindTest.GeocoderAnswering.class)
public class FindTest {
    /**
     * Expected rows for postcode 3121: the postcode's three own retailers, then seven of the
     * nearest others to reach ten. The suburb choice for Victoria and the location search both
     * resolve to 3121, so they reuse this array.
     */
    private static final String[] RESULTS_3121 = {"Burnley Breeze", "Cremorne Climate", "Richmond Air",
            // topped up with the nearest others
            "Chapel Comfort", "Toorak Road Electrical", "City Climate", "Jolimont Appliances",
            "Southbank Split Systems", "Elm Electrical", "Aardvark Cooling"};

    /**
     * Set by openWhereToBuy and reassigned after every holder() or recreate(); find, frame and
     * pagesIn read it, so a stale value would check the destroyed activity.
     */
    private FragmentHolderActivity activity;

    /** The device's geocoder: answers every location with this postcode. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswering {
        /**
         * Static because Robolectric creates the shadow itself; only
         * theCurrentLocationSearchesItsPostcode sets it, and null yields an address with no postal
         * code.
         */
        static String postcode;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setPostalCode(postcode);
            return Collections.singletonList(address);
        }
    }

    @Before
    public void openWhereToBuy() {
        // Runs AsyncTask background work synchronously on the caller, so search results exist as
        // soon as the tap returns. It is set before the holder opens so that tasks started by the
        // screen also use it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = holder("where");
    }

    @Test
    public void whereToBuyOpensRetailerSpecialistAndCustomerCare() {
        // The title on the find page tells which button opened it.
        assertEquals("Find a Retailer", title(find(R.id.where_retail_button)));
        assertEquals("Find a Specialist", title(find(R.id.where_specialist_button)));
        tap(activity, R.id.where_customer_button);
        assertTrue(frame(R.id.content_frame_find) instanceof CustomerCareFragment);

        WhereToBuy older = open(WhereToBuy.class, new Intent());
        int[] buttons = {R.id.where_retail_button, R.id.where_specialist_button, R.id.where_customer_button};
        Class<?>[] screens = {Find.class, Find.class, CustomerCare.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(older, buttons[i]);
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // On the older screen the "type" extra is 1 for the specialist button and 0 otherwise;
            // a missing extra also reads as 0 through the default.
            assertEquals(i == 1 ? 1 : 0, started.getIntExtra("type", 0));
        }
    }

    @Test
    public void aPostcodeListsItsRetailersToppedUpWithTheNearest() {
        FindFragment find = find(R.id.where_retail_button);
        search(find, R.id.find_postcode, R.id.find_postcode_go, "3121");
        // Compares only the row texts, in list order.
        assertArrayEquals(RESULTS_3121, rows(frame(find, R.id.content_frame_find_result)));
    }

    @Test
    public void theSearchedSuburbsRetailersComeFirst() {
        // More than ten: listed as they are, not topped up.
        FindFragment find = find(R.id.where_retail_button);
        search(find, R.id.find_postcode, R.id.find_postcode_go, "3000");
        String[] rows = rows(frame(find, R.id.content_frame_find_result));
        // Twelve rows, so no topping up took place; positions 0, 10 and 11 pin the order the list
        // keeps.
        assertEquals(12, rows.length);
        assertEquals("Bourke Street Appliances", rows[0]);
        assertEquals("Aardvark Cooling", rows[10]);
        assertEquals("Harbour Heating", rows[11]);

        // Ten or fewer: topped up, and reordered after that.
        search(find, R.id.find_suburb, R.id.find_suburb_go, "South Yarra");
        rows = rows(frame(find, R.id.content_frame_find_result));
        // Ten rows after topping up, with the searched suburb's own two retailers moved to the
        // front.
        assertEquals(10, rows.length);
        assertEquals("Toorak Road Electrical", rows[0]);
        assertEquals("Chapel Comfort", rows[1]);
    }

    @Test
    public void aSuburbInSeveralStatesAsksWhichOneAndBackClosesOneLevelAtATime() {
        FindFragment find = find(R.id.where_retail_button);
        // The lowercase query still matches, and the four states are listed in this order.
        search(find, R.id.find_suburb, R.id.find_suburb_go, "richmond");
        Fragment didYouMean = frame(find, R.id.content_frame_find_result);
        assertTrue(didYouMean instanceof DidYouMeanFragment);
        ListView list = didYouMean.getView().findViewById(R.id.listItem);
        assertArrayEquals(new String[]{"Richmond, NSW", "Richmond, QLD", "Richmond, SA", "Richmond, VIC"},
                rows(didYouMean));
        // Row 3, the Victorian choice, opens the postcode's results inside the did-you-mean page's
        // own content_frame_feature.
        list.performItemClick(null, 3, 3);
        idle();
        assertArrayEquals(RESULTS_3121, rows(frame(didYouMean, R.id.content_frame_feature)));

        // Three presses, each idled, remove the results, then the did-you-mean page, then the find
        // page, and the holder still does not finish.
        activity.onBackPressed();
        idle();
        assertNull(frame(didYouMean, R.id.content_frame_feature));
        activity.onBackPressed();
        idle();
        assertNull(frame(find, R.id.content_frame_find_result));
        assertTrue(frame(R.id.content_frame_find) instanceof FindFragment);
        activity.onBackPressed();
        idle();
        assertNull(frame(R.id.content_frame_find));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void quickBackPressesAndTapsOnTheSuggestionsLeaveOneResult() {
        FindFragment find = find(R.id.where_retail_button);
        search(find, R.id.find_suburb, R.id.find_suburb_go, "richmond");
        Fragment didYouMean = frame(find, R.id.content_frame_find_result);
        ListView list = didYouMean.getView().findViewById(R.id.listItem);
        list.performItemClick(null, 3, 3);
        idle();
        // The second press comes before the first one's removal has run.
        activity.onBackPressed();
        // Two presses with no idle between them must remove only the results; the did-you-mean
        // page must be the same instance afterwards.
        activity.onBackPressed();
        idle();
        assertNull(frame(didYouMean, R.id.content_frame_feature));
        assertSame(didYouMean, frame(find, R.id.content_frame_find_result));

        list.performItemClick(null, 3, 3);
        idle();
        // Back is pressed and another row tapped before the removal runs; exactly one child page
        // may remain.
        activity.onBackPressed();
        list.performItemClick(null, 2, 2);
        idle();
        assertEquals(1, didYouMean.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void eachWhereButtonReplacesThePageBeforeItAlsoAfterARecreation() {
        search(find(R.id.where_retail_button), R.id.find_postcode, R.id.find_postcode_go, "3121");
        // After recreation, back must still close the restored results first and then the find
        // page.
        activity = recreate();
        activity.onBackPressed();
        idle();
        assertNull(frame((FindFragment) frame(R.id.content_frame_find), R.id.content_frame_find_result));
        activity.onBackPressed();
        idle();
        assertNull(frame(R.id.content_frame_find));

        // Retailer, then customer care and the retailer again from the product page's buttons.
        find(R.id.where_retail_button);
        for (int button : new int[]{2, 0}) {
            // Opens customer care and then the retailer page as the product page's buttons would;
            // idleFor runs work posted up to 200 ms ahead on the main looper.
            activity.selectWhereToBuy(button);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        activity = recreate();
        find(R.id.where_specialist_button);
        // After another recreation, opening the specialist page must replace what was there, so
        // content_frame_find holds one fragment and a single back empties it.
        assertEquals(1, pagesIn(R.id.content_frame_find));
        activity.onBackPressed();
        idle();
        assertNull(frame(R.id.content_frame_find));
    }

    @Test
    public void aPageOpensInItsOwnTabWhicheverTabWasOpenedFirst() {
        // The feature tab first, then a "did you mean" choice in the where tab.
        activity = holder("feature");
        tap(activity, R.id.tv_where_to_buy);
        FindFragment find = find(R.id.where_retail_button);
        search(find, R.id.find_suburb, R.id.find_suburb_go, "Richmond");
        Fragment didYouMean = frame(find, R.id.content_frame_find_result);
        tapRow(didYouMean.getView(), 3);
        Fragment results = frame(didYouMean, R.id.content_frame_feature);
        // isShown is true only if every ancestor is visible, so the results must be displayed in
        // the where tab, not left hidden behind the first tab.
        assertTrue(results.getView().isShown());
        assertArrayEquals(RESULTS_3121, rows(results));

        // The where tab first, a "did you mean" choice, then a feature page.
        activity = holder("where");
        find = find(R.id.where_retail_button);
        search(find, R.id.find_suburb, R.id.find_suburb_go, "Richmond");
        tapRow(frame(find, R.id.content_frame_find_result).getView(), 2);
        tap(activity, R.id.tv_feature);
        Fragment features = AppTest.visibleTab(activity);
        // Row 9 opens the third feature's page, which must show in the feature tab even though the
        // where tab was opened first.
        tapRow(features.getView(), 9);
        Fragment page = frame(features, R.id.content_frame_feature);
        assertTrue(page.getView().isShown());
        assertEquals("ECO Mode Technology", text(page, R.id.feature_title));
    }

    @Test
    public void aFindScreenOpenedFromTheProductSearchesAndGoesBack() {
        search(find(R.id.where_retail_button), R.id.find_postcode, R.id.find_postcode_go, "3121");
        tap(activity, R.id.tv_selector);
        tap(activity, R.id.wiz1_GO);
        // Taps through the wizard to its third tab, where the product page offers the where-to-buy
        // buttons.
        for (int id : new int[]{R.id.wizard2_heatCools, R.id.wizard2_insulation_yes, R.id.wizard2_window_no,
                R.id.wiz2_GO, R.id.wizard3_tab3}) {
            tap(activity, id);
        }
        // Looked up inside wizardTabLayout because the where tab has a view with the same id,
        // which find() uses.
        tap(activity.findViewById(R.id.wizardTabLayout).findViewById(R.id.where_specialist_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FindFragment find = (FindFragment) frame(R.id.content_frame_find);
        assertEquals("Find a Specialist", title(find));
        search(find, R.id.find_postcode, R.id.find_postcode_go, "3000");
        // The same postcode gives twelve retailers but only three specialists.
        assertEquals(3, rows(frame(find, R.id.content_frame_find_result)).length);

        activity.onBackPressed();
        idle();
        assertNull(frame(find, R.id.content_frame_find_result));
        // Back removed only the results; the find page opened from the product page is still the
        // same instance.
        assertSame(find, frame(R.id.content_frame_find));
        activity.onBackPressed();
        idle();
        assertNull(frame(R.id.content_frame_find));
    }

    @Test
    public void emptyOrUnknownInputGivesItsDialog() {
        FindFragment find = find(R.id.where_retail_button);
        // Whitespace-only input gets the same message as an empty field.
        search(find, R.id.find_postcode, R.id.find_postcode_go, "  ");
        assertEquals("Please enter a postcode", dialogMessage());
        search(find, R.id.find_postcode, R.id.find_postcode_go, "9999");
        assertEquals("The postcode was not found!", dialogMessage());
        search(find, R.id.find_suburb, R.id.find_suburb_go, "Atlantis");
        assertEquals("The suburb was not found!", dialogMessage());

        Find older = open(Find.class, new Intent());
        // Nothing has been typed, so the older screen shows the empty-postcode message.
        tap(older, R.id.find_postcode_go);
        assertEquals("Please enter a postcode", dialogMessage());
        ((EditText) older.findViewById(R.id.find_postcode)).setText("9999");
        tap(older, R.id.find_postcode_go);
        assertEquals("The postcode was not found!", dialogMessage());
    }

    @Test
    public void theOlderFindScreensLeadToTheResultsAndTheRetailer() {
        Find find = open(Find.class, new Intent().putExtra("type", 1));
        assertEquals("Find a Specialist", ((TextView) find.findViewById(R.id.top)).getText().toString());
        ((EditText) find.findViewById(R.id.find_suburb)).setText("Richmond");
        tap(find, R.id.find_suburb_go);
        Intent choices = nextStarted();
        assertEquals(DidYouMean.class.getName(), choices.getComponent().getClassName());
        // The count extra is the number of matching states, four for this suburb.
        assertEquals(4, choices.getIntExtra("com.zennolor.ac.count", 0));

        DidYouMean didYouMean = open(DidYouMean.class, choices);
        ((ListView) didYouMean.findViewById(R.id.listItem)).performItemClick(null, 3, 3);
        Intent results = nextStarted();
        assertEquals("3121", results.getStringExtra("com.zennolor.ac.res_post"));
        // The chosen row passes its postcode and carries the specialist type forward.
        assertEquals(1, results.getIntExtra("com.zennolor.ac.type", 0));

        // putExtra changes this intent in place, so the later reopen also asks for retailers; type
        // 0 lists RESULTS_3121.
        ResultsRetails list = open(ResultsRetails.class, results.putExtra("com.zennolor.ac.type", 0));
        ListView rows = list.findViewById(R.id.listItem);
        assertArrayEquals(RESULTS_3121, rows(rows.getAdapter()));
        rows.performItemClick(null, 2, 2);
        Intent map = nextStarted();
        assertEquals(ResultsMap.class.getName(), map.getComponent().getClassName());
        // The retailer page receives an integer under map_post;
        // theOlderRetailerPageFollowsThePermissionAnswer opens that same retailer with the same
        // value.
        assertEquals(13, map.getIntExtra("com.zennolor.ac.map_post", 0));

        // A database that cannot be opened closes the results.
        File database = RuntimeEnvironment.getApplication().getDatabasePath("aircon.db");
        database.delete();
        // A directory now sits at the database path, so opening the database fails and the results
        // screen must finish.
        database.mkdirs();
        assertTrue(open(ResultsRetails.class, results).isFinishing());
    }

    @Test
    public void theCurrentLocationSearchesItsPostcode() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-37.823);
        here.setLongitude(145.002);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled with a known last fix; the geocoder shadow ignores the coordinates and
        // answers with the chosen postcode.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        GeocoderAnswering.postcode = "3121";
        FindFragment find = find(R.id.where_retail_button);
        tap(find.getView().findViewById(R.id.use_current_lct));
        assertArrayEquals(RESULTS_3121, rows(frame(find, R.id.content_frame_find_result)));

        GeocoderAnswering.postcode = null;
        // With no postcode in the address, the specialist search shows its no-result dialog
        // instead of a list.
        tap(find(R.id.where_specialist_button).getView().findViewById(R.id.use_current_lct));
        assertEquals("Your location has no Specialist", dialogMessage());
    }

    @Test
    public void noLocationSaysSo() {
        String noLocation = "Couldn't get the location. Make sure location is enabled on the device";
        FindFragment find = find(R.id.where_retail_button);
        // Opening the screen asked for the location permission; the user refuses it, then taps
        // the button, which asks again, and refuses again.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        // The tap asks for permission again, so no toast appears until that second request is
        // refused.
        tap(find.getView().findViewById(R.id.use_current_lct));
        assertNull(ShadowToast.getTextOfLatestToast());
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(noLocation, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only coarse location is granted and the shadow has no known fix, so the toast appears
        // and no results page opens.
        tap(find.getView().findViewById(R.id.use_current_lct));
        assertEquals(noLocation, ShadowToast.getTextOfLatestToast());
        assertNull(frame(find, R.id.content_frame_find_result));
    }

    @Test
    public void theRetailerPageShowsItOnTheMapAndBackClosesIt() {
        FindFragment find = find(R.id.where_retail_button);
        search(find, R.id.find_postcode, R.id.find_postcode_go, "3121");
        Fragment results = frame(find, R.id.content_frame_find_result);
        // Row 2 opens the retailer page inside the results fragment's content_frame_retail.
        tapRow(results.getView(), 2);
        Fragment page = frame(results, R.id.content_frame_retail);
        assertTrue(page instanceof ResultsMapFragment);
        assertEquals("Richmond Air", text(page, R.id.map_name_text));
        assertEquals("400 Bridge Road", text(page, R.id.map_address_text));
        assertEquals("Richmond 3121", text(page, R.id.map_place_text));
        assertEquals("03 5550 2001", text(page, R.id.map_phone_text));
        // A retailer's second number is labelled fax; a specialist's is labelled mobile, as the
        // later test shows.
        assertEquals(" Fax: ", text(page, R.id.map_fax_label));

        // The marker and the camera target both sit at the retailer's coordinates.
        MarkerOptions marker = mapOf(page).getMarkers().get(0);
        assertEquals("Richmond Air", marker.getTitle());
        assertEquals(-37.819, marker.getPosition().latitude, 1e-9);
        assertEquals(144.998, marker.getPosition().longitude, 1e-9);
        assertEquals(-37.819, mapOf(page).getCameraTarget().latitude, 1e-9);

        activity.onBackPressed();
        idle();
        assertNull(frame(results, R.id.content_frame_retail));
        // Back closes only the retailer page; the results list stays in its frame.
        assertTrue(frame(find, R.id.content_frame_find_result) instanceof RetailsResultFragment);

        // The same after a recreation.
        tapRow(results.getView(), 2);
        activity = recreate();
        activity.onBackPressed();
        idle();
        results = frame((FindFragment) frame(R.id.content_frame_find), R.id.content_frame_find_result);
        assertNull(frame(results, R.id.content_frame_retail));
    }

    @Test
    public void tappingANumberCallsWithThePermissionAndDialsWithout() {
        // Location is granted, so the phone request is the only one on screen.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FindFragment find = find(R.id.where_specialist_button);
        search(find, R.id.find_postcode, R.id.find_postcode_go, "3121");
        Fragment results = frame(find, R.id.content_frame_find_result);
        tapRow(results.getView(), 0);
        Fragment page = frame(results, R.id.content_frame_retail);
        assertEquals("Swan Street Air Specialists", text(page, R.id.map_name_text));
        assertEquals(" Mob: ", text(page, R.id.map_fax_label));

        tap(page.getView().findViewById(R.id.map_phone_text));
        // Without CALL_PHONE, the tap asks for it and starts nothing yet.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The user refuses; Android would explain the next time, so the refusal is not permanent.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // The refusal falls back to ACTION_DIAL with the same number, so the user can still place
        // the call.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03 5550 7003", dial.getDataString());

        // Asked again, after the explanation, the user grants it: the number is called once.
        tap(page.getView().findViewById(R.id.map_phone_text));
        // The explanation dialog's positive button asks again; once granted, a single ACTION_CALL
        // starts and the null that follows shows there is no second one.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        grant(Manifest.permission.CALL_PHONE);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_CALL, nextStarted().getAction());
        assertNull(nextStarted());

        grant(Manifest.permission.CALL_PHONE);
        // With the permission already held, the mobile number in map_fax_text is called directly.
        tap(page.getView().findViewById(R.id.map_fax_text));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0400 555 703", call.getDataString());
    }

    @Test
    public void theOlderRetailerPageFollowsThePermissionAnswer() {
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE};
        Intent retailer = new Intent().putExtra("com.zennolor.ac.map_post", 13);
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // Each answer lists results in the order of asked; only when CALL_PHONE, the third, is
        // granted does the phone tap call, otherwise it dials, so {granted, granted, denied}
        // dials.
        int[][] answers = {{granted, granted, granted}, {granted, granted, denied}, {denied, denied, denied}};
        String[] actions = {Intent.ACTION_CALL, Intent.ACTION_DIAL, Intent.ACTION_DIAL};
        for (int i = 0; i < answers.length; i++) {
            ResultsMap page = open(ResultsMap.class, retailer);
            assertEquals("Richmond Air", ((TextView) page.findViewById(R.id.map_name_text)).getText().toString());
            page.onRequestPermissionsResult(1, asked, answers[i]);
            tap(page, R.id.map_phone_text);
            Intent started = nextStarted();
            assertEquals(actions[i], started.getAction());
            assertEquals("tel:03 5550 2001", started.getDataString());
        }

        grant(asked);
        ResultsMap page = open(ResultsMap.class, retailer);
        SupportMapFragment map = (SupportMapFragment) page.getSupportFragmentManager().findFragmentById(R.id.mapview);
        // With location granted before opening, the map's my-location layer is on.
        assertTrue(mapOf(map).isMyLocationEnabled());
        assertEquals("Richmond Air", mapOf(map).getMarkers().get(0).getTitle());
    }

    /**
     * Taps a where button and returns the page in content_frame_find; the cast fails if something
     * else is there.
     */
    private FindFragment find(int button) {
        tap(activity, button);
        return (FindFragment) frame(R.id.content_frame_find);
    }

    /**
     * Counts every top-level fragment in the given container, hidden ones included, to show a page
     * was replaced rather than stacked.
     */
    private int pagesIn(int id) {
        int pages = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            pages += fragment.getId() == id ? 1 : 0;
        }
        return pages;
    }

    private Fragment frame(int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** A page that a fragment opened inside its own layout. */
    private static Fragment frame(Fragment parent, int id) {
        // Uses the parent's child manager, so it finds pages that activity-level lookups miss; it
        // returns null when the frame is empty.
        return parent.getChildFragmentManager().findFragmentById(id);
    }

    /**
     * Since AsyncTask work runs inline, the results frame is already filled when this returns.
     */
    private static void search(FindFragment find, int field, int go, String text) {
        ((EditText) find.getView().findViewById(field)).setText(text);
        tap(find.getView().findViewById(go));
    }

    private static String title(Fragment fragment) {
        return text(fragment, R.id.top);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static String[] rows(Fragment fragment) {
        return rows(((ListView) fragment.getView().findViewById(R.id.listItem)).getAdapter());
    }

    /**
     * Reads each row's ListItem Text in adapter order; an item of another class would fail the
     * cast.
     */
    private static String[] rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((ListItem) adapter.getItem(i)).Text);
        }
        return rows.toArray(new String[0]);
    }

    /**
     * Accepts either the map fragment itself or a page holding one in mapview. The callback runs
     * on the main looper, so idle() comes before reading; null is returned if the map never
     * arrived.
     */
    private static GoogleMap mapOf(Fragment page) {
        Fragment map = page instanceof SupportMapFragment ? page
                : page.getChildFragmentManager().findFragmentById(R.id.mapview);
        // A one-element array lets the lambda store the map it receives.
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map).getMapAsync(googleMap -> ready[0] = googleMap);
        idle();
        return ready[0];
    }

    private static void grant(String... permissions) {
        // Grants on the application, so only permission checks made after this call see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}
