/*
 * Lets the user pick media from a gallery picker after asking for the permissions that media type
 * needs. chooseMedia reads the media type, requests the permissions through RxPermissions, and
 * handlePermissionResult then either opens the configured PictureSelector or shows a toast.
 * Results come back through MediaCallback, which passes the list to the caller's lambda.
 */
package cn.bingoogolapple.qrcode.utils

import android.app.Activity
import android.widget.Toast
import callback.OnResultCallback
import cn.bingoogolapple.qrcode.zxing.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions.RxPermissions
import permission.PermissionHelper

object MediaPicker {
    private fun openPicker(activity: Activity, mediaType: Int, callback: (List<LocalMedia?>) -> Unit) {
        // The chained picker options are applied in order, and the chain ends with
        // y(MediaCallback), which receives the selection.
        PictureSelector.create(activity)
            .l(mediaType)
            .n1(R.style.picture_WeChat_style)
            .o0(true)
            .c0(false)
            .C(PickerEngine.getInstance())
            .I(false)
            .P0(1)
            .u0(1)
            .V(true)
            .r0(true)
            .m1(true)
            .z(true)
            .y0(100)
            .y(MediaCallback(callback))
    }

    @JvmStatic
    fun chooseMedia(activity: Activity, callback: (@JvmSuppressWildcards List<LocalMedia?>) -> Unit) {
        var mediaType = com.luck.picture.lib.config.b_2.v()
        val rxPermissions = RxPermissions(activity)
        var permissions = PermissionHelper.getPermissions(activity, mediaType)
        // The subscribe lambda receives a single boolean for the whole permission request.
        rxPermissions.request(*permissions).subscribe { granted ->
            handlePermissionResult(activity, mediaType, callback, granted)
        }
    }

    private fun handlePermissionResult(activity: Activity, mediaType: Int, callback: (List<LocalMedia?>) -> Unit, granted: Boolean) {
        if (granted) {
            MediaPicker.openPicker(activity, mediaType, callback)
        } else {
            // When permission is refused, the caller's callback is not invoked.
            Toast.makeText(activity, "请授予存储权限后再选择相册", Toast.LENGTH_SHORT).show()
        }
    }

    class MediaCallback(private val callback: (List<LocalMedia?>) -> Unit) : OnResultCallback<LocalMedia?> {
        override fun onResult(list: List<LocalMedia?>) {
            callback(list)
        }

        /**
         * A cancelled pick leaves the caller's callback uncalled, so callers get no signal for it.
         */
        override fun onCancel() {
        }

    }
}
