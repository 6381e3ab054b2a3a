/*
 * Posts message 1 with the expected size, then downloads either every uncached unit below index in
 * group or the single unit at index. It then adds pendingPoints to the shared point total and
 * saves it. Message 13 is sent last and carries index in arg1 and the allUnits flag in obj, so the
 * handler can repeat the same request.
 */
package com.privetia.senior.book;

import android.os.Message;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.CommonUtils;

class UnitBookDownloadTask implements Runnable {
	  final UnitBookActivity activity;
	  private int index;
	  private boolean allUnits;
	  private int group;
	  private boolean force;
	  
	  public UnitBookDownloadTask(UnitBookActivity activity, int index, int group, boolean allUnits, boolean force)
	  {
	    this.activity = activity;
	    this.index = index;
	    this.allUnits = allUnits;
	    this.group = group;
	    this.force = force;
	  }
	  
	  @Override
	  public void run()
	  {
	    // Set to 0 before downloading, so handler case 13 takes the single-pass branch unless failed is
	    // set meanwhile.
	    this.activity.failed = 0;
	    Message message = new Message();
	    message.what = 1;
	    if (this.allUnits) {
	      message.obj = Long.valueOf(this.activity.totalBytes);
	      this.activity.handler.sendMessage(message);
	      // In whole-book mode, index acts as a count: units 0 to index - 1 are checked and cached
	      // ones are skipped.
	      for (int i = 0; i < this.index; i++) {
	        if (!this.activity.isCached(this.group, i)) {
	          this.activity.downloadUnit(i, false);
	        }
	      }
	    } else {
	      // Single unit: message 1 carries the unit's size from unitSizes[group][index].
	      message.obj = Integer.valueOf(this.activity.unitSizes[this.group][this.index]);
	      this.activity.handler.sendMessage(message);
	      this.activity.downloadUnit(this.index, this.force);
	    }
	    HomeGroupActivity.points += this.activity.pendingPoints;
	    CommonUtils.writeSavedInt(HomeGroupActivity.points);
	    Message doneMessage = new Message();
	    doneMessage.what = 13;
	    doneMessage.arg1 = this.index;
	    doneMessage.obj = Boolean.valueOf(this.allUnits);
	    this.activity.handler.sendMessage(doneMessage);
	  }
	}
