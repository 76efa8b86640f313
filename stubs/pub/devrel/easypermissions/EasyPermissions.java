/*
 * Stand-in for EasyPermissions (the served 3.0.0 takes AndroidX fragments, not the support
 * library's): checks and requests runtime permissions for a support Fragment and hands the
 * answer to its callbacks.
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EasyPermissions {
    private EasyPermissions() {
    }

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    /**
     * Unlike the library, which answers true below Android 6.0 without checking, this stub checks
     * each permission on every version.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks Android for the permissions. Where Android says to explain first, the rationale is
     * shown, and the request follows only when the user accepts it.
     */
    public static void requestPermissions(final Fragment host, String rationale, final int requestCode,
                                          final String... perms) {
        // The library first checks whether all permissions are already granted and, if so, reports
        // them as granted without asking; this stub always goes on to Android or the rationale.
        boolean explain = false;
        for (String perm : perms) {
            explain |= host.shouldShowRequestPermissionRationale(perm);
        }
        if (!explain) {
            host.requestPermissions(perms, requestCode);
            return;
        }
        new AlertDialog.Builder(host.getActivity())
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof RationaleCallbacks) {
                            ((RationaleCallbacks) host).onRationaleAccepted(requestCode);
                        }
                        host.requestPermissions(perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof RationaleCallbacks) {
                            ((RationaleCallbacks) host).onRationaleDenied(requestCode);
                        }
                    }
                })
                .show();
    }

    /**
     * Tells each receiver which permissions were granted and which denied; when all were granted,
     * its methods marked with this request code's AfterPermissionGranted run too.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAfterPermissionGranted(receiver, requestCode);
            }
        }
    }

    /** True when one of the permissions is denied and Android will no longer ask for it. */
    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> perms) {
        for (String perm : perms) {
            if (!hasPermissions(host.requireContext(), perm) && !host.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAfterPermissionGranted(Object receiver, int requestCode) {
        // Unlike the library, which also searches superclasses for annotated methods, this stub
        // finds only methods declared on the receiver's own class.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted after = method.getAnnotation(AfterPermissionGranted.class);
            if (after != null && after.value() == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
