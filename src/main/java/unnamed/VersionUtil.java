/*
 * Reports whether the device runs API level 31 (Android 12) or later.
 */
package unnamed;

import android.os.Build;

public class VersionUtil {

    public static boolean isAndroidSOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
