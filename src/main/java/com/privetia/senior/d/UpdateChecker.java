/*
 * Handler that runs the update flow. check tells the listener the check has started and runs
 * UpdateCheckTask. Message 0 stores the result in info, which UpdateDownloadTask later reads for
 * the URL. If that version number is higher than the installed one, UpdateDialog is shown, and
 * confirming it calls download. download shows a progress dialog and starts UpdateDownloadTask,
 * which reports progress as 1, the finished File as 2 and failure as 3. downloadDialog is only
 * created in download, so messages 1 to 3 rely on it having been called first.
 */
package com.privetia.senior.d;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.CommonUtils;
import com.privetia.senior.common.DownloadDialog;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.listener.CheckListener;

import java.io.File;

/**
 * 检查更新：App012 返回的版本号大于本机版本时提示更新，确认后下载安装包到 AppConfig.downloadDir 并打开
 */
public class UpdateChecker extends Handler {
	final BaseActivity activity;
	private final CheckListener listener;
	UpdateInfo info;
	private DownloadDialog downloadDialog;

	public UpdateChecker(BaseActivity activity, CheckListener listener) {
		// super() binds the handler to the Looper of the thread that constructs it, so the checker
		// has to be built on a thread with a Looper, normally the main thread.
		super();
		this.activity = activity;
		this.listener = listener;
	}

	public void check() {
		listener.onCheckStart();
		new Thread(new UpdateCheckTask(this)).start();
	}

	void download() {
		downloadDialog = new DownloadDialog(activity, PreferenceStore.isNightMode(activity));
		downloadDialog.setTip("正在下载新版本...");
		downloadDialog.show();
		new Thread(new UpdateDownloadTask(this)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/* 检查结果 */
		case 0:
			listener.onCheckFinish();
			info = (UpdateInfo) msg.obj;
			// A null result, from a failed request, is reported as a timeout.
			if (info == null) {
				activity.showToast("连接超时");
			} else if (info.getNumber() > CommonUtils.getVersionCode(activity)) {
				new UpdateDialog(this).showCommonDialog("", info.getDescription(), "立即更新", "以后再说", false);
			} else {
				activity.showToast("已是最新版本");
			}
			break;
		/* 下载进度：arg1 总大小，obj 已下载 */
		case 1:
			// The maximum is set on every progress message because this download sends no separate
			// length message; when the length is unknown, arg1 is -1.
			downloadDialog.setMax(msg.arg1);
			// obj is the running total as a Long, narrowed to int for the dialog.
			downloadDialog.updateProgress(((Long) msg.obj).intValue());
			break;
		/* 下载完成，打开安装包 */
		case 2:
			downloadDialog.cancel();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
			// NEW_TASK is added so the installer starts in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			break;
		case 3:
			downloadDialog.cancel();
			activity.showToast("下载失败");
			break;
		}
	}
}
