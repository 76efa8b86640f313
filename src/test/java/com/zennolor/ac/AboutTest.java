/*
 * Robolectric tests of the about and customer care screens, both as standalone activities and as
 * fragments in the tab holder. Each test drives the UI through the Ui helpers and taps buttons by
 * id. It then checks the intent that nextStarted returns or the latest dialog's title.
 */
package com.zennolor.ac;

import static com.zennolor.ac.Ui.holder;
import static com.zennolor.ac.Ui.idle;
import static com.zennolor.ac.Ui.nextStarted;
import static com.zennolor.ac.Ui.open;
import static com.zennolor.ac.Ui.recreate;
import static com.zennolor.ac.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zennolor.ac.fragment.CustomerCareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Customer care, about, legal and credits. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void customerCareCallsAndOpensTheWebContact() {
        CustomerCare care = open(CustomerCare.class, new Intent());
        tap(care, R.id.button_care_call);
        // The standalone screen is expected to start ACTION_CALL even though this test has not
        // granted CALL_PHONE at this point.
        assertStarted(Intent.ACTION_CALL, "tel:5550100");
        tap(care, R.id.button_care_email);
        assertStarted(Intent.ACTION_VIEW, "https://support.example/contact-us");

        FragmentHolderActivity tabs = holder("where");
        tap(tabs, R.id.where_customer_button);
        // Care opened from the where tab sits in content_frame_find, so its buttons are looked up
        // in that fragment's view.
        View page = tabs.getSupportFragmentManager().findFragmentById(R.id.content_frame_find).getView();
        tap(page.findViewById(R.id.button_care_call));
        // Without CALL_PHONE the fragment falls back to the dialer; after the grant on the next
        // line, the same tap places the call.
        assertStarted(Intent.ACTION_DIAL, "tel:5550100");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(page.findViewById(R.id.button_care_call));
        assertStarted(Intent.ACTION_CALL, "tel:5550100");
        tap(page.findViewById(R.id.button_care_email));
        assertStarted(Intent.ACTION_VIEW, "https://support.example/contact-us");
    }

    @Test
    public void theAboutTabShowsItsDialogsAndCustomerCare() {
        FragmentHolderActivity tabs = holder("about");
        checkDialogs(tabs);
        tap(tabs, R.id.button_about_care);
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.content_frame_about) instanceof CustomerCareFragment);
        tabs.onBackPressed();
        // The removal is committed asynchronously, so the looper is idled before the frame is
        // checked.
        idle();
        assertNull(tabs.getSupportFragmentManager().findFragmentById(R.id.content_frame_about));
        // The back press was spent closing care, so the holder is not finishing.
        assertFalse(tabs.isFinishing());

        // The same after a recreation.
        tap(tabs, R.id.button_about_care);
        // recreate gives back the new activity, and the care page restored in it must still close
        // on the first back press.
        tabs = recreate();
        tabs.onBackPressed();
        idle();
        assertNull(tabs.getSupportFragmentManager().findFragmentById(R.id.content_frame_about));
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void theAboutScreenShowsItsDialogsAndCustomerCare() {
        About about = open(About.class, new Intent());
        checkDialogs(about);
        tap(about, R.id.button_about_care);
        // The About activity opens care as a separate activity, unlike the tab, which shows it as
        // a fragment.
        assertEquals(CustomerCare.class.getName(), nextStarted().getComponent().getClassName());

        Credits credits = open(Credits.class, new Intent());
        tap(credits, R.id.credits_image);
        assertStarted(Intent.ACTION_VIEW, "http://studio.example");
    }

    /** About, legal and credits dialogs; the credits link opens the studio's page. */
    private static void checkDialogs(Activity screen) {
        tap(screen, R.id.button_about_about);
        assertEquals("About", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // Only the start of the message is compared.
        assertTrue(Ui.dialogMessage().startsWith("Panasonic Australia is a proud member"));

        tap(screen, R.id.button_about_legal);
        Dialog legal = ShadowDialog.getLatestDialog();
        assertEquals("Legal", String.valueOf(shadowOf(legal).getTitle()));

        tap(screen, R.id.button_about_credits);
        Dialog credits = ShadowDialog.getLatestDialog();
        assertEquals("Credits", String.valueOf(shadowOf(credits).getTitle()));
        // The credits dialog carries the image view, and tapping its text opens the studio page
        // with ACTION_VIEW.
        assertNotNull(credits.findViewById(R.id.credits_image));
        tap(credits.findViewById(R.id.credits_text));
        assertStarted(Intent.ACTION_VIEW, "http://studio.example");
    }

    private static void assertStarted(String action, String data) {
        // Action and data string must both match exactly.
        Intent started = nextStarted();
        assertEquals(action, started.getAction());
        assertEquals(data, started.getDataString());
    }
}
