/*
 * Blocking HTTP helpers that must run off the main thread. request sends form-encoded POST
 * parameters and returns the body as UTF-8 text, or null on any failure. download streams a URL
 * into a file, reports progress to a Handler and returns a running byte total, so several files
 * can share one progress count.
 */
package com.privetia.senior.c;

import android.os.Handler;

import com.privetia.senior.common.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpHelper {

	/**
	 * 以 UTF-8 表单 POST 参数，返回响应正文；连接失败返回 null
	 */
	public static String request(String url, Map params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// Adds a separator before every pair except the first: a map holding a=1 and b="x
				// y" gives a=1&b=x+y, in the map's iteration order.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The 10-second limits apply separately to connecting and to each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				bos.write(buf, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 下载 url 到 path。连上后 maxWhat 不为 0 时先发 maxWhat 消息（obj 为文件长度），每读一段发
	 * progressWhat 消息（arg1 为文件长度，obj 为 done 加上本文件已读的字节数）。返回新的 done；
	 * 连接失败、断开或未读满时抛出 IOException
	 */
	public static long download(String url, String path, Handler handler, int maxWhat, int progressWhat, long done)
			throws IOException {
		// Parent directories are created before the file is opened for writing.
		CommonUtils.createParentDirs(path);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// The try-with-resources block closes both streams before the finally block disconnects.
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(path)) {
			// When the server sends no length this is -1; the maxWhat message then carries -1 and
			// the final length check can never fail.
			int length = conn.getContentLength();
			if (maxWhat != 0) {
				handler.obtainMessage(maxWhat, length).sendToTarget();
			}
			long start = done;
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				done += len;
				// obj is a boxed Long holding the running total, and arg1 holds this file's
				// length.
				handler.obtainMessage(progressWhat, length, 0, done).sendToTarget();
			}
			if (done - start < length) {
				// For a length of 5000 with only 3000 bytes read, this throws "cut off at 3000 of
				// 5000"; the partial file is left on disk.
				throw new IOException("cut off at " + (done - start) + " of " + length);
			}
			// Passing in done 1000 for a 500-byte file returns 1500.
			return done;
		} finally {
			conn.disconnect();
		}
	}
}
