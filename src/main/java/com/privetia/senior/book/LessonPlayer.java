/*
 * Wraps a MediaPlayer that is created on first use and uses itself as the Runnable that polls the
 * playback position on the owner's Handler. path must be set before the first play. start
 * schedules run, and run reposts itself every 200 ms until playback stops or the sentence end is
 * reached. After release, isReleased is true and the next play builds a new player.
 */
package com.privetia.senior.book;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * 课文朗读：播放 path 处的 mp3，播放中每 200 毫秒向 handler 发 201（当前位置，毫秒），
 * 放完发 202；单句循环（非顺序播放）时播到 end 处暂停并发 202。
 */
public class LessonPlayer implements Runnable, MediaPlayer.OnCompletionListener {
	private final Handler handler;
	private MediaPlayer mediaPlayer;
	private boolean sequential;
	private int end = -1;
	String path;

	LessonPlayer(Handler handler) {
		this.handler = handler;
	}

	public void setSequential(boolean sequential) {
		this.sequential = sequential;
	}

	/**
	 * 从 from 毫秒处播放，end 为下一句的开始（-1：放到结尾）
	 */
	void play(int from, int end) {
		try {
			// The player is prepared only once; later calls only seek, so a new path takes effect
			// only after release.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
			}
			mediaPlayer.seekTo(from);
			this.end = end;
			start();
		} catch (Exception e) {
			// Any failure in setup, seeking or starting releases the player, so the next play
			// starts from scratch.
			release();
		}
	}

	void start() {
		mediaPlayer.start();
		// Removing pending posts first keeps a single polling chain even when start is called
		// several times.
		handler.removeCallbacks(this);
		// 等 seekTo 完成再读位置
		handler.postDelayed(this, 200);
	}

	void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
		}
	}

	boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	boolean isReleased() {
		return mediaPlayer == null;
	}

	void release() {
		handler.removeCallbacks(this);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void run() {
		if (!isPlaying()) {
			return;
		}
		int position = mediaPlayer.getCurrentPosition();
		// For example, with end 12000 and position 12150 the player pauses and sends 202 instead
		// of 201; in sequential mode end is ignored.
		if (!sequential && end >= 0 && position >= end) {
			mediaPlayer.pause();
			handler.sendEmptyMessage(202);
			return;
		}
		handler.obtainMessage(201, position).sendToTarget();
		handler.postDelayed(this, 200);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stops polling so no 201 follows the 202 that marks the end.
		handler.removeCallbacks(this);
		handler.sendEmptyMessage(202);
	}
}
