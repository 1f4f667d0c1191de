// Stand-in for the kayak library's FileUtil (an outside library that no registry serves).
package com.kayak.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.os.Environment;

/**
 * 目录在外部存储的 beautiful 下；取目录时不用 Context（调用时它可能尚未就绪）
 */
public class FileUtil {

	private static String dir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "beautiful/" + name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getCacheDownloadDir(Context context) {
		return dir("cache");
	}

	public static String getImageDownloadDir(Context context) {
		return dir("image");
	}

	public static String getFileDownloadDir(Context context) {
		return dir("download");
	}

	/** 读取assets下的文件，读不到时返回null */
	public static String readAssetsByName(Context context, String name, String charset) {
		try (InputStream in = context.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString(charset);
		} catch (IOException e) {
			return null;
		}
	}
}
