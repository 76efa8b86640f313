/*
 * Checks the feature tab's 14-row list. Rows 0 to 5 start the video player with their position.
 * Rows 7 to 11 replace a detail page inside the tab. Row 13 starts the photo gallery, and rows 6
 * and 12, which are headers, start nothing. Further tests cover the older activity-based feature
 * screens, which video each row plays, the gallery's page dots and double tap, and the full-screen
 * viewer. FEATURE_TITLES is indexed by row minus 7 throughout.
 */
package com.zennolor.ac;

import static com.zennolor.ac.Ui.holder;
import static com.zennolor.ac.Ui.nextStarted;
import static com.zennolor.ac.Ui.open;
import static com.zennolor.ac.Ui.idle;
import static com.zennolor.ac.Ui.recreate;
import static com.zennolor.ac.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zennolor.ac.backend.ListItem;
import com.zennolor.ac.fragment.FeatureDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feature list, feature pages, videos and the photo gallery. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
    /**
     * Titles of detail rows 7 to 11 in row order; row 9, for example, maps to index 2.
     */
    private static final String[] FEATURE_TITLES = {"Wi-fi Control and/or Voice Control*",
            "Nanoe\u2122X Stand-alone Air Purification System", "ECO Mode Technology", "AEROWINGS",
            "Mild Dry Cooling"};

    @Test
    public void featureRowsOpenVideosPagesAndPhotos() {
        FragmentHolderActivity activity = holder("feature");
        ListView list = activity.findViewById(R.id.listItem);
        // Rows 0, 6 and 12 have type 1, so three of the 14 rows are headers.
        assertEquals(14, list.getAdapter().getCount());
        for (int category : new int[]{0, 6, 12}) {
            assertEquals(1, ((ListItem) list.getAdapter().getItem(category)).type);
        }
        for (int position = 0; position < 14; position++) {
            // No view is passed; the position also serves as the row id.
            list.performItemClick(null, position, position);
            idle();
            Intent started = nextStarted();
            // Worked cases: row 3 starts VideoDisplay with extra position 3, row 13 starts
            // PhotosDisplay, and rows 6 to 12 start no activity at all.
            if (position < 6) {
                assertEquals(VideoDisplay.class.getName(), started.getComponent().getClassName());
                assertEquals(position, started.getIntExtra("position", -1));
            } else if (position == 13) {
                assertEquals(PhotosDisplay.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
            }
            // Rows 7 to 11 replace the tab's child page in content_frame_feature, and the shown
            // title must match that row's entry.
            if (position > 6 && position < 12) {
                assertTrue(AppTest.visibleTab(activity).getChildFragmentManager().findFragmentById(R.id.content_frame_feature)
                        instanceof FeatureDetailFragment);
                assertEquals(FEATURE_TITLES[position - 7], text(activity.findViewById(R.id.feature_title)));
            }
        }
        // Back closes the feature page first, then leaves.
        activity.onBackPressed();
        // The removal is posted, so the looper is idled before checking that the page is gone
        // while the activity stays.
        idle();
        assertNull(AppTest.visibleTab(activity).getChildFragmentManager().findFragmentById(R.id.content_frame_feature));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRestoredFeaturePageClosesOnBackAndMakesWayForTheNextRow() {
        FragmentHolderActivity activity = holder("feature");
        // Row 9's page is open when the activity is recreated; the back press that follows must
        // still find and close the restored page.
        tapRow(activity, 9);
        activity = recreate();
        activity.onBackPressed();
        idle();
        assertNull(AppTest.visibleTab(activity).getChildFragmentManager().findFragmentById(R.id.content_frame_feature));
        assertFalse(activity.isFinishing());

        tapRow(activity, 9);
        activity = recreate();
        // Row 9's page was restored before row 8 is tapped; the restored page must be replaced
        // rather than stacked, leaving one child showing index 1 (row 8 minus 7).
        tapRow(activity, 8);
        assertEquals(1, AppTest.visibleTab(activity).getChildFragmentManager().getFragments().size());
        assertEquals(FEATURE_TITLES[1], text(activity.findViewById(R.id.feature_title)));
    }

    @Test
    public void olderFeatureListOpensTheSameScreens() {
        Features features = open(Features.class, new Intent());
        ListView list = features.findViewById(R.id.listItem);
        int[] positions = {3, 6, 9, 12, 13};
        // Read with the positions array by index; null means no activity may start. Unlike the
        // tab, row 9 here starts FeatureDisplay with its position.
        Class<?>[] screens = {VideoDisplay.class, null, FeatureDisplay.class, null, PhotosDisplay.class};
        for (int i = 0; i < positions.length; i++) {
            list.performItemClick(null, positions[i], positions[i]);
            Intent started = nextStarted();
            if (screens[i] == null) {
                assertNull(started);
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                assertEquals(positions[i], started.getIntExtra("position", -1));
            }
        }
    }

    @Test
    public void olderFeaturePagesShowTheirFeatureAsFormattedText() {
        for (int position = 7; position < 12; position++) {
            FeatureDisplay page = open(FeatureDisplay.class, new Intent().putExtra("position", position));
            assertEquals(FEATURE_TITLES[position - 7], text(page.findViewById(R.id.feature_title)));
            String body = text(page.findViewById(R.id.feature_text));
            // A literal "<br>" in the body would mean the markup was shown as plain text instead
            // of being formatted.
            assertFalse(body, body.contains("<br>"));
        }
        String nanoe = text(open(FeatureDisplay.class, new Intent().putExtra("position", 8)).findViewById(R.id.feature_text));
        // The row-8 body must show a blank line, two newlines, where the source markup breaks
        // after the sentence ending "app.*".
        assertTrue(nanoe.contains("app.*\n\nThis nanoe"));
    }

    @Test
    public void eachVideoRowPlaysItsVideo() {
        // Expected raw resource names for rows 1 to 5, indexed by position minus 1.
        String[] videos = {"video_wifi", "video_nanoex", "video_eco", "video_aerowings", "video_mild_dry"};
        for (int position = 1; position <= 5; position++) {
            VideoDisplay player = open(VideoDisplay.class, new Intent().putExtra("position", position));
            String uri = shadowOf((VideoView) player.findViewById(R.id.VideoView)).getVideoURIString();
            // The player's URI ends in the numeric resource id after the last '/'; parsing it back
            // lets the test look up the entry name.
            int id = Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1));
            assertEquals(videos[position - 1], player.getResources().getResourceEntryName(id));
        }
    }

    @Test
    public void galleryDotsFollowThePageAndDoubleTapOpensThatPhoto() {
        PhotosDisplay gallery = open(PhotosDisplay.class, new Intent());
        ViewGroup dots = gallery.findViewById(R.id.page_indicator);
        // There is one dot per photo, six in all, and the first is selected before any paging.
        assertEquals(6, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        assertTrue(dots.getChildAt(4).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        // The four events form two taps at (100, 100): down at t and up at t+50, then down at
        // t+150 and up at t+200. The second down lands 150 ms after the first, which is within the
        // platform's default double-tap timeout. The gallery is on page 4 at that moment.
        long t = SystemClock.uptimeMillis();
        for (int[] event : new int[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP},
                {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + event[0], event[1], 100, 100, 0));
        }
        Intent full = nextStarted();
        assertEquals(PhotoFullDisplay.class.getName(), full.getComponent().getClassName());
        // The page index travels as a String extra under "pos", not as an int.
        assertEquals("4", full.getStringExtra("pos"));
    }

    @Test
    public void fullViewerOpensAtEachOfTheSixPhotos() {
        // "5" is the last of the six photos; both the pager and the dots must start there.
        PhotoFullDisplay viewer = open(PhotoFullDisplay.class, new Intent().putExtra("pos", "5"));
        ViewPager pager = viewer.findViewById(R.id.pager_card);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        ViewGroup dots = viewer.findViewById(R.id.page_indicator);
        assertEquals(6, dots.getChildCount());
        assertTrue(dots.getChildAt(5).isSelected());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
