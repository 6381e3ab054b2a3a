package com.privetia.senior.book;

import android.os.Message;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.CommonUtils;

class UnitBookDownloadTask implements Runnable {
	  final UnitBookActivity activity;
	  private int index;
	  private boolean allUnits;
	  private int group;
	  private boolean forceFlag;
	  
	  public UnitBookDownloadTask(UnitBookActivity activity, int index, int group, boolean allUnits, boolean forceFlag)
	  {
	    this.activity = activity;
	    this.index = index;
	    this.allUnits = allUnits;
	    this.group = group;
	    this.forceFlag = forceFlag;
	  }
	  
	  @Override
	  public void run()
	  {
	    // Set to 0 before downloading, so handler case 13 takes the single-pass branch unless mode
	    // changes meanwhile.
	    this.activity.mode = 0;
	    Message message = new Message();
	    message.what = 1;
	    // All units: message 1 carries the total bytes, then each uncached unit below index is
	    // downloaded.
	    if (this.allUnits) {
	      message.obj = Long.valueOf(this.activity.totalBytes);
	      this.activity.handler.sendMessage(message);
	      for (int index02 = 0; index02 < this.index; index02++) {
	        if (!this.activity.isCached(this.group, index02)) {
	          this.activity.downloadUnit(index02, false);
	        }
	      }
	    } else {
	      // Single unit: message 1 carries the unit's id from unitIds[group][index].
	      message.obj = Integer.valueOf(this.activity.unitIds[this.group][this.index]);
	      this.activity.handler.sendMessage(message);
	      this.activity.downloadUnit(this.index, this.forceFlag);
	    }
	    // Points are added and saved after all downloads. Then 13 reports index and allUnits.
	    HomeGroupActivity.points += this.activity.pointsGained;
	    CommonUtils.writeSavedInt(HomeGroupActivity.points);
	    Message message02 = new Message();
	    message02.what = 13;
	    message02.arg1 = this.index;
	    message02.obj = Boolean.valueOf(this.allUnits);
	    this.activity.handler.sendMessage(message02);
	  }
	}
