/*
 * Wraps a native detector behind a long handle. The cascade constructor creates the handle, start,
 * stop, setMinFaceSize and detect pass it to static native methods, and release destroys it and
 * zeroes the field. A two-slot int array and a circle size are held alongside, each with its own
 * accessors.
 */
package org.quatetra.youyan.jni.opencv;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;

public class DetectionBasedTracker {
    /**
     * Native handle: 0 until nativeCreateObject fills it and 0 again after release; the no-arg
     * constructor leaves it 0.
     */
    private long mNativeObj = 0;
    private int[] arr = { 0, 0 };
    private int circleSize;

    public DetectionBasedTracker() {
        arr[0] = 0;
        arr[1] = 0;
    }

    public DetectionBasedTracker(String cascadeName, int minFaceSize) {
        mNativeObj = nativeCreateObject(cascadeName, minFaceSize);
    }

    /**
     * i must be 0 or 1 because arr has two slots; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setResultArray(int i, int j) {
        arr[i] = j;
    }
    /**
     * Returns the field's own array, so writes by the caller change this tracker's stored results.
     */
    public int[] getResultArray() {
        return arr;
    }
    public void start() {
        nativeStart(mNativeObj);
    }

    public void stop() {
        nativeStop(mNativeObj);
    }

    public void setMinFaceSize(int size) {
        nativeSetFaceSize(mNativeObj, size);
    }

     /**
      * Passes both matrices to native code by their native addresses, so faces is handed over by
      * reference and nothing is returned.
      */
     public void detect(Mat imageGray, MatOfRect faces) {
        nativeDetect(mNativeObj, imageGray.getNativeObjAddr(), faces.getNativeObjAddr());
    }

    public void detectCircle(Mat imageGray) {
        nativeDetectCircle(imageGray.getNativeObjAddr());
    }

    /**
     * After the destroy call the handle reads 0, so getNativePointer reports 0; a second release
     * passes 0 to nativeDestroyObject.
     */
    public void release() {
        nativeDestroyObject(mNativeObj);
        mNativeObj = 0;
    }

    public long getNativePointer() {
        return mNativeObj;
    }

    public int getCircleSize() {
        return circleSize;
    }

    public void setCircleSize(int circleSize) {
        this.circleSize = circleSize;
    }

    /**
     * The static natives take the handle explicitly as thiz, while the circle methods below are
     * instance natives.
     */
    private static native long nativeCreateObject(String cascadeName, int minFaceSize);
    private static native void nativeDestroyObject(long thiz);
    private static native void nativeStart(long thiz);
    private static native void nativeStop(long thiz);
    private static native void nativeSetFaceSize(long thiz, int size);
    private static native void nativeDetect(long thiz, long inputImage, long faces);
    private native void nativeDetectCircle(long thiz);

    public native void nativeDetectCircleSmart(long thiz, long matAddr, long rectAddr,
            int flag);
    public native void nativeDetectFaceCircle(long thiz, long matAddr, long rectAddr,
            int flag);

    public native int nativeDetectFlipCircle(long thiz);
}
