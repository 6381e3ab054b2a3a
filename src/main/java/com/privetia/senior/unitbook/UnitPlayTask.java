package com.privetia.senior.unitbook;

import android.os.Message;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.CommonUtils;

class UnitPlayTask implements Runnable {

	final YjbUnitBookActivity activity;
	private int pageIndex, unitIndex;
	private boolean allPages, finished;

	public UnitPlayTask(YjbUnitBookActivity ac, int page, int unit,
			boolean all, boolean _finished) {
		activity = ac;
		pageIndex = page;
		allPages = all;
		unitIndex = unit;
		finished = _finished;
	}

	@Override
	public void run() {
		activity.progress = 0;
		Message msg = new Message();
		msg.what = 1;
		if (allPages) {
			msg.obj = activity.remainingSize;
			activity.handler.sendMessage(msg);
			for (int i = 0; i < pageIndex; ++i) {
				if (!activity.isDownloaded(unitIndex, i)) {
					activity.downloadUnit(i, false);
				}
			}
		} else {
			msg.obj = activity.unitSizes[unitIndex][pageIndex];
			activity.handler.sendMessage(msg);
			activity.downloadUnit(pageIndex, finished);
		}
		HomeGroupActivity.points += activity.sessionTotal;
		CommonUtils.writeSavedInt(HomeGroupActivity.points);
		Message m = new Message();
		m.what = 13;
		m.arg1 = pageIndex;
		m.obj = allPages;
		activity.handler.sendMessage(m);
	}

}
