/*
 * Stand-in for EasyPermissions' AppSettingsDialog (the served 3.0.0 takes AndroidX fragments, not
 * the support library's): explains why a permission is needed and opens the app's settings page.
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    private final Fragment host;
    private final String rationale;

    private AppSettingsDialog(Fragment host, String rationale) {
        this.host = host;
        this.rationale = rationale;
    }

    public void show() {
        new AlertDialog.Builder(host.requireContext())
                .setMessage(rationale)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the library, which opens the settings screen for a result so the
                        // host learns when the user comes back, this stub uses startActivity and
                        // reports nothing back.
                        host.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.requireContext().getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Fragment host;
        private String rationale;

        public Builder(Fragment host) {
            this.host = host;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host, rationale);
        }
    }
}
