/*
 * Starts the photo picker helper activity from a fragment, passing the pick configuration and a
 * fixed screen orientation that matches the host activity's current rotation. getScreenOrientation
 * infers the device's natural orientation from the display rotation and size, then maps the
 * rotation to an ActivityInfo orientation constant. startPhotoPicker checks for a host activity,
 * attaches both values as extras and launches the helper for a result.
 */
package photo.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import androidx.fragment.app.Fragment;

import photo.picker.model.PhotoPickConfig;
import photo.picker.model.PickSource;
import photo.picker.exception.PhotoPickException;

import quamevan.com.ezphotopicker.ui.PhotoIntentHelperActivity;

public class PhotoIntentLauncher {

    private static final String TAG = "a";

    /**
     * Rotation alone cannot tell portrait from landscape because it is measured from the natural
     * orientation, so the current width and height are compared as well.
     */
    private static int getScreenOrientation(Activity activity) {

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int orientation;

        // If the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width
                || (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && width > height) {

            // Example: a phone held sideways reports ROTATION_90 with width greater than height,
            // so it lands here and maps to SCREEN_ORIENTATION_LANDSCAPE. A square display fails
            // both tests and goes to the else branch.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                // Reached only for a rotation value outside the four Surface constants.
                default:
                    Log.e(TAG, "Unknown screen orientation. Defaulting to "
                            + "portrait.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // If the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Example: a landscape-natural tablet turned to ROTATION_90 is taller than it is wide,
            // fails the test above and gets SCREEN_ORIENTATION_PORTRAIT here.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    Log.e(TAG, "Unknown screen orientation. Defaulting to "
                            + "landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    public static void startPhotoPicker(Fragment fragment, PhotoPickConfig photoPickConfig) throws PhotoPickException {
        Activity activity = fragment.getActivity();
        // Without a host activity the orientation cannot be read and no transition can be set, so
        // the call fails before anything is launched.
        if (activity == null) {
            throw new PhotoPickException("Can not find the host activity of fragment");
        }

        Context context = fragment.getContext();
        Intent addPhotoIntent = new Intent(context, PhotoIntentHelperActivity.class);
        int screenOrientation = getScreenOrientation(activity);

        // PhotoPickConfig is Serializable, which lets it travel as an Intent extra; the helper
        // activity has to read these same key strings.
        addPhotoIntent.putExtra("PhotoPickConfig", photoPickConfig);
        addPhotoIntent.putExtra("ScreenOrientation", screenOrientation);

        // Gallery picks use request code 9068, and every other source, including a null source,
        // uses 9067. The fragment's result callback receives this code.
        int requestCode = photoPickConfig.source == PickSource.GALLERY ? 9068 : 9067;
        fragment.startActivityForResult(addPhotoIntent, requestCode);

        // No transition animation for the helper activity
        activity.overridePendingTransition(0, 0);
    }
}
