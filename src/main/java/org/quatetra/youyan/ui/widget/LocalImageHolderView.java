/*
 * A banner page holder that shows one image per page. It looks the image up first in a memory
 * cache shared by all holders. On a miss it loads the image through ImageLoader from a fixed
 * server, using the page data as the path, and caches the result. createView must run before
 * UpdateUI, because UpdateUI uses the ImageView that createView builds. The static get and put
 * give other code the same cache.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.ui.thirdly.convenientbanner.CBPageAdapter;

public class LocalImageHolderView implements CBPageAdapter.Holder<String> {


    private ImageView imageView;
    private static LruCache<String, Drawable> mMemoryCache;

    static {
        // The budget is an eighth of the heap limit, counted in bytes because sizeOf returns
        // bitmap byte counts.
        final int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        mMemoryCache = new LruCache<String, Drawable>(cacheSize){
            @Override
            protected int sizeOf(String key, Drawable value) {
                if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
                    return ((BitmapDrawable) value).getBitmap().getByteCount();
                }
                // Any other drawable counts as a single unit.
                return super.sizeOf(key, value);
            }
        };
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        ImageView.ScaleType st = ImageView.ScaleType.FIT_XY;
        imageView.setScaleType(st);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, final String data) {
        // A cached drawable is shown at once; only a miss goes to the network.
        if (mMemoryCache.get(data) != null) {
            Logger.log("aaa","======缓存类中读取=======");
            imageView.setImageDrawable(mMemoryCache.get(data));
        } else {
            Logger.log("aaa","======网络中读取=======");

            ImageLoader.getInstance().displayImage("http://203.0.113.10:9090/" + data, imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only a non-null key with a loaded image is cached.
                    if (data != null && loadedImage != null) {
                        // Wraps the decoded bitmap so later updates for the same data skip the
                        // download.
                        Drawable drawable = new BitmapDrawable(imageView.getResources(), loadedImage);
                        mMemoryCache.put(data, drawable);
                        Logger.log("aaa","======存入缓存类=======");
                    }
                }
            });
        }

        // Each update sets a new listener, so the toast names this page's position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "点击了第" + position + "个", Toast.LENGTH_SHORT).show();
            }
        });
    }



    public static Drawable get(String key) {
        return mMemoryCache.get(key);
    }

    public static void put(String key, Drawable drawable) {
        mMemoryCache.put(key, drawable);
    }

}
