package com.privetia.senior.sjb;

import android.os.Message;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.CommonUtils;

class PlayResultTask implements Runnable {

    final SjbUnitBookActivity activity;

    private int unitIndex;// 索引

    private boolean allUnits;
    private int termIndex;
    private boolean force;

    public PlayResultTask(SjbUnitBookActivity activity, int unitIndex, int termIndex, boolean allUnits, boolean force) {
        this.activity = activity;
        this.unitIndex = unitIndex;
        this.allUnits = allUnits;
        this.termIndex = termIndex;
        this.force = force;
    }

    @Override
    public void run() {
        // Clears failed so message 13 takes its success path unless it is set again.
        activity.failed = 0;
        Message msg = new Message();
        msg.what = 1;
        if (allUnits) {
            // All units sends totalSize as the dialog maximum and downloads the units before
            // unitIndex that are not on disk. A single unit sends its unitSizes entry.
            msg.obj = activity.totalSize;
            activity.handler.sendMessage(msg);
            for (int i = 0; i < unitIndex; i++) {
                if (!activity.isDownloaded(termIndex, i)) {
                    activity.downloadUnit(i, false);
                }
            }
        } else {
            msg.obj = activity.unitSizes[termIndex][unitIndex];
            activity.handler.sendMessage(msg);
            activity.downloadUnit(unitIndex, force);
        }

        // points is saved before message 13, because that message may clear pendingPoints.
        HomeGroupActivity.points += activity.pendingPoints;
        CommonUtils.writeSavedInt(HomeGroupActivity.points);
        // A fresh Message is needed because the first was already handed to the handler.
        msg = new Message();
        msg.what = 13;
        msg.arg1 = unitIndex;
        // The boxed Boolean turns into the "true" or "false" text that the handler parses.
        msg.obj = allUnits;
        activity.handler.sendMessage(msg);

    }

}
