/*
 * Application object that keeps a static reference to itself for code that has no Context. It also
 * sets up Universal Image Loader once at startup with memory and disk caching. The image helpers
 * forward to that loader, so they rely on onCreate having called init first.
 */
package com.galteria.education.master;

import android.content.Context;
import android.widget.ImageView;

import com.galteria.education.master.config.Constant;
import com.galteria.education.master.config.EductionApplication;
import com.galteria.education.master.model.WorkTerm;
import com.galteria.education.master.utils.ExitApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 应用程序（清单中的application）。继承EductionApplication，它的静态引用也同时设置。
 */
public class BaseApplication extends EductionApplication {
	/**
	 * Set in onCreate; before that getInstance returns null and getContext throws a
	 * NullPointerException.
	 */
	private static BaseApplication instance;

	/** 学期列表 */
	public static ArrayList<WorkTerm> workTermList;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set right after super.onCreate, so the static accessors work for everything that runs
		// later.
		instance = this;
		initImageLoader();
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	/** 初始化图片加载，缓存在 Constant.SD_IMAGE_CACHE */
	private void initImageLoader() {
		// Both caches are on by default for every display call that gives no options of its own.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// UnlimitedDiskCache puts no size cap on the folder, so cached files under
		// Constant.SD_IMAGE_CACHE build up.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(Constant.SD_IMAGE_CACHE)))
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/** 加载网络图片到ImageView */
	public void iamgeViewLoader(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	public void iamgeViewLoader(ImageView imageView, String url, SimpleImageLoadingListener listener) {
		// The listener receives the loader's start, failure and completion callbacks for this one
		// image.
		ImageLoader.getInstance().displayImage(url, imageView, listener);
	}

	/** 关闭所有打开的activity */
	public void exit() {
		ExitApplication.getInstance().exit();
	}
}
