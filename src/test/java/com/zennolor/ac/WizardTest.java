/*
 * Each test starts from the tab holder on its wizard tab past the first page, answers the question
 * page by tapping one button per question, taps GO, and then reads the fragment shown, the dialog
 * message or the intent started, through the Ui helpers. Ui.tap idles the main looper after each
 * tap, so posted work such as fragment transactions is done before the asserts. When a test
 * recreates the holder it reassigns the field, so later lookups reach the new instance. The last
 * test drives the separate Wizard1, Wizard2 and Wizard3 activities, opening each one itself and
 * linking them by the intents they start.
 */
package com.zennolor.ac;

import static com.zennolor.ac.Ui.dialogMessage;
import static com.zennolor.ac.Ui.holder;
import static com.zennolor.ac.Ui.idle;
import static com.zennolor.ac.Ui.nextStarted;
import static com.zennolor.ac.Ui.open;
import static com.zennolor.ac.Ui.recreate;
import static com.zennolor.ac.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.ac.fragment.FindFragment;
import com.zennolor.ac.fragment.WhereToBuyFragment;
import com.zennolor.ac.fragment.Wizard3Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The sizing wizard in the tab holder and as the older activities, and the product page. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    /**
     * Reassigned after a recreation, since the instance from before it is no longer the one in the
     * controller.
     */
    private FragmentHolderActivity activity;

    @Before
    public void openTheWizard() {
        activity = holder("wizard");
        // Leaves the first wizard page, so each test begins on the question page with its wiz2_GO
        // button.
        tap(activity, R.id.wiz1_GO);
    }

    @Test
    public void aFittingAnswerOpensTheProduct() {
        // The chosen answer gets button_green and its alternative button_gray, as the next two
        // asserts check.
        answer(R.id.wizard2_heatCools, R.id.wizard2_insulation_yes, R.id.wizard2_window_no);
        assertEquals(R.drawable.button_green, backgroundOf(R.id.wizard2_heatCools));
        assertEquals(R.drawable.button_gray, backgroundOf(R.id.wizard2_coolsOnly));
        tap(activity, R.id.wiz2_GO);
        // With a fitting answer, content_wizard2 holds the product page; the out-of-scope test
        // shows a dialog in that case instead.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_wizard2) instanceof Wizard3Fragment);
        assertEquals("2.5kW Reverse Cycle Split System", text(R.id.wiz3_title));
        assertEquals("CS/CU-ZN25VKR", text(R.id.wiz3_model_no));
        assertEquals("$1,399 RRP", text(R.id.wiz3_price));
        ImageView image = activity.findViewById(R.id.image_view_ac);
        // getCreatedFromResId tells which drawable resource the image was loaded from, so the
        // model's picture is checked by id, not by pixels.
        assertEquals(R.drawable.zn25vkr, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void afterARecreationBackClosesTheProductThenTheWizard() {
        answer(R.id.wizard2_heatCools, R.id.wizard2_insulation_yes, R.id.wizard2_window_no);
        tap(activity, R.id.wiz2_GO);
        // The product page is open before the recreation, so the back stack must survive it for
        // the two back presses below.
        activity = recreate();
        // The first back press pops the product and the second the wizard; the holder itself stays
        // open, as the isFinishing check shows.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_wizard2));
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_wizard));
        assertFalse(activity.isFinishing());

        // The restored wizard's own home button hides it.
        tap(activity, R.id.wiz1_GO);
        activity = recreate();
        // Fetched after the recreation, so the tap below reaches the restored fragment's own view.
        Fragment wizard = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_wizard);
        tap(wizard.getView().findViewById(R.id.img_home));
        // Home hides the wizard rather than removing it, so the fragment is still there but
        // hidden.
        assertTrue(wizard.isHidden());
    }

    @Test
    public void eachMissingAnswerGivesItsError() {
        // Each GO names the first question still unanswered, in the order heat type, insulation,
        // windows.
        tap(activity, R.id.wiz2_GO);
        assertEquals("Please select an Air conditioner that Heats and Cools, or Cools Only", dialogMessage());
        tap(activity, R.id.wizard2_coolsOnly);
        tap(activity, R.id.wiz2_GO);
        assertEquals("Please select if your house has insulation", dialogMessage());
        tap(activity, R.id.wizard2_insulation_no);
        tap(activity, R.id.wiz2_GO);
        assertEquals("Please select if your house has west facing windows", dialogMessage());
    }

    @Test
    public void aRoomBeyondTheRangeGivesTheOutOfScopeDialog() {
        ((SeekBar) activity.findViewById(R.id.wizard_seek1)).setProgress(11);
        ((SeekBar) activity.findViewById(R.id.wizard_seek2)).setProgress(11);
        // Progress 11 shows as 12m, one more than the progress, as the older-wizard test asserts,
        // so the total is 12 × 12 = 144, beyond the sizes the lookup covers.
        assertEquals("144m", text(R.id.wizard_seek_total));
        answer(R.id.wizard2_heatCools, R.id.wizard2_insulation_yes, R.id.wizard2_window_no);
        tap(activity, R.id.wiz2_GO);
        assertTrue(dialogMessage().startsWith("We're Sorry. Your Air Conditioning requirements fall outside"));
    }

    @Test
    public void feetAreConvertedToSquareMetresForTheLookup() {
        tap(activity, R.id.img_settings);
        // Switching the unit to feet makes the same bars read 16ft wide and 256ft in total, 16 ×
        // 16.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.in_feet));
        assertEquals("16ft", text(R.id.wizard_seek_width));
        assertEquals("256ft", text(R.id.wizard_seek_total));
        // 256 square feet is 23.78 m², a fit; 256 m² would be out of scope.
        answer(R.id.wizard2_coolsOnly, R.id.wizard2_insulation_yes, R.id.wizard2_window_no);
        tap(activity, R.id.wiz2_GO);
        // CN25TKR is the cools-only model for that converted area.
        assertEquals("CS/CU-CN25TKR", text(R.id.wiz3_model_no));
    }

    @Test
    public void productTabsShowFeaturesSpecsAndWhereToBuy() {
        answer(R.id.wizard2_heatCools, R.id.wizard2_insulation_yes, R.id.wizard2_window_no);
        tap(activity, R.id.wiz2_GO);
        ViewGroup surface = activity.findViewById(R.id.wizardTabLayout);
        // The features tab fills the surface's first child with six views.
        assertEquals(6, ((ViewGroup) surface.getChildAt(0)).getChildCount());

        tap(activity, R.id.wizard3_tab2);
        // In the VKR layout the first table has an empty title, so PERFORMANCE is the second.
        assertEquals("", tableTitle(surface, 0));
        assertEquals("PERFORMANCE", tableTitle(surface, 1));

        // A model without VKR in its number gets the other spec layout.
        answer(R.id.wizard2_coolsOnly, R.id.wizard2_insulation_yes, R.id.wizard2_window_no);
        tap(activity, R.id.wiz2_GO);
        // Looked up again because the new product page replaced the views found before.
        surface = activity.findViewById(R.id.wizardTabLayout);
        tap(activity, R.id.wizard3_tab2);
        assertEquals("PERFORMANCE", tableTitle(surface, 0));
        assertEquals("SPECIFICATIONS", tableTitle(surface, 1));

        tap(activity, R.id.img_web);
        // nextStarted skips Android's permission requests to reach the VIEW intent the web button
        // starts.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        tap(activity, R.id.wizard3_tab3);
        tap(surface.findViewById(R.id.where_specialist_button));
        // idleFor moves the looper clock on by 200 ms, running work posted with a delay that a
        // plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertSame(WhereToBuyFragment.class, AppTest.visibleTab(activity).getClass());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_find) instanceof FindFragment);
        assertEquals("Find a Specialist", text(R.id.top));
    }

    @Test
    public void theOlderWizardScreensLeadToTheProduct() {
        Wizard1 first = open(Wizard1.class, new Intent());
        tap(first, R.id.wiz1_GO);
        // Robolectric records the started intent but does not launch the activity, so the test
        // opens Wizard2 itself.
        assertEquals(Wizard2.class.getName(), nextStarted().getComponent().getClassName());

        Wizard2 second = open(Wizard2.class, new Intent());
        // Heats and cools, no insulation and west windows at the starting size give the 5.0kW
        // ZN50VKR.
        for (int id : new int[]{R.id.wizard2_heatCools, R.id.wizard2_insulation_no, R.id.wizard2_window_yes}) {
            tap(second, id);
        }
        tap(second, R.id.wiz2_GO);
        Intent product = nextStarted();
        assertEquals("ZN50VKR", product.getStringExtra("model"));
        ((SeekBar) second.findViewById(R.id.wizard_seek1)).setProgress(11);
        ((SeekBar) second.findViewById(R.id.wizard_seek2)).setProgress(11);
        assertEquals("Width = 12m", ((TextView) second.findViewById(R.id.wizard_seek_width)).getText().toString());
        // At 12 by 12 GO now gives the out-of-scope dialog instead of starting Wizard3.
        tap(second, R.id.wiz2_GO);
        assertTrue(dialogMessage().startsWith("We're Sorry."));

        // The intent Wizard2 started carries the model extra, from which Wizard3 shows the kW
        // rating, the model number and the specs.
        Wizard3 third = open(Wizard3.class, product);
        assertEquals("5.0kW", ((TextView) third.findViewById(R.id.wiz3_kw)).getText().toString());
        assertEquals("CS/CU-ZN50VKR", ((TextView) third.findViewById(R.id.wiz3_model_no)).getText().toString());
        tap(third, R.id.wizard3_tab2);
        assertEquals("PERFORMANCE", tableTitle(third.findViewById(R.id.wizardTabLayout), 1));
        tap(third, R.id.wizard3_tab3);
        tap(third, R.id.where_retail_button);
        Intent find = nextStarted();
        assertEquals(Find.class.getName(), find.getComponent().getClassName());
        // The default of -1 separates a type of 0 that was really put from an extra that is
        // missing.
        assertEquals(0, find.getIntExtra("type", -1));
    }

    /**
     * Taps each answer button in the order given, on the holder's current instance.
     */
    private void answer(int... ids) {
        for (int id : ids) {
            tap(activity, id);
        }
    }

    /**
     * Gives the drawable resource the view's background came from, such as button_green for a
     * chosen answer.
     */
    private int backgroundOf(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title of the n-th table of the spec tab. */
    private static String tableTitle(ViewGroup surface, int n) {
        // The tables sit in the surface's first child, with n counting them from 0.
        ViewGroup tables = (ViewGroup) surface.getChildAt(0);
        // Searching inside the n-th table reaches that table's own title, not the first
        // tab_2_table_title in the surface.
        return ((TextView) tables.getChildAt(n).findViewById(R.id.tab_2_table_title)).getText().toString();
    }
}
