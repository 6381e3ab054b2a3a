/*
 * Worker-thread download of a new app package. The file name is the part of the URL after its last
 * slash, saved under AppConfig.downloadDir. Progress goes to the checker as message 1 with no
 * separate length message. Success sends 2 with the File; any exception, including a missing URL,
 * sends 3.
 */
package com.privetia.senior.d;

import com.privetia.senior.c.HttpHelper;
import com.privetia.senior.common.AppConfig;

import java.io.File;

class UpdateDownloadTask implements Runnable {
	final UpdateChecker checker;

	UpdateDownloadTask(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		String url = checker.info.getDownloadUrl();
		try {
			// For a URL that ends in /pkg.apk, the file is downloadDir/pkg.apk.
			File file = new File(AppConfig.downloadDir, url.substring(url.lastIndexOf('/') + 1));
			// maxWhat 0 skips the length message, and progress counting starts from 0.
			HttpHelper.download(url, file.getPath(), checker, 0, 1, 0);
			checker.obtainMessage(2, file).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			checker.sendEmptyMessage(3);
		}
	}

}
