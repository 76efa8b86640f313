/*
 * Stand-in for EasyPermissions' AfterPermissionGranted (the served 3.0.0 takes AndroidX fragments,
 * not the support library's): marks a method to run once every permission of that request
 * code is granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
