/*
 * Meant to run off the main thread. It decodes the portrait file there, then posts the bitmap to
 * the UI thread, because views may only be changed on that thread.
 */
package org.quatetra.youyan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 后台线程读入缓存的头像文件, 在主线程显示
 */
class TrainingPortraitLoadRunnable implements Runnable {

    private final CommunityTrainingInfo activity;
    private final String portraitPath;

    TrainingPortraitLoadRunnable(CommunityTrainingInfo activity, String portraitPath) {
        this.activity = activity;
        this.portraitPath = portraitPath;
    }

    @Override
    public void run() {
        final Bitmap bitmap = BitmapFactory.decodeFile(portraitPath);
        // decodeFile returns null for a missing or unreadable file; in that case the current image
        // is left unchanged.
        if (bitmap == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.cimgPortrait.setImageBitmap(bitmap);
            }
        });
    }
}
