package com.evronex.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that shows the picture at an address. The picture is fetched on a thread of its
 * own; only the address asked for last is shown, so a reused list row does not show an older one.
 */
public class WebImageView extends ImageView {

	private String imageUrl = null;
	// The picture reaches the view on the thread that made it, whether the view is in a window yet
	// or not.
	private final Handler handler = new Handler();

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A resource shown after an address stops a picture still on its way from replacing it.
	 */
	@Override
	public void setImageResource(int resId) {
		imageUrl = null;
		super.setImageResource(resId);
	}

	/**
	 * A null address changes nothing.
	 */
	public void setImageUrl(final String url) {
		imageUrl = url;
		if (url == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream stream = new URL(url).openStream();
					try {
						final Bitmap bitmap = BitmapFactory.decodeStream(stream);
						if (bitmap != null) {
							handler.post(new Runnable() {
								public void run() {
									if (url.equals(imageUrl)) {
										setImageBitmap(bitmap);
									}
								}
							});
						}
					} finally {
						stream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
