/*
 * Supplies banner pages backed by a static LruCache of drawables shared by all holders. createView
 * makes a stretched ImageView, and UpdateUI shows the cached drawable for a key or starts a Glide
 * load from the domain plus the key. UpdateUI uses mContext and imageView from createView, so
 * createView must be called first.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.convenientbaner.CBPageAdapter;

import org.quatetra.youyan.content.GlobalURL;

public class LocalImageHolderView implements CBPageAdapter.Holder<String> {

	private ImageView imageView;
	private Context mContext;
	/**
	 * 缓存加载过的Drawable
	 */
	private static LruCache<String, Drawable> mMemoryCache;
	
	static {
		// sizeOf reports the approximate bitmap size in bytes, so this limit counts bytes: an
		// eighth of the heap.
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		// For example, a maxMemory of 256 MB gives a 32 MB limit.
		mMemoryCache = new LruCache<String, Drawable>(cacheSize) {
			@Override
			protected int sizeOf(String key, Drawable value) {
				// 这个方法会在每次存入缓存的时候被调用
				if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
					return ((BitmapDrawable) value).getBitmap().getByteCount();
				}
				int w = value.getIntrinsicWidth();
				int h = value.getIntrinsicHeight();
				// Non-bitmap drawables are estimated at 4 bytes per pixel, so 100 x 50 counts as
				// 20000. Drawables with no intrinsic size count as 1.
				return (w > 0 && h > 0) ? w * h * 4 : 1;
			}
		};
	}

	@Override
	public View createView(Context context) {
		// Kept for the Glide call in UpdateUI.
		mContext = context;
		// 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, final int position, String data) {
		if (mMemoryCache.get(data) != null) {
			imageView.setImageDrawable(mMemoryCache.get(data));
		} else {
			// The image URL is GlobalURL.DOMAIN, then "/", then the data string.
			Glide.with(mContext).load(GlobalURL.DOMAIN + "/" +data).into(imageView);
			// Whatever drawable the view holds right after starting the load is cached under data,
			// but only when both are non-null.
			Drawable drawable = imageView.getDrawable();
			if (data != null && drawable != null) {
				mMemoryCache.put(data, drawable);
			}
		}
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toast reports the page position captured for this update.
				Toast.makeText(v.getContext(), "点击了第" + position + "个", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Static access lets other code read and fill the same cache used by the banner.
	 */
	public static Drawable get(String key) {
		return mMemoryCache.get(key);
	}
	public static void put(String key, Drawable drawable) {
		// 添加Drawable到缓存中
		mMemoryCache.put(key, drawable);
	}
}
