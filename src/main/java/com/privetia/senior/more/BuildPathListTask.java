/*
 * Pairs each storage path held by the more-info activity with its formatted free space, then posts
 * the whole list to the activity's handler as message 3, which opens the path chooser.
 */
package com.privetia.senior.more;

import java.util.ArrayList;

import com.privetia.senior.bean.StoragePath;
import com.privetia.senior.common.CommonUtils;

class BuildPathListTask implements Runnable {
	final MoreInfoActivity activity;

	BuildPathListTask(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<StoragePath> pathList = new ArrayList<StoragePath>();
		for (int i = 0; i < activity.storagePaths.size(); i++) {
			StoragePath s = new StoragePath();
			s.setPath(activity.storagePaths.get(i));
			s.setAvailableSpace(CommonUtils.formatAvailableSpace(activity.storagePaths.get(i)));
			pathList.add(s);
		}
		// Handing the list to the handler lets the chooser dialog be built on the handler's
		// thread.
		activity.handler.obtainMessage(3, pathList).sendToTarget();
	}

}
