/*
 * Handles a tap on one storage row: closes the chooser, appends the app directory name to the
 * row's path, and starts a move only when that differs from the current base directory.
 */
package com.privetia.senior.more;

import android.view.View;

import com.privetia.senior.bean.StoragePath;
import com.privetia.senior.common.AppConfig;

class PathItemClickListener implements View.OnClickListener {
	final PathListAdapter adapter;
	private final StoragePath item;

	PathItemClickListener(PathListAdapter adapter, StoragePath item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.pathDialog.cancel();
		String path = item.getPath() + AppConfig.dirName;
		if (!path.equals(AppConfig.baseDir)) {
			adapter.activity.movePath(path);
		}
	}

}
