/*
 * Base activity for the app's screens, with helpers for short toasts, one reusable loading dialog,
 * starting activities with optional extras, connectivity checks, a free space check against
 * AppConfig.baseDir, byte size formatting and starting work on a new thread once a Handler has
 * worked through its queue. Subclasses call these helpers directly and pass the context field to
 * helper classes that need a Context.
 */
package com.privetia.senior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.widget.Toast;

import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.LoadingDialog;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 所有界面的基类：提示、进度框、跳转、网络与存储检查
 */
public class BaseActivity extends Activity {
	/**
	 * Set when the object is built and always refers to this same activity.
	 */
	public Context context = this;
	private LoadingDialog loadingDialog;

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(String msg) {
		// The dialog is created on the first call and kept; later calls only replace its message
		// and show it again.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(this);
		}
		loadingDialog.setMessage(msg);
		loadingDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public String getResString(int resId) {
		return getResources().getString(resId);
	}

	public void openActivity(Bundle bundle, Class<?> cls, boolean finishThis) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// finish runs after startActivity, so the new screen is already requested when this one
		// closes.
		if (finishThis) {
			finish();
		}
	}

	public void openActivity(Bundle bundle, Class<?> cls) {
		openActivity(bundle, cls, false);
	}

	public boolean isNetworkAvailable() {
		// getActiveNetworkInfo gives null when there is no active network, so that case counts as
		// unavailable.
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isWifi() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// True when the active network's type is Wi-Fi.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * AppConfig.baseDir 所在存储是否还有 megabytes 兆空间
	 */
	public boolean hasEnoughStorage(int megabytes) {
		File dir = new File(AppConfig.baseDir);
		// StatFs needs a path that exists, so this walks up to the nearest existing ancestor; if
		// none exists, dir ends as null and the NullPointerException from getPath is caught below,
		// giving false.
		while (dir != null && !dir.exists()) {
			dir = dir.getParentFile();
		}
		try {
			// The 1024L factors make the product a long: 3000 megabytes is 3145728000 bytes, which
			// is too big for an int.
			return new StatFs(dir.getPath()).getAvailableBytes() >= megabytes * 1024L * 1024L;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 字节数格式化为兆，如 1572864 为 "1.5M"
	 */
	public String formatSize(int bytes) {
		// Keeps one decimal place: 524288 bytes is 0.5 MB and gives "0.5M".
		return new DecimalFormat("0.0").format(bytes / 1024f / 1024f) + "M";
	}

	/**
	 * 在新线程中运行 task，但要等 handler 处理完已在队列中的消息之后
	 */
	public void startAfterQueue(Handler handler, final Runnable task) {
		// The new thread is only created when the handler reaches this runnable, so the task runs
		// off the handler's thread and only after the messages that were queued before it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				new Thread(task).start();
			}
		});
	}
}
