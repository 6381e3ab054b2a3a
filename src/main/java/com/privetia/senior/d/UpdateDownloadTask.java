package com.privetia.senior.d;

import com.privetia.senior.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UpdateDownloadTask implements Runnable {
	final UpdateChecker checker;

	UpdateDownloadTask(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		String url = checker.info.getDownloadUrl();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int total = conn.getContentLength();
			File file = new File(AppConfig.downloadDir, url.substring(url.lastIndexOf('/') + 1));
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len, done = 0;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				done += len;
				checker.obtainMessage(1, done, total).sendToTarget();
			}
			in.close();
			out.close();
			conn.disconnect();
			checker.obtainMessage(2, file).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			checker.sendEmptyMessage(3);
		}
	}

}
