/*
 * Robolectric tests of the capture screen, driven through RecordingCapture, which records scan
 * results, saved photos and requested frame paths. Two shadows replace framework methods:
 * JpegCamera returns a blue 640 x 480 JPEG from takePicture, and GreyYuvImage encodes a preview
 * frame's luminance as a grey JPEG. Frames are built as NV21 with a QR code placed inside the scan
 * box, and album pictures are written into MediaStore. Results that come later are waited for with
 * await. Each test starts with camera permission granted, the dark and flash flags reset, and a
 * freshly built activity.
 */
package cn.bingoogolapple.qrcode.zxing

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.qrcode.core.ScanState
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToneGenerator
import testutil.await
import java.io.ByteArrayOutputStream
import java.io.OutputStream

class RecordingCapture : BaseCaptureActivity() {
    val results = mutableListOf<Pair<String, Uri?>>()
    var saved: String? = null
    var scanFramePath: String? = null
    /**
     * The overrides only record; requestScanFrame also calls super, so the frame is still
     * captured.
     */
    override fun onScanResult(resultOrData: String, picUri: Uri?) { results += resultOrData to picUri }
    override fun onPhotoSaved(choice: String?) { saved = choice }
    override fun requestScanFrame(filePath: String?) { scanFramePath = filePath; super.requestScanFrame(filePath) }
}

/** The camera as the device gives it, with takePicture handing back a JPEG of a 640 x 480 picture. */
@Implements(Camera::class)
class JpegCamera : ShadowCamera() {
    /**
     * Robolectric binds this to the Camera that the shadow belongs to, so the callback receives
     * that camera.
     */
    @RealObject
    lateinit var real: Camera

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, out)
        // Only the JPEG callback is invoked; shutter and raw are ignored, and it runs before
        // takePicture returns.
        jpeg?.onPictureTaken(out.toByteArray(), real)
    }
}

/** YuvImage's JPEG encoder, which Robolectric's native graphics lack: the frame's luminance as a grey JPEG. */
@Implements(YuvImage::class)
class GreyYuvImage {
    @RealObject
    lateinit var real: YuvImage

    @Implementation
    fun compressToJpeg(rect: Rect, quality: Int, stream: OutputStream): Boolean {
        val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        for (y in 0 until rect.height()) for (x in 0 until rect.width()) {
            // NV21 begins with one luminance byte per pixel, row by row, so pixel (x, y) of the
            // rect sits at (top + y) * width + left + x. The mask turns the signed byte into
            // 0..255, so byte -1 becomes 255.
            val luma = real.yuvData[(rect.top + y) * real.width + rect.left + x].toInt() and 0xFF
            bitmap.setPixel(x, y, Color.rgb(luma, luma, luma))
        }
        // quality is passed through; chroma is dropped, so the JPEG is grey.
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h600dp", shadows = [JpegCamera::class, GreyYuvImage::class])
class BaseCaptureActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: RecordingCapture
    /**
     * Read on each use, because it needs the activity built in start.
     */
    private val camera get() = shadowOf(activity.zxingView.getCamera())

    @Before
    fun start() {
        // ScanState's flags are static, so they are reset to keep one test's light and flash state
        // out of the next.
        ScanState.isDark = false
        ScanState.isFlashOn = false
        // Camera permission is granted before the activity is built; media permissions are left
        // out so the album test can grant them itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(RecordingCapture::class.java).setup().get()
    }

    /** An NV21 preview frame, 640 x 480 as the sensor gives it, with a QR code of the text inside the scan box. */
    private fun frame(text: String?, luma: Int = 255): ByteArray {
        // NV21 is 640 x 480 luminance bytes followed by half as many chroma bytes, 460800 in all.
        // Chroma 128 carries no colour, so luma alone sets the grey level.
        val data = ByteArray(640 * 480 * 3 / 2) { if (it < 640 * 480) luma.toByte() else 128.toByte() }
        if (text != null) {
            val box = activity.zxingView.scanBoxView.cropRect(640)
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120)
            // The box's coordinates are turned a quarter turn into the landscape frame, less half
            // of the 120 px code: centerX 240 and centerY 320 give left 260 and top 180.
            val left = box.centerY() - 60
            val top = 480 - box.centerX() - 60
            // Dark modules are written as luma 0 over the frame's background luma.
            for (y in 0 until 120) for (x in 0 until 120) if (matrix[x, y]) data[(top + y) * 640 + left + x] = 0
        }
        return data
    }

    private fun png(text: String?): ByteArray {
        // A 300 x 300 white PNG, filled by the code when text is given.
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        if (text != null) {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
            for (y in 0 until 300) for (x in 0 until 300) if (matrix[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /**
     * The resource id that the ImageView's drawable was created from, so icon state is checked by
     * resource.
     */
    private fun icon(id: Int) = shadowOf(activity.requireViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun cameraFramesAreScannedInsideTheBox() {
        // With the beep on and the tone count cleared, exactly one played tone shows one beep for
        // the decoded frame.
        activity.beepEnabled = true
        ShadowToneGenerator.reset()
        camera.invokePreviewCallback(frame("hello-123"))
        await { activity.results.isNotEmpty() }
        assertEquals(listOf("hello-123" to null), activity.results)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
        camera.invokePreviewCallback(frame(null, luma = 128))
        // The sleep gives a decode of the blank frame time to post a result, so the count check
        // below would catch one.
        Thread.sleep(300)
        await { true }
        assertEquals(1, activity.results.size)
    }

    @Test
    fun flashAndAmbientLight() {
        val top = activity.requireViewById<View>(R.id.statusView)
        assertTrue(top.layoutParams.height > 0)
        activity.requireViewById<View>(R.id.ivFlash).performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.zxingView.getCamera()!!.parameters.flashMode)
        assertEquals(R.drawable.icon_light_on, icon(R.id.ivFlash))
        activity.requireViewById<View>(R.id.ivFlash).performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.zxingView.getCamera()!!.parameters.flashMode)
        assertEquals(R.drawable.icon_light_off, icon(R.id.ivFlash))

        val box = activity.zxingView.scanBoxView
        // Under normal light, tapping the box leaves the flash off; after a luma-10 frame sets
        // isDark, the same tap turns the flash on, and a luma-200 frame clears isDark.
        box.performClick()
        assertFalse(ScanState.isFlashOn)
        camera.invokePreviewCallback(frame(null, luma = 10))
        assertTrue(ScanState.isDark)
        box.performClick()
        assertTrue(ScanState.isFlashOn)
        assertEquals(R.drawable.icon_light_on, icon(R.id.ivFlash))
        camera.invokePreviewCallback(frame(null, luma = 200))
        assertFalse(ScanState.isDark)
    }

    @Test
    fun barcodeModeTakesPhotosInsteadOfScanningFrames() {
        // Barcode mode shows the photo button and turns off the album and scan icons.
        activity.requireViewById<View>(R.id.ivBarCode).performClick()
        assertEquals(View.VISIBLE, activity.takePhotoButton.visibility)
        assertFalse(activity.albumButton.isClickable)
        assertEquals(R.drawable.icon_album_off, icon(R.id.ivPhoto))
        assertEquals(R.drawable.icon_scan_off, icon(R.id.ivScan))
        val box = activity.zxingView.scanBoxView.cropRect(640)
        assertTrue(box.width() > 2 * box.height())
        // In this mode a frame with a code yields no result.
        camera.invokePreviewCallback(frame("ignored"))
        assertTrue(activity.results.isEmpty())

        // A padding of 10 adds 10 px on each side, so the saved photo is the box plus 20 in each
        // dimension: a 200 x 80 box gives 220 x 100.
        activity.setCropPadding(10)
        activity.takePhotoButton.performClick()
        await { activity.saved != null }
        val photo = BitmapFactory.decodeFile(activity.saved)
        assertEquals(box.width() + 20, photo.width)
        assertEquals(box.height() + 20, photo.height)

        // Back in scan mode, the photo button hides and the album is clickable again.
        activity.requireViewById<View>(R.id.ivScan).performClick()
        assertEquals(View.GONE, activity.takePhotoButton.visibility)
        assertTrue(activity.albumButton.isClickable)
    }

    @Test
    fun previewFrameIsSavedThenOneMoreFrameIsRead() {
        // After this mode switch and a frame request, one preview frame is saved to a file.
        activity.switchMode(1, false)
        activity.requestPreviewFrame()
        camera.invokePreviewCallback(frame("frame-7"))
        await { activity.scanFramePath != null }
        assertNotNull(BitmapFactory.decodeFile(activity.scanFramePath))
        // After the saved frame and one more, exactly one result holds the code.
        camera.invokePreviewCallback(frame("frame-7"))
        assertEquals(listOf("frame-7" to null), activity.results)
    }

    /** A picture in the device's MediaStore, holding a QR code of the text or blank. */
    private fun picture(text: String?): Uri {
        // The row gets a name and a PNG type, and the PNG bytes are then written through the
        // returned uri.
        val values = ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "p.png"); put(MediaStore.MediaColumns.MIME_TYPE, "image/png") }
        val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        activity.contentResolver.openOutputStream(uri)!!.use { it.write(png(text)) }
        return uri
    }

    @Test
    fun albumPicturesAreScanned() {
        val uri = picture("album-42")
        val album = activity.requireViewById<View>(R.id.ivPhoto)
        // Without a media permission, the click shows a toast and scans nothing.
        album.performClick()
        assertEquals("请授予存储权限后再选择相册", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.results.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // With READ_MEDIA_IMAGES granted, the album scan reports the text together with the
        // picture's uri.
        album.performClick()
        await { activity.results.isNotEmpty() }
        assertEquals(listOf("album-42" to uri), activity.results)
        // A blank picture is added, and the next click ends in the failure toast.
        picture(null)
        album.performClick()
        await { ShadowToast.getTextOfLatestToast() == "识别失败" }
    }

    @Test
    fun pickedImageResultIsScanned() {
        // An activity result carrying a picture uri is scanned, and its text is reported.
        activity.onActivityResult(100, Activity.RESULT_OK, Intent().setData(picture("result-9")))
        await { activity.results.isNotEmpty() }
        assertEquals("result-9", activity.results[0].first)
    }

    @Test
    fun annotatedBitmapShowsTheBox() {
        val raw = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // The shown bitmap gets the box outline in red while the raw bitmap stays white, so the
        // outline is drawn on a copy.
        activity.showAnnotatedBitmap(raw)
        val shown = (activity.requireViewById<ImageView>(R.id.iv_scan_result).drawable as BitmapDrawable).bitmap
        // scaledBoxRect(640) gives the box in the bitmap's coordinates; the pixel checked is on
        // the box's top edge, at its middle column.
        val box = activity.zxingView.scanBoxView.scaledBoxRect(640)
        assertEquals(Color.RED, shown.getPixel(box.centerX(), box.top))
        assertEquals(Color.WHITE, raw.getPixel(box.centerX(), box.top))
    }
}
