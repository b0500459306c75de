package permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/**
 * The permissions that reading the device's media of a type needs on the running SDK.
 */
public class PermissionHelper {
    /** mediaType as the picker's config gives it: 0 all, 1 images, 2 videos. */
    public static String[] getPermissions(Activity activity, int mediaType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        if (mediaType == 1) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        if (mediaType == 2) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    }
}
