/*
 * Callbacks around an update check: one when it begins, one when it finishes.
 */
package com.privetia.senior.listener;

/**
 * 检查更新的开始与结束回调
 */
public interface CheckListener {
	void onCheckStart();

	void onCheckFinish();
}
