package com.privetia.senior.sjb;

import android.os.Message;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.CommonUtils;

class PlayResultTask implements Runnable {

    final SjbUnitBookActivity activity;

    private int unitIndex;// 索引

    private boolean autoPlay;
    private int pageIndex;
    private boolean isRetry;

    public PlayResultTask(SjbUnitBookActivity activity, int unitIndex, int pageIndex, boolean autoPlay, boolean isRetry) {
        this.activity = activity;
        this.unitIndex = unitIndex;
        this.autoPlay = autoPlay;
        this.pageIndex = pageIndex;
        this.isRetry = isRetry;
    }

    @Override
    public void run() {
        // Clears pendingTasks so message 13 takes its success path unless it is raised again.
        activity.pendingTasks = 0;
        Message msg = new Message();
        msg.what = 1;
        if (autoPlay) {
            // Auto play sends totalSize as the dialog maximum and marks unplayed units before
            // unitIndex. A single play sends that unit's playedFlags entry.
            msg.obj = activity.totalSize;
            activity.handler.sendMessage(msg);
            for (int i = 0; i < unitIndex; i++) {
                if (!activity.isPlayed(pageIndex, i)) {
                    activity.updateUnitState(i, false);
                }
            }
        } else {
            msg.obj = activity.playedFlags[pageIndex][unitIndex];
            activity.handler.sendMessage(msg);
            activity.updateUnitState(unitIndex, isRetry);
        }

        // points is saved before message 13, because that message may clear pendingPoints.
        HomeGroupActivity.points += activity.pendingPoints;
        CommonUtils.writeSavedInt(HomeGroupActivity.points);
        // A fresh Message is needed because the first was already handed to the handler.
        msg = new Message();
        msg.what = 13;
        msg.arg1 = unitIndex;
        // The boxed Boolean turns into the "true" or "false" text that the handler parses.
        msg.obj = autoPlay;
        activity.handler.sendMessage(msg);

    }

}
