/*
 * Holds process-wide static settings: storage directory paths, a server address, file extensions,
 * numeric limits and a set of string constants used as event names and keys. Only rootDir is
 * final; it is computed once when the class loads, from the external storage directory. The other
 * directory fields are not assigned in this class and start out null. serverUrl can change at
 * runtime, because CommonUtils.switchServerUrl rewrites it in place, so every reader sees the
 * latest value.
 */
package com.privetia.senior.common;

import android.os.Environment;

/**
 * 常用路径
 *
 */
public class AppConfig {
	/**
	 * Read by CommonUtils.saveDrawableToFile to build its output path, so it must be set before
	 * that method runs.
	 */
	public static String baseDir;
	public static String downloadDir;
	public static String dataDir;
	/**
	 * The folder segment repeats the literal held in dirName, but nothing links the two fields.
	 */
	public static final String rootDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/appdata_gzyw"; // sd卡上的应用目录
	public static String audioDir;
	/**
	 * Starting point of the rotation in CommonUtils.switchServerUrl; a value outside that rotation
	 * sends the next switch back to this address.
	 */
	public static String serverUrl = "http://203.0.113.1:8080";
	public static String dirName = "/appdata_gzyw"; // 根目录名
	public static String txtExt = ".txt"; // 文本后缀
	public static String mp3Ext = ".mp3"; // mp3后缀
	public static String placeholder = "";
	public static int maxItems = 10;
	public static int guestDownloadLimit = 3;
	public static int userDownloadLimit = 6;
	public static String firstOpenKey = "firstopenstart02";
	public static String clickItemPlayerEvent = "click.item.player";
	public static String clickPauseEvent = "click.pause";
	public static String clickPlayerEvent = "click.player";
	public static String mediaCurKey = "media.cur";
	public static String changeSourceEvent = "btn.change.source";
	public static String startServiceEvent = "complete.start.service";
	public static String mediaPlayEvent = "complete.mediaplay";
	public static String sharePointsEvent = "click.share.points";
	public static String dataSourceKey = "dataSource";
	public static String mediaCurPositionKey = "mediaCurPosition";
	public static String clickPlayTimeKey = "clickPlayTime";
	public static String termIndexKey = "termIndex";
	public static String gridIndexKey = "gridIndex";
	public static String unitIndexKey = "unitIndex";
	public static String unitNameKey = "unitName";
	public static String termNameKey = "termName";
	public static String explainRawIdKey = "explain_raw_id";
	public static String havePracticeKey = "havePractice";
	public static String unitListPosKey = "unitlistpos";
}
