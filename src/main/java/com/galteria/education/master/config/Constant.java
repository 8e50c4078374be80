package com.galteria.education.master.config;

import android.os.Environment;

import java.io.File;

/**
 * Touching any constant here runs the static block below, which creates folders on external
 * storage.
 */
public class Constant {
	public static final String SERVER_URL = "http://203.0.113.10/emm/";

	/** the SD CARD path for cache **/
	public static final String SD_CACHE = Environment
			.getExternalStorageDirectory() + File.separator + "congda"
			+ File.separator + "parent";
	/** the SD CARD path for downloader cache **/
	public static final String SD_DOWNLOAD_CACHE = SD_CACHE + File.separator
			+ "download";
	/** the SD CARD path for database cache **/
	public static final String SD_CACHE_DB = SD_CACHE + File.separator + "db";
	/** the SD CARD path for images cache **/
	public static final String SD_IMAGE_CACHE = SD_CACHE + File.separator
			+ "img";

	public static final String SDCARD_EDU = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "education" + File.separator;

	static {
		// The folders are created on first class load. mkdirs also creates the missing parents of
		// SD_CACHE.
		File imgCache = new File(SD_IMAGE_CACHE);
		if (!imgCache.exists())
			imgCache.mkdirs();

		// The result of mkdirs is not checked, so a failure here goes unnoticed.
		File dbCache = new File(SD_CACHE_DB);
		if (!dbCache.exists()) {
			dbCache.mkdirs();
		}
	}
}
