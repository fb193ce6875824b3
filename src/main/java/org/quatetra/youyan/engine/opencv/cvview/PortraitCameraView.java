/*
 * Runs the front camera as an OpenCV camera view whose frames come out in portrait orientation.
 * openCamera opens the first front camera that will open, picks an NV21 preview size, and sets up
 * one callback byte array, two YUV Mats and two FrameBuffer wrappers; connectCamera then starts a
 * FrameWorker thread. Each preview callback copies the bytes into the Mat slot the worker is not
 * delivering and wakes it with notify; the worker hands its slot to deliverAndDrawFrame and swaps
 * slots. disconnectCamera stops the worker before releaseCamera frees the camera and the Mats.
 */
package org.quatetra.youyan.engine.opencv.cvview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.quatetra.youyan.engine.opencv.measure.DeviceResolution;
import org.quatetra.youyan.engine.opencv.measure.FocalCalculator;

/**
 * surfaceview,摄像头显示
 */
public class PortraitCameraView extends CameraBridgeViewBase implements Camera.PreviewCallback {

    private static final String TAG = "PortraitCameraView";
    /**
     * Texture name for the off-screen SurfaceTexture that receives the preview on API 11 and
     * later.
     */
    private static final int textureId = 10;
    protected Camera camera;
    /**
     * Two frame wrappers, each over the yuvFrames Mat with the same index, so slot i in both
     * arrays is one buffer.
     */
    protected FrameBuffer[] frameBuffers;
    private Thread workerThread;
    /**
     * Set by disconnectCamera and cleared by connectCamera; the worker returns when it sees it
     * true after waking.
     */
    private boolean stopRequested;
    private SurfaceTexture surfaceTexture;
    private int cameraIndex;
    /**
     * Single byte array handed back to the camera after every callback, sized width x height x 12
     * / 8 for NV21.
     */
    private byte[] previewBuffer;
    private Mat[] yuvFrames; // NV21 == YUV420sp
    /**
     * Slot, 0 or 1, that the worker delivers next; the preview callback writes into slot 1 -
     * readIndex.
     */
    private int readIndex = 0;
    /**
     * Set only by connectCamera; releaseCamera stops and releases any opened camera whether or
     * not this is true.
     */
    private boolean connected=false;

    public PortraitCameraView(Context context, int cameraId) {
        super(context, cameraId);
    }

    public PortraitCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the size currently set on the open camera, so it needs a camera from a successful
     * openCamera; with camera null it throws NullPointerException.
     */
    public Camera.Size getCameraPreviewSize(){
        return camera.getParameters().getPreviewSize();
    }

    /**
     * 获取当前camera
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * 开启前置摄像头，并选择预览分辨率
     */
    protected boolean openCamera(int width, int height) {
        // The width and height arguments are not read: the size comes from the device table, the
        // fixed resolution list or calculateCameraFrameSize, and the result is false when no front
        // camera opens or setup throws.
        Log.d(TAG, "Initialize java camera");
        boolean result = true;
        //同步执行
        synchronized (this) {
            //清空当前camera引用
            camera = null;

            //摄像机总数
            int check = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            // This local flag only ends the search after a successful open; the field of the same
            // name is set in connectCamera.
            boolean connected = false;

            //遍历摄像机，开启前置摄像机
            for (int camIdx = 0; camIdx < check; camIdx++) {
                Camera.getCameraInfo(camIdx, info);
                //前置摄像头
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // A front camera that throws on open is logged and skipped so the next front
                    // camera is tried; if none opens, camera stays null and the method returns
                    // false.
                    try {
                        camera = Camera.open(camIdx);
                        cameraIndex = camIdx;
                        connected = true;
                    } catch (RuntimeException e) {
                        //如果camera被占用，进行下一个
                        Log.e(TAG, "Camera #" + camIdx + "failed to open: " + e.getMessage());
                    }
                    if (connected) {
                        break;
                    }
                }
            }

            if (camera == null) {
                result = false;
            } else {
                try {
                    Camera.Parameters params = camera.getParameters();
                    List<Camera.Size> localSizes = params.getSupportedPreviewSizes();
                    // Puts the widest size first when the list runs smallest first, judged only by
                    // its two ends, so get(0) is the widest size.
                    if (localSizes != null && localSizes.get(localSizes.size() - 1).width > localSizes.get(0).width) {
                        Collections.reverse(localSizes);
                    }

                    Log.d("track_devuser", "----------------------------------------------");
                    for (int i = 0; i < localSizes.size(); i++) {
                        Camera.Size size = localSizes.get(i);
                        Log.d("track_devuser", "index: " + i + " ,width: " + size.width + " ,height: " + size.height);
                    }
                    Log.d("track_devuser", "----------------------------------------------");

                    int previewResolutionWidth = 0;
                    int previewResolutionHeight = 0;
                    boolean finded = false;

                    //根据机型适配分辨率
                    Camera.Size size = new DeviceResolution().normalizeSize(localSizes.get(0));
                    // A width of -1 from normalizeSize means the device has no fixed size, so the
                    // table search below runs instead.
                    if(size.width != -1){
                        previewResolutionWidth = size.width;
                        previewResolutionHeight = size.height;
                        Log.d("track_devuser", "适配到机型: " +
                                "width=  " + previewResolutionWidth +
                                " ,height= " +previewResolutionHeight);
                    }else{
                        //找到合适的显示尺寸
                        for (Camera.Size currentsize : localSizes) {
                            // Each preview size is checked against the fixed resolution table; the
                            // break leaves only the inner loop, so when several sizes match, the
                            // last one in the list is kept.
                            int targetWidth = currentsize.width;
                            int targetHeight = currentsize.height;
                            for (int i = 0; i < DeviceResolution.SUPPORTED_SIZES.length; i++) {
                                int[] size2 = FocalCalculator.RESOLUTIONS[i];
                                int actalWidth = size2[0];
                                int actalHeight = size2[1];
                                if (targetWidth == actalWidth && targetHeight == actalHeight) {
                                    finded = true;
                                    previewResolutionWidth = actalWidth;
                                    previewResolutionHeight = actalHeight;
                                    Log.d("track_devuser", "选择合适的尺寸!");
                                    break;
                                }
                            }
                        }
                        if (!finded) {
                            // With no table match, the base class picks one of the listed sizes
                            // within 1280 x 720, reading each through SizeAccessor.
                            Size frameSize = calculateCameraFrameSize(localSizes, new PortraitCameraView.SizeAccessor(), 1280, 720);
                            previewResolutionWidth = (int) frameSize.width;
                            previewResolutionHeight = (int) frameSize.height;
                            Log.d("track_devuser", "use turn around values here to get the correct prev size for portrait mode !");
                        }
                    }
                    //使用更新后的height和width
                    if (localSizes != null) {
                        Log.d("track_devuser", "Set preview size to  : " + previewResolutionWidth + " x " + previewResolutionHeight);
                        // NV21 is the layout FrameBuffer converts with COLOR_YUV2RGBA_NV21, and
                        // its 12 bits per pixel set the buffer size below.
                        params.setPreviewFormat(ImageFormat.NV21);
                        params.setPreviewSize(previewResolutionWidth, previewResolutionHeight);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            params.setRecordingHint(true);
                        }

                        // FOCUS MODE
                        List<String> FocusModes = params.getSupportedFocusModes();
                        if (FocusModes != null && FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        }

                        camera.setParameters(params);

                        // The frame dimensions below come from the parameters read back from the
                        // camera, not from the values requested.
                        params = camera.getParameters();
                        //高度和宽度颠倒
                        mFrameWidth = params.getPreviewSize().height;
                        mFrameHeight = params.getPreviewSize().width;
                        int w = mFrameHeight;
                        int h = mFrameWidth;
                        // Only a view that fills its parent in both directions gets a scale: for
                        // 640 x 480 it is min(1280 / 640, 720 / 480) = 1.5; otherwise it is 0.
                        if ((getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) && (getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT)) {
                            mScale = Math.min(((float) 1280) / mFrameHeight, ((float) 720) / mFrameWidth);
                        } else {
                            mScale = 0;
                        }

                        if (mFpsMeter != null) {
                            mFpsMeter.setResolution(mFrameWidth, mFrameHeight);
                        }
                        // For 640 x 480 NV21 this is 307200 * 12 / 8 = 460800 bytes, exactly the
                        // 720 x 640 one-byte Mats below.
                        int size1 = mFrameWidth * mFrameHeight;
                        size1  = size1 * ImageFormat.getBitsPerPixel(params.getPreviewFormat()) / 8;
                        previewBuffer = new byte[size1];
                        // One buffer is queued; with setPreviewCallbackWithBuffer the camera fills
                        // only queued buffers, so onPreviewFrame must queue it again.
                        camera.addCallbackBuffer(previewBuffer);
                        camera.setPreviewCallbackWithBuffer(this);
                        yuvFrames = new Mat[2];
                        // NV21 holds a Y plane of h rows followed by an interleaved VU plane of h
                        // / 2 rows, all w bytes wide.
                        yuvFrames[0] = new Mat(h + (h / 2), w, CvType.CV_8UC1);
                        yuvFrames[1] = new Mat(h + (h / 2), w, CvType.CV_8UC1);
                        // The base class sizes its drawing bitmap from mFrameWidth and
                        // mFrameHeight, so this must follow their assignment.
                        AllocateCache();
                        //保存有效信息的缓冲区实例
                        frameBuffers = new FrameBuffer[2];
                        // The argument order passes mFrameWidth as FrameBuffer's height, so each
                        // wrapper's height is the sensor's row count, 480 in the example.
                        frameBuffers[0] = new FrameBuffer(yuvFrames[0], this.mFrameWidth, mFrameHeight);
                        frameBuffers[1] = new FrameBuffer(yuvFrames[1], this.mFrameWidth, mFrameHeight);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            // Preview goes to an off-screen SurfaceTexture; frames reach the
                            // screen through deliverAndDrawFrame.
                            surfaceTexture = new SurfaceTexture(textureId);
                            camera.setPreviewTexture(surfaceTexture);
                        } else
                            camera.setPreviewDisplay(null);
                        Log.d(TAG, "startPreview");
                        camera.startPreview();
                    } else {
                        result = false;
                    }
                } catch (Exception e) {
                    // Any exception from parameter setup or from starting the preview makes the
                    // method return false.
                    result = false;
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 关闭本摄像头
     */
    protected void releaseCamera() {
        // Preview is stopped and the callback cleared before the camera is released; each step
        // checks for null, so it also runs when no camera was opened.
        synchronized (this) {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
            }
            camera = null;
            if (yuvFrames != null) {
                yuvFrames[0].release();
                yuvFrames[1].release();
            }
            if (frameBuffers != null) {
                frameBuffers[0].release();
                frameBuffers[1].release();
            }
        }

    }

    @Override
    protected boolean connectCamera(int width, int height) {
        Log.d(TAG, "Connecting to camera");
        boolean z = false;
        // A failed open leaves the worker thread unstarted.
        if (!openCamera(width, height)) {
            this.connected = false;
            Log.d(TAG, "Connecting to camera fail!");
        } else {
            this.connected = true;
            Log.d(TAG, "Connecting to camera success!");
            Log.d(TAG, "Starting processing thread");
            // Cleared before the thread starts so a flag left by an earlier disconnect does not
            // end the new worker at once.
            this.stopRequested = false;
            this.workerThread = new Thread(new FrameWorker());
            this.workerThread.start();
            z = true;
        }
        return z;
    }

    @Override
    protected void disconnectCamera() {
        Log.d(TAG, "Disconnecting from camera");
        try {
            // The flag is set before notify so the woken worker sees it and returns; join then
            // waits for it, so the worker no longer touches the Mats that releaseCamera frees.
            this.stopRequested = true;
            Log.d(TAG, "Notify thread");
            synchronized (this) {
                notify();
            }
            Log.d(TAG, "Wating for thread");
            if (this.workerThread != null) {
                this.workerThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            this.workerThread = null;
        }
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera arg1) {
        synchronized (this) {
            // Copies the frame into the slot the worker is not delivering, holding the same lock
            // the worker waits on, then wakes it.
            this.yuvFrames[1 - this.readIndex].put(0, 0, frame);
            notify();
        }
        if (this.camera != null) {
            // Queues the single buffer again after the copy; with no queued buffer the camera
            // drops frames instead of calling back.
            this.camera.addCallbackBuffer(this.previewBuffer);
        }
    }

    /**
     * 以半异步方式提供图像帧，直接并返回rgba / gray图像。
     */
    private class FrameBuffer implements CvCameraViewFrame {
        /**
         * height is the sensor's row count and width its column count, 480 and 640 for a 640 x 480
         * preview.
         */
        private int height;
        private Mat rgba;
        private Mat grayCache;
        private Mat rgbaCache;
        private Mat yuvFrameData;
        private int width;

        @Override
        public Mat gray() {
            // Takes the Y plane, transposes it and flips it vertically, a quarter turn
            // counterclockwise: a 480 x 640 plane comes back 640 rows by 480 columns. The Mat from
            // the previous call is released first, so callers must copy a result they keep past
            // the next call.
            if (grayCache != null) {
                grayCache.release();
            }
            grayCache = yuvFrameData.submat(0, height, 0, width);
            grayCache = grayCache.t();
            Core.flip(grayCache, grayCache, 0);
            return grayCache;
        }

        @Override
        public Mat rgba() {
            //将yuv数据转换为彩色图，yuvFrameData = (N21)
            Imgproc.cvtColor(yuvFrameData, rgba, Imgproc.COLOR_YUV2RGBA_NV21, 4);
            // The whole NV21 frame converts to height x width RGBA; the submatrix covers all of
            // it, gets the same quarter turn as gray(), and the previous result is released the
            // same way.
            if (rgbaCache != null) {
                rgbaCache.release();
            }
            rgbaCache = rgba.submat(0, height, 0, width);
            rgbaCache = rgbaCache.t();
            Core.flip(rgbaCache, rgbaCache, 0);
            return rgbaCache;
        }

        public FrameBuffer(Mat YUVFrameData, int height, int width) {
            this.width = width;
            this.height = height;
            yuvFrameData = YUVFrameData;
            rgba = new Mat();
        }

        /**
         * Frees only the RGBA Mats; the YUV Mat it wraps is released by releaseCamera.
         */
        public void release() {
            rgba.release();
            if (rgbaCache != null) {
                rgbaCache.release();
            }
        }
    }

    /**
     * 从Camera.Size中读取宽高
     */
    public static class SizeAccessor implements CameraBridgeViewBase.ListItemAccessor {
        @Override
        public int getWidth(Object obj) {
            // calculateCameraFrameSize receives the sizes as plain objects; these casts read them
            // back as Camera.Size.
            return ((Camera.Size) obj).width;
        }

        @Override
        public int getHeight(Object obj) {
            return ((Camera.Size) obj).height;
        }
    }

    private class FrameWorker implements Runnable {
        FrameWorker() {
        }

        @Override
        public void run() {
            do {
                synchronized (PortraitCameraView.this) {
                    try {
                        // Waits with no condition, so any notify wakes it: a new frame from
                        // onPreviewFrame or the stop signal from disconnectCamera.
                        PortraitCameraView.this.wait();
                    } catch (InterruptedException e) {
                        Log.e(TAG, "CameraWorker interrupted", e);
                    }
                }
                if (stopRequested) {
                    Log.d(TAG, "Finish processing thread");
                    return;
                }
                //调用回调方法，提交YUF数据
                if (!yuvFrames[readIndex].empty()) {
                    // Slot readIndex was not written by the latest callback, so the frame
                    // delivered is the one copied one callback earlier; the swap then makes the
                    // slot just written the next one delivered.
                    deliverAndDrawFrame(frameBuffers[readIndex]);
                }
                readIndex = 1 - readIndex;
            } while (!stopRequested);
        }
    }

}
