/*
 * Static helpers for file work, device identity, formatting and server selection. Several methods
 * share state: writeSavedInt and readSavedInt use one temp file on external storage, and other
 * methods keep device identifiers and the server address in PreferenceStore and
 * AppConfig.serverUrl. Device identity comes in two forms. getDeviceIdentifier caches the full
 * telephony or Android ID, while getCachedDeviceId caches a four-character prefix or a fallback
 * letter. Many methods catch their own exceptions and return a default value such as 0, -1, null,
 * an empty string or false.
 */
package com.privetia.senior.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

/**
 * 
 * 常用工具类
 *
 */
public class CommonUtils {
	/**
	 * Key bytes that decrypt passes to CryptoUtils.decrypt.
	 */
	public static final byte[] key = "000000000000000000000000".getBytes();
	
	/**
	 * 保存整数到临时文件
	 * @param value
	 */
	public static void writeSavedInt(int value) {
		BufferedWriter bufw = null;
		OutputStreamWriter osw = null;
		FileOutputStream fos = null;
		// Same fixed path as readSavedInt. The parent folder is created first because
		// FileOutputStream does not create missing directories.
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qqtemp/temp.txt";
		CommonUtils.ensureParentDir(filePath);
		try {
			fos = new FileOutputStream(filePath);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			return;
		}
		try {
			osw = new OutputStreamWriter(fos, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} 
		bufw = new BufferedWriter(osw);
		try {
			// Stored as decimal text, so 42 becomes the two characters 4 and 2, which readSavedInt
			// parses back.
			bufw.write(value+"");
			bufw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Closing the buffered writer also closes the wrapped writer and the file stream.
			bufw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 读取临时文件中保存的整数
	 * @return
	 */
	public static int readSavedInt(){
		InputStreamReader isr = null;
        FileInputStream fis = null;
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qqtemp/temp.txt";
        File file = new File(filePath);
        try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			// A missing file reads as 0, the same value an unparsable file gives.
			return 0;
		}
        try {
			isr = new InputStreamReader(fis, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        BufferedReader br = new BufferedReader(isr);
        int value = 0;
		try {
			// Only the first line is read and trimmed. An empty file or a non-numeric first line
			// ends in the catch and leaves value at 0.
			value = Integer.valueOf(br.readLine().trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
        try {
			br.close();
			isr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 将进度转为百分比字符串，最大为99%
	 * @param cur
	 * @param total
	 * @return
	 */
	public static String formatPercent(long cur, long total) {
		// Float division: 512 of 1024 gives 0.5, which prints as 50%; the int cast truncates, so
		// 999 of 1000 gives 99%. With total 0, a positive cur gives Infinity, which the cast turns
		// into Integer.MAX_VALUE, and cur 0 gives NaN, which the cast turns into 0.
		float per = (float)cur/total;
		int perValue = (int)(per * 100);
		// A finished transfer shows 99%, e.g. 1024 of 1024 gives 100 and then 99; values above 100
		// pass through unchanged.
		if (perValue == 100) {
			perValue--;
		}
		return perValue + "%";
	}
	
	/**
	 * 保存图片
	 * @param context
	 * @param resid
	 * @return
	 */
	public static String saveDrawableToFile(Context context, int resid) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resid);
		FileOutputStream out = null;
		// The file name is the resource id, so saving the same id again overwrites the file.
		// AppConfig.baseDir must already exist, because nothing here creates it.
		String imagePath = AppConfig.baseDir + "/" + resid
				+ ".png";
		try {
			out = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing directory, returns null instead of a path.
			imagePath = null;
		}

		return imagePath;
	}

	/**
	 * 解密
	 * 
	 * @param src
	 * @return
	 */
	public static String decrypt(String src) {
		// Two hex characters make one byte, so a 32-character string gives 16 bytes. The decrypted
		// bytes are decoded with the platform default charset.
		byte[] ency = HexUtils.hexToBytes(src.getBytes(), src.length() / 2);
		byte[] decy = CryptoUtils.decrypt(key, ency);
		return new String(decy);
	}

	//获取设备唯一标示
	public static String getDeviceIdentifier(Context context) {
		String udid = "";
		// A stored ID is used when present. Only an empty value makes readDeviceId query the
		// device, and readDeviceId saves what it finds so later calls skip the query.
		String dev = PreferenceStore.getUdid(context);
		if (TextUtils.isEmpty(dev)) {
			udid = readDeviceId(context);
		} else {
			udid = dev;
		}
		return udid;
	}

	//获取设备ID
	private static String readDeviceId(Context context) {
		String deviceId;
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = mTelephonyMgr.getDeviceId();
		// Falls back to the Android ID when telephony reports none. If both are empty, nothing is
		// stored and the empty value is returned, so the next call queries again.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		if (!TextUtils.isEmpty(deviceId)) {
			PreferenceStore.setUdid(context, deviceId);
		} 
		return deviceId;
	}
	
	/**
	 * 判断path的父级目录是否存在，如果不存在，就新建一个
	 * @param path
	 */
	public static void createParentDirs(String path) {
		File file = new File(path);
		// Only a path that does not exist yet is cut at its last slash, and that folder is created
		// along with any missing ancestors; e.g. /a/b/c.txt creates /a/b. The path must contain a
		// slash.
		if (!file.exists()) {
			String pathDir = path.substring(0, path.lastIndexOf("/"));
			File dir = new File(pathDir);
			dir.mkdirs();
		}
	}
	/**
	 * 判断文件path的父级目录(不包括本级)是否存在，如果不存在，就新建
	 * @param path
	 */
	public static void ensureParentDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			String pathDir = path.substring(0, path.lastIndexOf("/"));
			File dir = new File(pathDir);
			// Same cut as createParentDirs, but mkdirs runs only when the folder is also missing.
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}


	public static int getVersionCode(Context context) {
		// -1 marks a failed lookup.
		int code = -1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return code;
	}


	/**
	 * 每个字符的编码减一
	 * @param src
	 * @return
	 */
	public static String unshiftChars(String src) {
		StringBuffer sb = new StringBuffer();
		char[] chars = src.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Each char code drops by one, e.g. b becomes a; a char with code 0 wraps around to
			// 0xFFFF through the cast.
			char result = (char) (chars[i] - 1);
			sb.append(result + "");
		}
		return sb.toString();
	}

	public static String getDeviceModel() {
		String model = Build.MODEL;
		try {
			// URL-encoded as UTF-8, so a space becomes +; on failure the raw model is returned.
			model = URLEncoder.encode(model, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
	
	/**
	 * 删除文件或者递归删除文件夹里的文件
	 */
	public static void deleteRecursive(String path) {
		File file = new File(path);
		// A file is deleted directly. A folder is emptied depth-first before it deletes itself,
		// since a non-empty folder cannot be deleted. A path that does not exist matches neither
		// branch, so nothing happens.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File files[] = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i].getAbsolutePath());
				}
				file.delete();
			}
		}
		
	}
	
	
	public static boolean copyFile(String src, String dest) {
		createParentDirs(dest);
		// try-with-resources closes both streams on every path. Any exception, including a missing
		// source, turns into false and may leave a partial dest file.
		try (InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(dest)) {

			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop; data moves in chunks of up to
			// 1024 bytes.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			return true;
		} catch (Exception e) {
		}

		return false;
	}
	
	// 将文件夹内所有文件copy
	public static boolean copyDirectory(String oldPath, String newPath) {
		File dir = new File(oldPath);
		if (!dir.exists())
			return false;

		// oldPath is expected to be a folder; its direct entries are walked one level at a time,
		// and the method recurses for subfolders.
		File[] files = dir.listFiles();
		File tFile = new File(newPath);
		if (!tFile.exists())
			tFile.mkdirs();

		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// The child target gets a trailing separator, so newPath is expected to end with
				// one. The first failed file copy, here or in a subfolder, stops the loop with false.
				if (!copyDirectory(
						files[i].getPath() + File.separator,
						newPath + files[i].getName() + File.separator))
					return false;
			} else {
				if (!copyFile(files[i].getPath(), newPath + File.separator
						+ files[i].getName()))
					return false;
			}
		}

		return true;
	}
	
	/*app是否已安装*/
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// getApplicationInfo throws NameNotFoundException for an unknown package, which is how
			// the not-installed case arrives here.
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName,
							0);
			if (info != null) {
				installed = true;
			} else {
				installed = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	// 获取SDK版本
	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 格式化剩余磁盘空间，剩余1G或者1G以内，以M为单位，否则以G为单位
	 * 
	 * @return
	 */
	public static String formatAvailableSpace(String filePath) {
		String result = "";
		StatFs stat;
		try {
			stat = new StatFs(filePath);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Available bytes are divided by 1024 twice into whole megabytes, dropping the
			// remainder. Above 1024 MB the value is shown in gigabytes with one decimal, e.g. 2560
			// MB gives 2.5 G. At 1024 MB or less it stays in M, e.g. 800 MB gives 800 M.
			long availableSpace = availableBlocks * blockSize;
			
			availableSpace/=1024;
			availableSpace/=1024;
	        if(availableSpace >1024)
	            return "[ 剩余" + new DecimalFormat("#.0").format(availableSpace/1024.0f) + " G ]";
	        else
	            return "[ 剩余" + availableSpace+ " M ]";			
		} catch (Exception e) {
			
		}
		// Reached only when StatFs or the arithmetic throws, in which case the empty string is
		// returned.
		return result;
	}

	/**
	 * 统计制定文件夹中的文件数量
	 * 
	 * @param dirPath
	 */
	public static int countFiles(String dirPath) {
		int count = 0;
		try {
			File dir = new File(dirPath);
			if (dir.exists() && dir.isDirectory()
					&& dir.listFiles() != null) {
				// Counts direct entries only, folders included, and not the contents of
				// subfolders; a missing path or a non-folder gives 0.
				count = dir.listFiles().length;
			}
		} catch (Exception e) {
		}
		return count;
	}

    /**
	 *  获取sdcard的总容量，单位兆
	 * @return
	 */
	public static long getTotalStorageMb(){
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
	    long blockSize = stat.getBlockSize();
	    long totalBlocks = stat.getBlockCount();
        // Total size of the external storage volume in whole megabytes, truncated by the two
        // integer divisions.
        long totalStorage =  totalBlocks * blockSize;
        totalStorage /= 1024;
        totalStorage /= 1024; 
		
        return totalStorage; 
	}
	

	/**
	 * 
	 * 计算MD5，返回十六进制字符串
	 * 
	 * @param input
	 * @return
	 */
	public static String md5(String input) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		// getBytes uses the platform default charset, so non-ASCII input can hash differently
		// across devices.
		md5.update(input.getBytes());
		byte[] digest = md5.digest();
		StringBuffer hexString = new StringBuffer("");
		for (int i = 0; i < digest.length; i++) {
			// Java bytes are signed, so negatives get 256 added; e.g. -1 becomes 255 and prints as
			// ff. Values below 16 get a leading 0, so every byte gives two digits and the digest
			// gives 32 characters.
			int bt = digest[i];
			if (bt < 0) {
				bt += 256;
			}
			if (bt < 16)
				hexString.append("0");
			hexString.append(Integer.toHexString(bt));
		}
		return hexString.toString();
	}



	/**
	 * 获取设备标识，后加下划线
	 * 
	 * @return
	 */
	public static String getDeviceIdWithSuffix(Context context) {
		return CommonUtils.getCachedDeviceId(context) + "_" ;
	}
	
	public static String getCachedDeviceId(Context context) {
		String deviceId;
		String uniqueStr = PreferenceStore.getUniqueStr(context);
		// Unlike getDeviceIdentifier, only null triggers generation; a stored empty string is
		// returned as it is.
		if (uniqueStr == null) {
			
			deviceId = CommonUtils.generateDeviceId(context);
		} else {
			deviceId = uniqueStr;
		}
		return deviceId;
	}
	
	//生成设备唯一标识
	private static String generateDeviceId(Context context) {
		String deviceId = "";
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = mTelephonyMgr.getDeviceId();
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} 
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "u";
		} else {
			// The ID is cut to its first four characters only when it is longer than four. An ID
			// of four or fewer characters, or none at all, becomes the single letter u.
			if (deviceId.length() > 4) {
				deviceId = deviceId.substring(0, 4);
			} else {
				deviceId = "u";
			}
		}

		// The result is saved every time, so later getCachedDeviceId calls return it without
		// querying the device.
		PreferenceStore.setUniqueStr(context, deviceId);
		return deviceId;
	}
	
	
	/**
	 * 切换服务器地址
	 * @param context
	 */
	public static void switchServerUrl(Context context) {
		// Moves AppConfig.serverUrl one step through a fixed cycle of five addresses. The last
		// address, or any value not in the cycle, wraps back to the first, which is also the
		// AppConfig default. The new value is then saved to PreferenceStore.
		if (AppConfig.serverUrl.equals("http://203.0.113.1:8080")) {
			AppConfig.serverUrl = "http://203.0.113.2:8080";
		} else if (AppConfig.serverUrl.equals("http://203.0.113.2:8080")) {
			AppConfig.serverUrl = "http://backup.example:8080";
		} else if (AppConfig.serverUrl.equals("http://backup.example:8080")){
			AppConfig.serverUrl = "http://203.0.113.3:8080";
		} else if (AppConfig.serverUrl.equals("http://203.0.113.3:8080")){
            AppConfig.serverUrl = "http://203.0.113.4:8080";
        } else {
			AppConfig.serverUrl = "http://203.0.113.1:8080";
		}
		PreferenceStore.setUrlIp(context, AppConfig.serverUrl);
	}
	
}
