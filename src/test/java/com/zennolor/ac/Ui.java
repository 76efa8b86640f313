package com.zennolor.ac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests do as a user would: open screens, tap, and read what comes next. */
final class Ui {
    private static ActivityController<FragmentHolderActivity> holder;

    private Ui() {
    }

    /** Runs what the main thread has queued, as Android would between taps. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the row at position of the listItem list under screen. */
    static void tapRow(View screen, int position) {
        ((ListView) screen.findViewById(R.id.listItem)).performItemClick(null, position, position);
        idle();
    }

    static void tapRow(Activity activity, int position) {
        tapRow(activity.getWindow().getDecorView(), position);
    }

    /** The tab holder opened as Main opens it, on the given tab. */
    static FragmentHolderActivity holder(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_select", tab);
        holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
        idle();
        return holder.get();
    }

    /** The last tab holder opened, recreated as Android recreates it on a rotation. */
    static FragmentHolderActivity recreate() {
        holder.recreate();
        idle();
        return holder.get();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        idle();
        return activity;
    }

    /** The next screen started, past Android's permission requests. */
    static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Answers Android's last permission request for each permission it names, as a user would. */
    static void answerPermissions(Activity activity, int answer) {
        String[] names = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[names.length];
        Arrays.fill(answers, answer);
        shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(names),
                Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, answers));
        idle();
    }

    static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
