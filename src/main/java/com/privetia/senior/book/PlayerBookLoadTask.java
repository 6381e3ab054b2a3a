package com.privetia.senior.book;

class PlayerBookLoadTask implements Runnable {
	final PlayerBookActivity activity;
	PlayerBookLoadTask(PlayerBookActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Releases any previous player before message 100 rebuilds the list and starts
		// playback.
		this.activity.releasePlayer();
		this.activity.hideProgress();
		this.activity.handler.obtainMessage(100).sendToTarget();
	}

}
