/*
 * Runs the player screen's steps on the handler's thread, keyed by message code. 100 builds the
 * list and plays from the start, and 200 swaps in a new lines list. 110 and 8 release the player,
 * 202 restarts according to the saved play style, and 201 follows the playback position. Case 201
 * matches the position against the start times in positions, then highlights the matched row and
 * scrolls toward it.
 */
package com.privetia.senior.book;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.privetia.senior.common.PreferenceStore;

import java.util.ArrayList;

class PlayerBookHandler extends Handler {
	final PlayerBookActivity activity;

	PlayerBookHandler(PlayerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			this.activity.prepareList();
			if (this.activity.flipIndex == 0) {
				this.activity.resetCounters();
			}
			if (this.activity.positions.size() > 0) {
				// The bar's maximum is the last line's start plus 10000, e.g. a last start of
				// 52000 gives a maximum of 62000.
				this.activity.progressBar.setMax(
						this.activity.positions.get(this.activity.positions.size() - 1).intValue() + 10000);
				this.activity.progressBar.setProgress(0);
			}
			// Two list views alternate in the flipper, and flipIndex % 2 picks one, e.g. flipIndex
			// 3 uses child 1.
			this.activity.currentList = ((ListView) this.activity.viewFlipper.getChildAt(this.activity.flipIndex % 2));
			this.activity.highlightList(this.activity.currentList);
			this.activity.viewFlipper.setDisplayedChild(this.activity.flipIndex % 2);
			this.activity.playFromStart();
			break;
		case 200:
			// The old list is emptied even when obj is null, which leaves the adapter with no
			// rows.
			if (this.activity.lines.size() > 0) {
				this.activity.lines.clear();
			}
			if (msg.obj != null) {
				this.activity.lines = ((ArrayList<String>) msg.obj);
			}
			this.activity.adapter.notifyDataSetChanged();
			break;
		case 110:
			this.activity.prepareList();
			this.activity.releasePlayer();
			break;
		case 8:
			this.activity.releasePlayer();
			this.activity.textSize = PreferenceStore.getTextSize(activity.context);
			this.activity.adapter.notifyDataSetChanged();
			if (this.activity.wasPlaying) {
				this.activity.startPlayback();
			}
			break;
		case 202:
			int playStyle = PreferenceStore.getPlayStyle(activity.context);
			if (playStyle == 0) {
				activity.restartLoop();
			} else if (playStyle == 1) {
				this.activity.currentList.setSelection(0);
				this.activity.startPlayback();
				this.activity.showToast("重新开始循环播放");
			}
			break;
		case 201:
			int position = (Integer) msg.obj;
			this.activity.progressBar.setProgress(position);
			for (int i = 0; i < this.activity.positions.size(); i++) {
				// A line matches when the position is 0 to 1000 past its start, e.g. position 5400
				// matches a start of 5000 but not 4300 or 5600.
				int d = position - this.activity.positions.get(i).intValue();
				if ((d < 0) || (d > 1000)) {
					continue;
				} else {
					this.activity.currentIndex = i;
					this.activity.adapter.notifyDataSetChanged();
				}
				if (this.activity.currentIndex == 0) {
					this.activity.currentList.setSelection(0);
				}
				// Scrolling happens only when the matched row is at or past the last visible row
				// and flipIndex is 0.
				if ((this.activity.currentList == null) || (this.activity.currentIndex < this.activity.currentList.getLastVisiblePosition())
						|| (this.activity.flipIndex != 0)) {
					continue;
				}
				if (this.activity.hasMultiLine) {
					if (this.activity.showExplain)
						this.activity.currentList.smoothScrollToPosition(this.activity.currentIndex + 1);
					else {
						this.activity.currentList.smoothScrollToPosition(this.activity.currentIndex + 3);
					}
				} else {
					this.activity.currentList.smoothScrollToPosition(this.activity.currentIndex + 1);
				}
			}

			break;
		}
	}
}
