/*
 * Loads the activity's lines, hides the progress indicator, then posts message 100 to the
 * activity's handler, in that order.
 */
package com.privetia.senior.book;

class OnlyTextLoadTask implements Runnable {

	final OnlyTextActivity activity;

	OnlyTextLoadTask(OnlyTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loadLines();
		this.activity.hideProgress();
		this.activity.handler.obtainMessage(100).sendToTarget();
	}

}
