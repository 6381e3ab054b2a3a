/*
 * Copies the whole current base directory into the chosen path; only when the copy reports success
 * is the old directory deleted and code 0 posted with the new path. A failed copy posts code 1 and
 * leaves the old data in place.
 */
package com.privetia.senior.more;

import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonUtils;

import java.io.File;

class MovePathTask implements Runnable {
	final MoreInfoActivity activity;
	private final String path;

	MovePathTask(MoreInfoActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		if (CommonUtils.copyDirectory(AppConfig.baseDir, path + File.separator)) {
			// 删除旧目录
			CommonUtils.deleteRecursive(AppConfig.baseDir);
			activity.handler.obtainMessage(0, path).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

}
