/*
 * Wraps Universal Image Loader's shared singleton. The constructor initialises it with the
 * library's default configuration when nothing has yet, and builds one set of display options.
 * DisplayImage then passes each request to the singleton with those options and a listener tied to
 * the given progress bar. The listener shows the bar when loading starts and hides it when loading
 * fails, completes or is cancelled.
 */
package com.ixronix.imagelazyloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images through Universal Image Loader, which it initialises on first use, and shows a
 * progress bar while each image loads.
 */
public class FullScreenImageLoader
{
	private DisplayImageOptions options;

	public FullScreenImageLoader(Context context)
	{
		// Nothing else in the app initialises the shared ImageLoader.
		if (!ImageLoader.getInstance().isInited())
		{
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		// Images are cached in memory and on disk, so a URL that was shown before is served again
		// without a new download. The EXIF orientation is applied to the decoded image.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}

	/**
	 * The progress bar is final so the anonymous listener can capture it, and it must not be null.
	 * Each of the three end callbacks hides it.
	 */
	public void DisplayImage(String url, ImageView imageView, final ProgressBar progressBar)
	{
		ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener()
		{
			@Override
			public void onLoadingStarted(String imageUri, View view)
			{
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view)
			{
				progressBar.setVisibility(View.GONE);
			}
		});
	}
}
