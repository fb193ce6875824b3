// Stand-in for Umeng share's image (com.umeng.socialize.media.UMImage), written for this project:
// the picture to share (a resource id or a bitmap) is not kept, as nothing is sent.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, int resourceId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
