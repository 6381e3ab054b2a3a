/*
 * Keeps the app's persisted settings and user data in one private SharedPreferences file, with a
 * static getter and setter per key. Every accessor first calls ensurePrefs, which caches the
 * SharedPreferences in a static field on first use, so any Context works and later ones are
 * ignored. Setters write with commit, which blocks the calling thread until the value is on disk.
 * Getters fall back to a per-key default when nothing is stored. Most key names are public fields.
 */
package com.privetia.senior.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	/**
	 * The file name; changing it switches to a different, empty preferences file, so every getter
	 * would return its default.
	 */
	private static String prefFileKey = "pref";
	private static String udidKey = "udid";
	private static String usernameKey = "username";
	private static String passwordKey = "password";
	private static String pointsKey = "points";
	public static String rootPathKey = "root_path";
	public static String bookVersionKey = "book_version";
	public static String wordBookDownloadCountKey = "downloadcount_word_book";
	public static String sjbBookDownloadCountKey = "downloadcount_book_sjb";
	/**
	 * Key strings are what is stored on disk, so renaming one such as this makes earlier saved
	 * values unreachable and the getter falls back to its default.
	 */
	public static String urlIpKey = "url_ip_use06";
	public static String nightDayKey = "night_day";
	public static String idiomHistoryKey = "idiom_history";//成语搜索历史记录
	public static String startAppKey = "start_app04";

	public static String firstOpenPlayKey = "firstopenplay_book";
	public static String textSizeKey = "textsize"; //内容字体大小
	public static String playStyleKey = "playStyle"; //播放样式
	public static String moveNewKey = "move_new";
	public static String practiceOperateKey = "practice_operate";
	public static String showExplainKey = "showExplain"; //展开所有解释

	//用户积分消费相关
	public static String pointsSpendFailedKey = "pointsSpendFailed"; //积分消费失败时的积分数量

	public static String uniqueStrKey = "unique_str";
	
	public static String useDemoKey = "usedemo";
	
	//下单失败时保存的信息
	public static String failedChannelKey = "failedChannel";
    public static String failedOrderNumberKey = "failedOrderNumber";
    public static String failedMoneyKey = "failedMoney";
    
    public static String versionChangeKey = "versionChange";
	public static String pushAlianKey = "pushAlian";
	public static String showVersionNewKey = "showVersionNewIv";
	public static String ketangbangKey = "ketangbang";

	public static String adIdKey = "adId";
	public static String adUrlKey = "ad_url";//ad url
	public static String adImageKey = "ad_image";//ad image url
	public static String adVersionKey = "ad_version";
	public static String adFlagKey = "ad_flag";

	/**
	 * Public and mutable; it stays null until the first ensurePrefs call, so reading it directly
	 * before any accessor runs gives null.
	 */
	public static SharedPreferences prefs;

	public static void ensurePrefs(Context context) {
		// Only the first caller's context is used; getSharedPreferences runs on it once and the
		// result is reused from then on.
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefFileKey,
					Context.MODE_PRIVATE);
		}
	}

	public static void setBookVersion(Context context, int bookVersion) {
		ensurePrefs(context);
		// commit writes synchronously; its returned success flag is not checked.
		prefs.edit().putInt(bookVersionKey, bookVersion).commit();
	}

	public static void setListScrollIndex(Context context, int position, int index) {
		ensurePrefs(context);
		// One key per position: position 3 is stored under "listScollIndex3", so each list keeps
		// its own index.
		prefs.edit().putInt("listScollIndex" + position, index).commit();
	}

	public static int getListScrollIndex(Context context, int position) {
		ensurePrefs(context);
		// A position with nothing saved reads 0.
		return prefs.getInt("listScollIndex" + position, 0);
	}

	public static void setRootPath(Context context, String path) {
		ensurePrefs(context);
		prefs.edit().putString(rootPathKey, path).commit();
	}

	public static String getRootPath(Context context) {
		ensurePrefs(context);
		// Null when no root path has been saved, so callers must handle null.
		return prefs.getString(rootPathKey, null);
	}

	public static void setWordBookDownloadCount(Context context, int count) {
		ensurePrefs(context);
		// Stores the count as given; nothing here increments it, and getWordBookDownloadCount
		// reads 0 when unset.
		prefs.edit().putInt(wordBookDownloadCountKey, count).commit();
	}

	public static void setSjbDownloadCount(Context context, int count) {
		ensurePrefs(context);
		prefs.edit().putInt(sjbBookDownloadCountKey, count).commit();
	}

	public static void setUrlIp(Context context, String ip) {
		ensurePrefs(context);
		// The string stored here is what getUrlIp returns from then on.
		prefs.edit().putString(urlIpKey, ip).commit();
	}

	public static void setNightMode(Context context, boolean enable) {
		ensurePrefs(context);
		prefs.edit().putBoolean(nightDayKey, enable).commit();
	}

    public static void setIdiomHistory(Context context, String name) {
        ensurePrefs(context);
        prefs.edit().putString(idiomHistoryKey, name).commit();
    }

    public static void setStartApp(Context context, boolean startApp) {
		ensurePrefs(context);
		prefs.edit().putBoolean(startAppKey, startApp).commit();
	}

	public static void setFirstOpenPlay(Context context, boolean firstOpenPlay) {
		ensurePrefs(context);
		prefs.edit().putBoolean(firstOpenPlayKey, firstOpenPlay).commit();
	}

	public static void setTextSize(Context context, int textSize) {
		ensurePrefs(context);
		prefs.edit().putInt(textSizeKey, textSize).commit();
	}

	public static void setPlayStyle(Context context, int playStyle) {
		ensurePrefs(context);
		prefs.edit().putInt(playStyleKey, playStyle).commit();
	}

	public static void setMoveNew(Context context, boolean moveNew) {
		ensurePrefs(context);
		prefs.edit().putBoolean(moveNewKey, moveNew).commit();
	}

    public static void setPracticeOperate(Context context, boolean turnLeft) {
        ensurePrefs(context);
        prefs.edit().putBoolean(practiceOperateKey, turnLeft).commit();
    }

    public static void setUniqueStr(Context context, String uniqueStr) {
        ensurePrefs(context);
        prefs.edit().putString(uniqueStrKey, uniqueStr).commit();
    }

    public static void setUdid(Context context, String udid) {
        ensurePrefs(context);
        prefs.edit().putString(udidKey, udid).commit();
    }

    public static void setUsername(Context context, String username) {
        ensurePrefs(context);
        prefs.edit().putString(usernameKey, username).commit();
    }

    /**
     * Overwrites the stored total; nothing here adds to or subtracts from it.
     */
    public static void setPoints(Context context, int points) {
        ensurePrefs(context);
        prefs.edit().putInt(pointsKey, points).commit();
    }
    
    public static void setKetangbang(Context context, boolean showTip) {
        ensurePrefs(context);
        prefs.edit().putBoolean(ketangbangKey, showTip).commit();
    }
	
    public static void setPassword(Context context, String password) {
        ensurePrefs(context);
        prefs.edit().putString(passwordKey, password).commit();
    }
	
	public static void setUseDemo(Context context, boolean useDemo) {
        ensurePrefs(context);
        prefs.edit().putBoolean(useDemoKey, useDemo).commit();
    }
    
    /**
     * Stores the amount as given; getPointsSpendFailed reads 0 when unset, and no method here
     * removes the key.
     */
    public static void setPointsSpendFailed(Context context, int points) {
        ensurePrefs(context);
        prefs.edit().putInt(pointsSpendFailedKey, points).commit();
    }
    
    /**
     * Channel, order number and money are each saved by their own setter with its own commit.
     */
    public static void setFailedChannel(Context context, String failedChannel) {
        ensurePrefs(context);
        prefs.edit().putString(failedChannelKey, failedChannel).commit();
    }
    
    public static void setFailedOrderNumber(Context context, String failedOrderNumber) {
        ensurePrefs(context);
        prefs.edit().putString(failedOrderNumberKey, failedOrderNumber).commit();
    }
    
    public static void setFailedMoney(Context context, int failedMoney) {
        ensurePrefs(context);
        prefs.edit().putInt(failedMoneyKey, failedMoney).commit();
    }
    
    public static void setVersionChange(Context context, boolean versionChange) {
        ensurePrefs(context);
        prefs.edit().putBoolean(versionChangeKey, versionChange).commit();
    }

	public static void setPushAlian(Context context, boolean doAdd) {
		ensurePrefs(context);
		prefs.edit().putBoolean(pushAlianKey, doAdd).commit();
	}
    
    public static void setShowVersionNew(Context context, boolean showVersionNew) {
        ensurePrefs(context);
        prefs.edit().putBoolean(showVersionNewKey, showVersionNew).commit();
    }

	public static boolean isNightMode(Context context) {
		ensurePrefs(context);
		// Night mode reads off until setNightMode(true) has been saved.
		return prefs.getBoolean(nightDayKey, false);
	}

    public static String getIdiomHistory(Context context) {
        ensurePrefs(context);
        // The history is kept as a single string; null when nothing has been saved.
        return prefs.getString(idiomHistoryKey, null);
    }

    public static boolean isStartApp(Context context) {
		ensurePrefs(context);
		// Unlike isNightMode and isPushAlian, this flag and isFirstOpenPlay, isMoveNew,
		// isPracticeOperate, isShowExplain, isKetangbang, isUseDemo, isVersionChange and
		// isShowVersionNew read true until false is explicitly saved.
		return prefs.getBoolean(startAppKey, true);
	}

	public static boolean isFirstOpenPlay(Context context) {
		ensurePrefs(context);
		return prefs.getBoolean(firstOpenPlayKey, true);
	}

	public static int getBookVersion(Context context) {
		ensurePrefs(context);
		return prefs.getInt(bookVersionKey, 0);
	}

	public static int getWordBookDownloadCount(Context context) {
		ensurePrefs(context);
		return prefs.getInt(wordBookDownloadCountKey, 0);
	}

	public static int getSjbDownloadCount(Context context) {
		ensurePrefs(context);
		return prefs.getInt(sjbBookDownloadCountKey, 0);
	}

	public static String getUrlIp(Context context) {
		ensurePrefs(context);
		// With no saved value, a fixed built-in URL is returned rather than null.
		return prefs.getString(urlIpKey, "http://203.0.113.10:8080");
	}

	public static int getTextSize(Context context) {
		ensurePrefs(context);
		// The stored value is a size index, not a point size: 0, 1, 2 and 3 map to 15, 17, 19 and
		// 21. Any other stored number yields 17, and so does an unset key, whose default index is
		// 1.
		int textSize = prefs.getInt(textSizeKey, 1);
		int textSizeReal = 17;
		if(textSize == 0) {
			textSizeReal = 15;
		} else if(textSize == 1) {
			textSizeReal = 17;
		} else if(textSize == 2) {
			textSizeReal = 19;
		} else if(textSize == 3) {
			textSizeReal = 21;
		}
		return textSizeReal;
	}

	public static int getPlayStyle(Context context) {
		ensurePrefs(context);
		// Reads 0 when no play style has been saved.
		return prefs.getInt(playStyleKey, 0);
	}

	public static boolean isMoveNew(Context context) {
		ensurePrefs(context);
		return prefs.getBoolean(moveNewKey, true);
	}

	public static boolean isPracticeOperate(Context context) {
		ensurePrefs(context);
		return prefs.getBoolean(practiceOperateKey, true);
	}
	
	public static boolean isShowExplain(Context context) {
        ensurePrefs(context);
        return prefs.getBoolean(showExplainKey, true);
    }
	
	public static String getUniqueStr(Context context) {
        ensurePrefs(context);
        // Null until setUniqueStr saves a value; getUdid and getUsername below behave the same way
        // for their keys.
        return prefs.getString(uniqueStrKey, null);
    }
	
    public static String getUdid(Context context) {
        ensurePrefs(context);
        return prefs.getString(udidKey, null);
    }

    public static String getUsername(Context context) {
        ensurePrefs(context);
        return prefs.getString(usernameKey, null);
    }

    public static int getPoints(Context context) {
        ensurePrefs(context);
        // Reads 0 when nothing is saved; setPointsSpendFailed keeps a separate amount under its
        // own key.
        return prefs.getInt(pointsKey, 0);
    }
    
    public static boolean isKetangbang(Context context) {
        ensurePrefs(context);
        return prefs.getBoolean(ketangbangKey, true);
    }
	
	public static boolean isUseDemo(Context context) {
        ensurePrefs(context);
        return prefs.getBoolean(useDemoKey, true);
    }
    
    public static int getPointsSpendFailed(Context context) {
        ensurePrefs(context);
        return prefs.getInt(pointsSpendFailedKey, 0);
    }
    
    public static boolean isVersionChange(Context context) {
        ensurePrefs(context);
        return prefs.getBoolean(versionChangeKey, true);
    }

	public static boolean isPushAlian(Context context) {
		ensurePrefs(context);
		return prefs.getBoolean(pushAlianKey, false);
	}
	
	 public static boolean isShowVersionNew(Context context) {
	        ensurePrefs(context);
	        return prefs.getBoolean(showVersionNewKey, true);
	    }
	
}
