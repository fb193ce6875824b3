package org.quatetra.youyan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.quatetra.youyan.widget.MyToast;

/**
 * A fragment that gets a photo from the camera (takePhoto) or the gallery (pickPhoto). The photo
 * is copied to a file in the cache folder and handed to onPhotoChosen with that file's path.
 */
public abstract class BaseFragment2 extends BaseFragment {
    private static final int REQUEST_TAKE_PHOTO = 0x5101;
    private static final int REQUEST_PICK_PHOTO = 0x5102;
    /**
     * Longest side of the bitmap handed on, in pixels.
     */
    private static final int MAX_SIDE = 1024;

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startPhotoIntent(intent, REQUEST_TAKE_PHOTO);
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startPhotoIntent(intent, REQUEST_PICK_PHOTO);
    }

    private void startPhotoIntent(Intent intent, int requestCode) {
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            MyToast.show(getActivity(), getString(R.string.no_photo_app));
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PHOTO)) {
            return;
        }
        File file = new File(getActivity().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // Without an output file the camera returns a small bitmap under "data".
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                try {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } else {
                Uri uri = data.getData();
                InputStream in = getActivity().getContentResolver().openInputStream(uri);
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.show(getActivity(), getString(R.string.photo_fail));
            return;
        }
        Bitmap photo = decode(file.getAbsolutePath());
        if (photo == null) {
            MyToast.show(getActivity(), getString(R.string.photo_fail));
            return;
        }
        onPhotoChosen(photo, file.getAbsolutePath());
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Receives the chosen photo and the path of its file; by default it shows it through
     * showPhoto.
     */
    public void onPhotoChosen(Bitmap photo, String path) {
        showPhoto(photo, path);
    }

    /**
     * Shows the chosen photo; screens that only show it override this instead of onPhotoChosen.
     */
    public void showPhoto(Bitmap photo, String path) {
    }
}
