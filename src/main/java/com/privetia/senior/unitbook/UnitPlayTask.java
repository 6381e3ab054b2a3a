/*
 * Background download job. It resets the activity's failure count, posts message 1 with the
 * expected total size, and downloads either every not-yet-downloaded unit below index or one unit.
 * It then adds pendingPoints to the shared HomeGroupActivity.points, saves that value, and posts
 * message 13 with the index and the all flag.
 */
package com.privetia.senior.unitbook;

import android.os.Message;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.CommonUtils;

class UnitPlayTask implements Runnable {

	final YjbUnitBookActivity activity;
	private int index, termIndex;
	private boolean allUnits, force;

	public UnitPlayTask(YjbUnitBookActivity ac, int index, int term,
			boolean all, boolean force) {
		activity = ac;
		this.index = index;
		allUnits = all;
		termIndex = term;
		this.force = force;
	}

	@Override
	public void run() {
		activity.failed = 0;
		Message msg = new Message();
		msg.what = 1;
		if (allUnits) {
			msg.obj = activity.remainingSize;
			activity.handler.sendMessage(msg);
			// In all mode, index is an exclusive upper bound: an index of 4 checks units 0 to 3.
			for (int i = 0; i < index; ++i) {
				if (!activity.isDownloaded(termIndex, i)) {
					activity.downloadUnit(i, false);
				}
			}
		} else {
			// Single mode uses that unit's entry in unitSizes as the total, and passes force on to
			// downloadUnit.
			msg.obj = activity.unitSizes[termIndex][index];
			activity.handler.sendMessage(msg);
			activity.downloadUnit(index, force);
		}
		HomeGroupActivity.points += activity.pendingPoints;
		CommonUtils.writeSavedInt(HomeGroupActivity.points);
		Message m = new Message();
		m.what = 13;
		m.arg1 = index;
		m.obj = allUnits;
		activity.handler.sendMessage(m);
	}

}
