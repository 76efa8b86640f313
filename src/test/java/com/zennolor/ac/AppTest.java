/*
 * Drives the app's activities under Robolectric. It checks that accepting the terms leaves the
 * splash for the home screen, and that each home button starts the tab holder with a tab key in
 * the "fragment_select" extra. It also checks that tabs swap content, colour and icon, that back
 * pops a nested page before finishing, and that a recreated holder keeps its restored tabs. The
 * remaining tests cover the older screens' options menu and the application's uncaught-exception
 * handler. visibleTab is shared with the other test classes in this package.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.widget.TextView;

import com.zennolor.ac.fragment.AboutFragment;
import com.zennolor.ac.fragment.FeatureFragment;
import com.zennolor.ac.fragment.SelectorFragment;
import com.zennolor.ac.fragment.WhereToBuyFragment;
import com.zennolor.ac.fragment.Wizard2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launch, home screen, tab holder, the older screens' menu and crash logging. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void acceptingTheTermsOpensTheHomeScreenAndClosesThem() {
        // The accept button must both start Main and finish the splash, so that back cannot return
        // to the terms.
        Splash splash = open(Splash.class, new Intent());
        tap(splash, R.id.accept_terms);
        assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachHomeButtonOpensItsTab() {
        Main main = open(Main.class, new Intent());
        // The three arrays are read by the same index, so adding a tab means extending all three
        // in the same order; for example index 1 pairs button_features with "feature" and
        // FeatureFragment.
        int[] buttons = {R.id.button_sizing, R.id.button_features, R.id.button_where, R.id.button_about};
        String[] tabs = {"wizard", "feature", "where", "about"};
        Class<?>[] fragments = {SelectorFragment.class, FeatureFragment.class, WhereToBuyFragment.class,
                AboutFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(main, buttons[i]);
            Intent intent = nextStarted();
            assertEquals(FragmentHolderActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tabs[i], intent.getStringExtra("fragment_select"));
            // A fresh holder is opened from the tab key alone, so this checks that the extra by
            // itself selects the tab; assertSame on the class rejects subclasses.
            assertSame(fragments[i], visibleTab(holder(tabs[i])).getClass());
        }
    }

    @Test
    public void tabsSwitchContentIconAndColour() {
        FragmentHolderActivity activity = holder("wizard");
        TextView where = activity.findViewById(R.id.tv_where_to_buy);
        // Index 1 of getCompoundDrawables is the top drawable; the wizard tab's icon is kept so
        // the test can later show it was swapped out.
        Drawable wizardIconBefore = ((TextView) activity.findViewById(R.id.tv_selector)).getCompoundDrawables()[1];
        tap(where);
        assertSame(WhereToBuyFragment.class, visibleTab(activity).getClass());
        // The tapped tab must take the selected text colour and the previously selected tab must
        // lose it.
        int selected = activity.getResources().getColor(R.color.color_tab_selected_text);
        assertEquals(selected, where.getCurrentTextColor());
        assertFalse(selected == ((TextView) activity.findViewById(R.id.tv_selector)).getCurrentTextColor());
        // The shadow records which drawable resource the new icon was created from, which
        // identifies the focused map icon.
        assertEquals(R.drawable.icon_map_focus, shadowOf(where.getCompoundDrawables()[1]).getCreatedFromResId());
        // Compared by identity: the old icon object must have been replaced, not just recoloured.
        assertFalse(wizardIconBefore == ((TextView) activity.findViewById(R.id.tv_selector)).getCompoundDrawables()[1]);
    }

    @Test
    public void backClosesWhatTheVisibleTabHasOpenBeforeLeaving() {
        FragmentHolderActivity activity = holder("wizard");
        tap(activity, R.id.wiz1_GO);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_wizard) instanceof Wizard2Fragment);
        // Fragment removal is posted, hence idle() before the check; the first press only pops the
        // nested wizard page from content_frame_wizard.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_wizard));
        assertFalse(activity.isFinishing());
        // The assertion right after this call shows that leaving takes effect within
        // onBackPressed, with no idle needed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedHolderGoesOnWithTheTabsItRestored() {
        FragmentHolderActivity activity = holder("feature");
        tap(activity, R.id.tv_where_to_buy);
        // recreate() hands back the new instance; the old reference is not used after this.
        activity = recreate();
        tap(activity, R.id.tv_where_to_buy);
        // Tapping the already-restored tab must reuse its fragment, not add another, so the count
        // stays at two (feature and where).
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertSame(WhereToBuyFragment.class, visibleTab(activity).getClass());
    }

    @Test
    public void optionsMenuOfTheOlderScreensOpensItsFourScreens() {
        Class<?>[] screens = {About.class, Features.class, Wizard1.class, WhereToBuy.class};
        WhereToBuy where = open(WhereToBuy.class, new Intent());
        ResultsMap map = open(ResultsMap.class, new Intent());
        // The items are built from WhereToBuy's menu and then also fed to ResultsMap's handler, so
        // both screens must act on the same items, in the order of screens.
        Menu menu = new RoboMenu(where);
        assertTrue(where.onCreateOptionsMenu(menu));
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < screens.length; i++) {
            assertTrue(where.onOptionsItemSelected(menu.getItem(i)));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            assertTrue(map.onOptionsItemSelected(menu.getItem(i)));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void anUncaughtExceptionIsLoggedAndHandedOn() {
        // The default handler is process-wide, so it is saved here and restored in finally;
        // otherwise this test's recorder would leak into later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        // Installed before the application's onCreate, so the handler the application sets up can
        // find this one and hand each throwable on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            new PanasonicApplication().onCreate();
            RuntimeException crash = new RuntimeException("boom");
            Thread worker = new Thread("worker");
            // Called directly instead of by throwing on a running thread, so everything happens
            // synchronously; the worker thread is never started and only its name reaches the log.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(worker, crash);
            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            ShadowLog.LogItem log = ShadowLog.getLogsForTag("PanasonicApplication").get(0);
            assertEquals(Log.INFO, log.type);
            assertEquals("FATAL EXCEPTION: worker", log.msg);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * Scans the activity's top-level fragments and returns the first one that is visible and sits
     * in content_frame. It returns null when none matches. The container check skips nested pages
     * such as the wizard step in content_frame_wizard, and isVisible skips hidden tabs.
     */
    static Fragment visibleTab(FragmentHolderActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.content_frame) {
                return fragment;
            }
        }
        return null;
    }
}
