/*
 * Builds the storage permission list that fits the device's API level, plus the camera permission
 * on request. If any of them is missing, it asks the system for the whole list under one fixed
 * request code. The grant result comes back later through the activity's permission callback.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper {
    companion object {
        /**
         * The activity's onRequestPermissionsResult has to match this code to recognise the
         * request.
         */
        private const val REQUEST_CODE_PERMISSIONS = 111

        private fun hasPermission(s: String, context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, s) == PackageManager.PERMISSION_GRANTED
        }

        fun requestPermissions(activity: Activity, isRequireCamera: Boolean = false): Boolean {
            val permissionNeedToBeGrant = mutableListOf<String>()
            //如果sdk版本小于33 ，获取sd卡权限要用READ_EXTERNAL_STORAGE
            //如果sdk版本大于等于33，获取图片要用READ_MEDIA_IMAGES
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionNeedToBeGrant.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                permissionNeedToBeGrant.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            //外部存储写权限仅在 Android 10 及以下版本中需要申请
            if (Build.VERSION.SDK_INT <= 29) {
                permissionNeedToBeGrant.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            if (isRequireCamera) {
                permissionNeedToBeGrant.add(Manifest.permission.CAMERA)
            }
            //是否需要申请权限
            var permissionNeedRequest = false
            // Stops at the first missing permission. For example, images granted but camera denied
            // still means a request is needed.
            for (permission in permissionNeedToBeGrant) {
                if (!hasPermission(permission, activity)) {
                    permissionNeedRequest = true
                    break
                }
            }
            if (permissionNeedRequest) {
                // Sends every collected permission, including ones already granted.
                ActivityCompat.requestPermissions(
                    activity,
                    permissionNeedToBeGrant.toTypedArray(),
                    REQUEST_CODE_PERMISSIONS
                )
                // True only means a request is pending, not that it was granted. False means every
                // permission was already held.
                return true
            }
            return false
        }
    }
}
