/*
 * Deletes app data directory by directory, and measures and formats folder sizes. The clean
 * methods that take a folder pass it to deleteContents, which deletes only the direct children.
 * Subfolders that still hold files stay, because File.delete fails on a non-empty directory.
 * deleteRecursively walks a whole tree depth-first instead, and getFormattedSize feeds
 * getFolderSize into formatFileSize.
 */
package com.h4399.gamebox.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.h4399.gamebox.R;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

	/**
	 * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
	 * 
	 * @param context
	 */
	public static void cleanCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	/**
	 * 清除本应用所有数据库(/data/data/com.xxx.xxx/databases)
	 * 
	 * @param context
	 */
	public static void cleanDatabases(Context context) {
		StringBuilder sb = new StringBuilder(128);
		// Nothing is inserted between the inner_storage_path_header string and the package name,
		// so that resource must supply the leading part of the path, separator included.
		sb.append(context.getString(R.string.inner_storage_path_header))
				.append(context.getPackageName()).append("/databases");
		deleteContents(new File(sb.toString()));
	}

	/**
	 * * 清除本应用SharedPreference(/data/data/com.xxx.xxx/shared_prefs)
	 * 
	 * @param context
	 */
	public static void cleanSharedPrefs(Context context) {
		StringBuilder sb = new StringBuilder(128);
		sb.append(context.getString(R.string.inner_storage_path_header))
				.append(context.getPackageName()).append("/shared_prefs");
		deleteContents(new File(sb.toString()));
	}

	/**
	 * 按名字清除本应用数据库
	 * 
	 * @param context
	 * @param dbName
	 */
	public static void cleanDatabase(Context context, String dbName) {
		// Context.deleteDatabase removes the database file together with its journal files.
		context.deleteDatabase(dbName);
	}

	/**
	 * 清除/data/data/com.xxx.xxx/files下的内容
	 * 
	 * @param context
	 */
	public static void cleanFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	/**
	 * 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
	 * 
	 * @param context
	 */
	public static void cleanExternalCache(Context context) {
		// External cache is cleaned only when storage is mounted. getExternalCacheDir can still
		// return null, which deleteContents ignores.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	/**
	 * 清理指定路径的缓存
	 * 
	 * @param path
	 */
	public static void cleanDirectory(String path) {
		deleteContents(new File(path));
	}

	/**
	 * 清除本应用所有的数据
	 * 
	 * @param context
	 */
	public static void cleanAll(Context context, String... filepath) {
		cleanCache(context);
		cleanExternalCache(context);
		cleanDatabases(context);
		cleanSharedPrefs(context);
		cleanFiles(context);
		// A null varargs array is skipped; each extra path gets the same shallow clean.
		if (filepath != null) {
			for (String filePath : filepath) {
				cleanDirectory(filePath);
			}
		}
	}

	/**
	 * 删除文件夹下的直接子文件（不递归）
	 * 
	 * @param directory
	 */
	private static void deleteContents(File directory) {
		// A null, missing or non-directory path is ignored.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File file : directory.listFiles()) {
				file.delete();
			}
		}
	}

	/**
	 * Recursive sum of file lengths in bytes. Any exception, such as a listing that comes back
	 * null, is caught, and the sum counted so far is returned.
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static void deleteRecursively(String filePath, boolean deleteRootPath) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		try {
			File file = new File(filePath);
			// Children are deleted before their parent, so the parent can be empty when its own
			// delete runs.
			if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i].getAbsolutePath(), true);
				}
			}
			if (deleteRootPath) {
				// With deleteRootPath false, the top folder itself is kept. A folder is removed
				// only if it is empty by this point, so one child that cannot be deleted keeps its
				// whole chain of parents.
				if (!file.isDirectory()) {
					file.delete();
				} else if (file.listFiles().length == 0) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 数字格式化
	 * 
	 * @param size
	 *            文件大小
	 * @return 文件大小单位换算结果
	 */
	public static String formatFileSize(double size) {
		String resultSize;
		double kiloByte = size / 1024;
		double megaByte = kiloByte / 1024;
		double gigaByte = megaByte / 1024;
		double teraBytes = gigaByte / 1024;
		// Each unit is the one below it divided by 1024, and the first unit that is below 1 picks
		// the branch. Example: 1536 bytes gives kiloByte 1.5 with megaByte under 1, so 1.50KB. 500
		// bytes gives 500.0Byte, because a double is concatenated.
		if (kiloByte < 1) {
			resultSize = size + "Byte";
		} else if (megaByte < 1) {
			// Going through Double.toString keeps the decimal as printed before HALF_UP rounding
			// to two places.
			resultSize = new BigDecimal(Double.toString(kiloByte))
					.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "KB";
		} else if (gigaByte < 1) {
			resultSize = new BigDecimal(Double.toString(megaByte))
					.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "MB";
		} else if (teraBytes < 1) {
			resultSize = new BigDecimal(Double.toString(gigaByte))
					.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "GB";
		} else {
			resultSize = new BigDecimal(teraBytes)
					.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "TB";
		}

		return resultSize;
	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param fileDir
	 *            对应的文件夹
	 * @return 文件大小单位换算的结果
	 * @throws Exception
	 *             异常
	 */
	public static String getFormattedSize(File fileDir) throws Exception {
		long fileS = getFolderSize(fileDir);
		return formatFileSize(fileS);
	}
}
