/*
 * A barcode and QR scanning screen built around ZXingView, with several ways to get an image to
 * decode. The camera starts in onStart once the permission is granted and stops in onStop, and
 * ZXingView reports live decode results back through the Delegate callbacks. Album images are
 * decoded on worker threads, which post MSG_DECODE_SUCCEEDED or MSG_DECODE_FAILED to the
 * main-thread handler. In barcode mode, takePhoto captures a still that is rotated, cropped around
 * the scan box and saved as a JPEG in the external cache (MSG_PICTURE_READY, then MSG_IMAGE_SAVED)
 * before onPhotoSaved runs. The flash and darkness flags live in the static ScanState, and
 * cameraReady allows only one capture at a time.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanBoxView;
import cn.bingoogolapple.qrcode.core.ScanState;
import cn.bingoogolapple.qrcode.utils.BeepManager;
import cn.bingoogolapple.qrcode.utils.BitmapLoader;
import cn.bingoogolapple.qrcode.utils.MediaPicker;

import com.google.zxing.Result;
import com.luck.picture.lib.entity.LocalMedia;
import com.scorpio.mylib.Tools.LogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import rx.functions.Action1;

/**
 * The empty Delegate and hook methods (onScanResult, onPhotoSaved, onModeChanged,
 * onPictureRequested, resetCapture) are where subclasses react to results and mode changes.
 */
public class BaseCaptureActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {

    private static final String TAG = "BaseCaptureActivity";

    /**
     * Starts as MODE_SCAN, and switchMode compares against it, so asking for the current mode only
     * fires onModeChanged.
     */
    public int mode = MODE_SCAN;  //全局模式
    public static final int MODE_SCAN = 0;  //二维码扫描
    public static final int MODE_BARCODE = 1; //条形码扫描

    /**
     * Photo pipeline steps: a cropped Bitmap is ready, then the JPEG is written and savedImagePath
     * is set.
     */
    protected static final int MSG_PICTURE_READY = 10001;
    protected static final int MSG_IMAGE_SAVED = 10002;

    /**
     * 二维码解析成功
     */
    private static final int MSG_DECODE_SUCCEEDED = 200;
    /**
     * 二维码解析失败
     */
    private static final int MSG_DECODE_FAILED = 300;

    /**
     * onActivityResult reacts only to this request code with RESULT_OK.
     */
    private static final int REQUEST_PICK_IMAGE = 100;

    public ZXingView zxingView;

    private View statusView;

    private ImageView backView;
    public ImageView albumButton;
    public ImageView flashButton;
    public ImageView scanButton;
    public ImageView barcodeButton;
    public TextView takePhotoButton;
    private LinearLayout moreLayout;

    /**
     * Written by onActivityResult on the main thread, then read by the decode thread it starts.
     */
    private String picturePath;
    /**
     * Read by the handler on every successful decode, so an album decode coming through
     * onActivityResult reports whatever value this last held.
     */
    Uri pickedImageUri;
    /**
     * Set by saveBitmapToFile just before MSG_IMAGE_SAVED is posted; the handler then passes it to
     * onPhotoSaved.
     */
    String savedImagePath;

    /**
     * Built during construction on the main thread, so its messages, and thus saveBitmapToFile,
     * onPhotoSaved and onScanResult, run on the main thread.
     */
    private Handler handler = new ActivityHandler(this);
    public boolean beepEnabled = false;
    private BeepManager beepManager;

    /**
     * Cleared by takePhoto on the main thread and set again on the picture worker thread; volatile
     * makes that write visible to the next takePhoto.
     */
    private volatile boolean cameraReady = true;

    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    /**
     * Returns null rather than the private handler field, which stays internal to this class.
     */
    @Override
    public Handler getMessageHandler() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature has to be requested before any content view is set, so it comes
        // first.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // 扫描成功提示音
        beepManager = new BeepManager(this);
        // Must run after setContentView so findViewById can find the inflated views, and before
        // onStart or onResume use zxingView.
        initViews();
    }

    /**
     * The ScanState flags are static and outlive this activity, so they are cleared here and the next
     * instance starts with both false.
     */
    @Override
    protected void onDestroy() {
        zxingView.destroy();
        // 关闭声音
        beepManager.release();
        //重置闪光灯状态
        ScanState.isFlashOn = false;
        //重置环境亮度状态
        ScanState.isDark = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 打开声音
        beepManager.prepare();
        // Registered again on every resume; the scan box's flashlight tap ignores the reported
        // state and flips ScanState.isFlashOn through toggleFlash, the same path the flash button
        // uses.
        zxingView.getScanBoxView().setOnFlashLightStateChangeListener(new ScanBoxView.OnFlashLightStateChangeListener() {
            @Override
            public void onStateChanged(boolean enabled) {
                toggleFlash();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the decoder to every supported format on each start, including after returning
        // from the background.
        zxingView.setType(BarcodeType.ALL, null);
        //判断运行时权限
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    //权限已开
                    zxingView.startCamera();
                    zxingView.startReading();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Pairs with startCamera in onStart, so the camera is released whenever the screen is
        // hidden.
        zxingView.stopCamera();
        super.onStop();
    }

    protected void initViews() {
        zxingView = findViewById(R.id.zxingview);
        backView = findViewById(R.id.top_leftLy);
        albumButton = findViewById(R.id.ivPhoto);
        flashButton = findViewById(R.id.ivFlash);
        scanButton = findViewById(R.id.ivScan);
        barcodeButton = findViewById(R.id.ivBarCode);
        takePhotoButton = findViewById(R.id.mTakePhoto);
        moreLayout = findViewById(R.id.llMore_capture);

        // Routes ZXingView's decode, brightness and status-bar callbacks to this activity.
        zxingView.setDelegate(this);
        flashButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        barcodeButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
    }

    /**
     * Only resumes decoding; unlike stopScanning, it does not restart the camera.
     */
    public void startScanning() {
        zxingView.startReading();
    }

    public void stopScanning() {
        zxingView.stopCamera();
        zxingView.stopReading();
    }

    public void resetCapture() {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A live-frame result has no picked image, so the Uri passed on is null.
        playBeep();
        onScanResult(result, null);
    }

    @Override
    public void onStatusBarHeight(int height) {
        // Looked up on every call and skipped when the layout has no statusView.
        statusView = findViewById(R.id.statusView);
        if (statusView != null) {
            statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height));
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Stores the latest brightness state in the static flag, which onDestroy resets to false.
        if (isDark) {

            ScanState.isDark = true;
        } else {
            ScanState.isDark = false;
        }
    }


    /**
     * 扫描结果:只接受成功的情况
     *
     * @param resultOrData 扫描结果
     * @param picUri       图片Uri
     */
    @Override
    public void onScanResult(final String resultOrData, final Uri picUri) {

    }


    //播放声音
    @Override
    public void playBeep() {
        // beepEnabled is false by default, so nothing sounds unless a subclass or caller turns it
        // on.
        if (beepEnabled) {
            beepManager.play();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.ivPhoto) {
            // The picker reports its selection to onMediaSelected through a method reference.
            MediaPicker.chooseMedia(this, this::onMediaSelected);
        } else if (vid == R.id.ivFlash) {
            toggleFlash();
        } else if (vid == R.id.top_leftLy) {
            finish();
        } else if (vid == R.id.ivScan) {
            switchMode(MODE_SCAN, false);
        } else if (vid == R.id.ivBarCode) {
            switchMode(MODE_BARCODE, false);
        } else if (vid == R.id.mTakePhoto) {
            takePhoto();
        }
    }

    /**
     * 切换模式
     *
     * @param index           要切换的模式
     * @param isFinishCurrent 为true时切换到条形码模式会隐藏扫码按钮
     */
    public void switchMode(int index, boolean isFinishCurrent) {
        // Entering scan mode re-enables the album button, hides the take-photo button and turns
        // live frame decoding back on.
        if (index == MODE_SCAN && mode != MODE_SCAN) {
            albumButton.setClickable(true);
            albumButton.setImageResource(R.drawable.icon_album_on);
            barcodeButton.setImageResource(R.drawable.icon_barcode_off);
            scanButton.setImageResource(R.drawable.icon_scan_on);
            takePhotoButton.setVisibility(View.GONE);
            mode = MODE_SCAN;
            zxingView.showQRCodeBox();
            zxingView.setFrameDecoding(true);
            zxingView.showBoxAndStartReading();
        } else if (index == MODE_BARCODE && mode != MODE_BARCODE) {
            // No method here makes the scan button visible again once it has been hidden this way.
            if (isFinishCurrent) {
                scanButton.setVisibility(View.GONE);
            }
            albumButton.setClickable(false);
            albumButton.setImageResource(R.drawable.icon_album_off);
            barcodeButton.setImageResource(R.drawable.icon_barcode_on);
            scanButton.setImageResource(R.drawable.icon_scan_off);
            takePhotoButton.setVisibility(View.VISIBLE);
            mode = MODE_BARCODE;
            zxingView.showBarcodeBox();
            zxingView.setFrameDecoding(false);
            zxingView.showBoxAndStopReading();
        }
        // Runs even when the requested mode was already active.
        onModeChanged(index);
    }

    protected void onModeChanged(int mode) {

    }

    public void setMoreLayoutVisible(boolean isVisible) {
        moreLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        if (REQUEST_PICK_IMAGE == req) {
            if (RESULT_OK == res) {
                Uri uri = data.getData();
                // The file path is read from the returned content Uri, because
                // BitmapLoader.fromPath needs a path.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picturePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                }
                cursor.close();
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在识别...");
                // Not cancelable, so the user cannot start another decode while this one runs.
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapLoader.fromPath(picturePath);

                        // decode returns null when no code is found, which becomes
                        // MSG_DECODE_FAILED and a toast.
                        BitmapCodeReader multiFormatReader = new BitmapCodeReader(BaseCaptureActivity.this);
                        Result result = multiFormatReader.decode(bitmap);
                        if (result != null) {
                            Message m = handler.obtainMessage();
                            m.what = MSG_DECODE_SUCCEEDED;
                            // the handler expects the decoded text as a String
                            m.obj = result.getText();
                            handler.sendMessage(m);
                        } else {
                            Message m = handler.obtainMessage();
                            m.what = MSG_DECODE_FAILED;
                            handler.sendMessage(m);
                        }
                        progressDialog.dismiss();
                    }
                }).start();
            }
        }
    }

    /**
     * Returns kotlin.Unit to fit the callback type that MediaPicker.chooseMedia takes.
     */
    private Unit onMediaSelected(List<LocalMedia> result) {
        scanPickedMedia(result);
        return null;
    }

    /**
     * 扫描相册中选中的图片或视频
     *
     * @param result 相册中选中的数据
     */
    private void scanPickedMedia(List<LocalMedia> result) {
        // Only the first selected item is scanned; an empty or null list does nothing and shows no
        // dialog.
        if (result != null && result.size()>0) {
            LocalMedia media = result.get(0);
            pickedImageUri = media.y();

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在扫描...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Decoding runs off the main thread; a null result from decodeBitmap means
                    // failure.
                    String imgData = zxingView.decodeBitmap(BitmapLoader.fromUri(BaseCaptureActivity.this, pickedImageUri));

                    if (imgData != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_DECODE_SUCCEEDED;
                        msg.obj = imgData;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_DECODE_FAILED;
                        handler.sendMessage(msg);
                    }
                    progressDialog.dismiss();
                }
            }).start();
        }
    }

    /**
     * 打开或关闭闪光灯
     */
    private void toggleFlash() {
        // Decides from the static flag rather than the camera, so after onDestroy resets the flag
        // a new screen assumes the light is off.
        if (ScanState.isFlashOn) {
            zxingView.closeFlashlight();
            flashButton.setImageResource(R.drawable.icon_light_off);
            ScanState.isFlashOn = false;
        } else {
            zxingView.openFlashlight();
            flashButton.setImageResource(R.drawable.icon_light_on);
            ScanState.isFlashOn = true;
        }
    }


    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // takePicture stops the preview, so it is restarted at once, and the heavy work moves
            // to a worker thread.
            camera.startPreview(); //拍照后，继续预览
            new Thread(() -> {
                try {
                    Bitmap tempMap = BitmapFactory.decodeByteArray(data, 0, data.length);

                    Matrix matrix = new Matrix();
                    // Rotates to match the 90-degree display orientation set in takePhoto; with
                    // the filtered createBitmap the result is transposed, e.g. 1920x1080 becomes
                    // 1080x1920.
                    matrix.setRotate(90, tempMap.getWidth(), tempMap.getHeight());

                    tempMap = Bitmap.createBitmap(tempMap, 0, 0, tempMap.getWidth(), tempMap.getHeight(), matrix, true);
                    LogUtils.log("test:tempMap宽高->" + tempMap.getWidth() + ":" + tempMap.getHeight() + ", window宽高->" + zxingView.getWidth() + ":" + zxingView.getHeight());

                    try {
                        Camera.Parameters parameters = camera.getParameters();
                        // When the picture matches the preview size, the scan box rect scaled to
                        // the bitmap height is grown by cropPadding on each side and clamped; e.g.
                        // padding 20 with a rect at (100,500) sized 800x300 gives x=80, y=480,
                        // w=840, h=340.
                        if (parameters.getPreviewSize().equals(parameters.getPictureSize())){
                            Rect rect = zxingView.getScanBoxView().cropRect(tempMap.getHeight());
                            tempMap = Bitmap.createBitmap(tempMap, Math.max(rect.left - cropPadding, 0), Math.max((rect.top - cropPadding), 0), Math.min((rect.width() + 2 * cropPadding), tempMap.getWidth()), Math.min((rect.height() + 2 * cropPadding), tempMap.getHeight()));
                        } else {
                            // Otherwise a fixed region is cut; for 1080x1920 that is x=154, y=320,
                            // w=720, h=548.
                            tempMap = Bitmap.createBitmap(tempMap, tempMap.getWidth() / 7, tempMap.getHeight() / 6, tempMap.getWidth() * 2 / 3, tempMap.getHeight() * 2 / 7);
                        }
                    } catch (Exception ex) {
                        // Any error reading parameters or cropping falls back to the same fixed
                        // fractions.
                        tempMap = Bitmap.createBitmap(tempMap, tempMap.getWidth() / 7, tempMap.getHeight() / 6, tempMap.getWidth() * 2 / 3, tempMap.getHeight() * 2 / 7);
                    }

                    // Only JPEG pictures are passed to the handler; for other formats nothing is
                    // saved and onPhotoSaved does not fire.
                    if (camera.getParameters().getPictureFormat() == ImageFormat.JPEG) {
                        //把裁剪后的图片交给handler保存
                        handler.obtainMessage(MSG_PICTURE_READY, tempMap).sendToTarget();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Reached after success or any caught exception, which lets the next takePhoto
                // through.
                cameraReady = true;
            }).start();
        }
    };


    /**
     * 获取摄像头拍摄的图片，并启动线程识别图片
     */
    public void takePhoto() {
        // Drops the call while an earlier picture is still being processed.
        if (!cameraReady) return;
        cameraReady = false;

        Camera camera = zxingView.getCamera();
        Camera.Parameters params = camera.getParameters();
        Camera.Size previewSize = params.getPreviewSize();

        //拍摄图片的宽高获取
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        // Prefers a supported picture size equal to the preview size, so the scan-box crop in
        // pictureCallback applies; with no match it takes the middle entry, e.g. index 2 of 5.
        int index = -1;
        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size size = pictureSizes.get(i);
            if (size.equals(previewSize)) {
                index = i;
                break;
            }
        }
        Camera.Size pictureSize = pictureSizes.get(index == -1 ? pictureSizes.size() / 2 : index);

        params.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(params);

        camera.setDisplayOrientation(90);//旋转90度

        camera.takePicture(null, null, pictureCallback);
        // Runs right after the capture is requested, before pictureCallback fires.
        onPictureRequested();
    }

    protected void onPictureRequested() {
        //子类可以在这里做一些切换,比如显示对话框等
    }

    /**
     * 从相机获取1帧画面
     */
    public void requestPreviewFrame() {
        Camera camera = zxingView.getCamera();
        // The lambda captures the current camera and passes it along with the camera given to the
        // callback.
        camera.setOneShotPreviewCallback((byte[] data, Camera camera2) -> onOneShotFrame(camera, data, camera2));
    }

    protected void processPreviewFrame(byte[] data, Camera camera) {
        //在新线程中裁剪并保存预览帧
        new Thread(() -> BaseCaptureActivity.this.cropAndSaveFrame(camera, data)).start();
    }

    private void onOneShotFrame(Camera originalCamera, byte[] data, Camera camera) {
        // Freezes the preview on the captured frame while it is cropped and saved.
        camera.stopPreview();
        processPreviewFrame(data, originalCamera);
    }

    protected void showAnnotatedBitmap(Bitmap rawBitmap) {
        // Canvas needs a mutable bitmap, so drawing happens on an ARGB_8888 copy.
        Bitmap bitmap = rawBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bitmap);
        Rect rect = zxingView.getScanBoxView().scaledBoxRect(rawBitmap.getHeight());
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;

        Paint paint = new Paint();
        //绘制扫描框
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        canvas.drawRect(left, top, right, bottom, paint);

        //绘制识别到的图片轮廓
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(10);
        // Despite its name this is a width: the bitmap width scaled by viewHeight/bitmapHeight,
        // e.g. 1080*1600/1920 = 900 for a 1080x1920 bitmap in a 1600-pixel-high view.
        float ratio = (float) rawBitmap.getWidth() * zxingView.getHeight() / rawBitmap.getHeight();
        canvas.drawRect(0, 0, ratio, rawBitmap.getHeight(), paint);

        // The ImageView must be updated on the UI thread, because this may run on a worker thread.
        runOnUiThread(() -> showResultImage(bitmap));
    }

    private void showResultImage(Bitmap bitmap) {
        ImageView iv = findViewById(R.id.iv_scan_result);
        iv.setImageBitmap(bitmap);
    }


    protected void onPhotoSaved(String choice) {
    }

    private void scanPhotoFile(String filePath) {
        requestScanFrame(filePath);
    }

    protected void requestScanFrame(String filePath) {
        //默认实现:请求一帧预览交给zxingView识别
        zxingView.getCamera().setOneShotPreviewCallback(zxingView);
    }

    private void cropAndSaveFrame(Camera originalCamera, byte[] data) {
        String path = null;
        try {
            // The preview frame is raw NV21 data, so its size comes from the camera parameters and
            // not from the bytes.
            Camera.Size size = originalCamera.getParameters().getPreviewSize(); //获取预览大小
            int w = size.width;  //宽度
            int h = size.height;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);

            //把预览帧压缩成JPEG
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Rect rect = new Rect(0, 0, w, h);
            // The full frame is compressed to a JPEG at quality 80 so BitmapFactory can decode it.
            image.compressToJpeg(rect, 80, stream);

            //生成bitmap
            byte[] bytes = stream.toByteArray();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap tempMap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);


            Matrix matrix = new Matrix();
            matrix.setRotate(90, tempMap.getWidth(), tempMap.getHeight());

            //生成bitmap
            tempMap = Bitmap.createBitmap(tempMap, 0, 0, tempMap.getWidth(), tempMap.getHeight(), matrix, true);
            try {
                Rect scanFrame = zxingView.getScanBoxView().cropRect(tempMap.getHeight());
                // Uses a fixed 20-pixel margin, not cropPadding, clamped at 0 and the bitmap size.
                tempMap = Bitmap.createBitmap(tempMap, Math.max(scanFrame.left - 20, 0), Math.max(scanFrame.top - 20, 0), Math.min((scanFrame.width() + 40), tempMap.getWidth()), Math.min((scanFrame.height() + 40), tempMap.getHeight()));
            } catch (Exception ex) {
                // Fallback crop; for 1080x1920 it gives x=108, y=320, w=864, h=960.
                tempMap = Bitmap.createBitmap(tempMap, tempMap.getWidth() / 10, tempMap.getHeight() / 6, tempMap.getWidth() * 4 / 5, tempMap.getHeight() * 1 / 2);

            }
            // Named by the current time in milliseconds, in the external cache directory.
            path = getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            File file = new File(path);
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                tempMap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // path stays null if any step above threw, and scanPhotoFile still runs with it.
        String choice = path;
        BaseCaptureActivity.this.runOnUiThread(() -> scanPhotoFile(choice));
    }

    /**
     * Defaults to 0 and is read only by pictureCallback.
     */
    private int cropPadding = 0;

    /**
     * 设置裁切二维码图片的外边距
     *
     * @param padding 图像边缘的空白宽度(像素)
     */
    public void setCropPadding(int padding) {
        cropPadding = padding;
    }

    /**
     * Runs on the main thread through the handler and writes at quality 50. If writing fails no
     * MSG_IMAGE_SAVED is sent, so onPhotoSaved is never called for that picture.
     */
    private void saveBitmapToFile(final Bitmap bitmap) {
        savedImagePath = getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(savedImagePath);
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            savedImagePath = file.getAbsolutePath();
            // Posting a message instead of calling onPhotoSaved directly defers the hook to a
            // later message, after the file is closed.
            handler.obtainMessage(MSG_IMAGE_SAVED).sendToTarget();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    class ActivityHandler extends Handler {
        /**
         * Used only as the Toast context; the other cases call the enclosing activity's methods
         * directly.
         */
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_PICTURE_READY: //拍照裁剪后的Bitmap准备完成
                    Bitmap bitmap = (Bitmap) message.obj;
                    saveBitmapToFile(bitmap);
                    break;
                case MSG_IMAGE_SAVED:
                    onPhotoSaved(savedImagePath);
                    break;
                case MSG_DECODE_SUCCEEDED:
                    playBeep();
                    // The decoded text arrives in obj, and the Uri comes from the shared field and
                    // not from the message.
                    onScanResult((String) message.obj, pickedImageUri);
                    break;
                case MSG_DECODE_FAILED:
                    Toast.makeText(activityRef.get(), "识别失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(message);
        }
    }

}
