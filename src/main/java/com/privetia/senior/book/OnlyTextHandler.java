/*
 * Handles messages for OnlyTextActivity on the main thread and changes its fields directly. The
 * list stays empty until message 100 attaches the adapter. Other codes are ignored.
 */
package com.privetia.senior.book;

import android.os.Handler;
import android.os.Message;

import com.privetia.senior.common.PreferenceStore;

/**
 * 100：课文已读好，显示；8：字号已改，重画
 */
class OnlyTextHandler extends Handler {
	final OnlyTextActivity activity;

	OnlyTextHandler(OnlyTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			activity.listView.setAdapter(activity.adapter);
			break;
		case 8:
			// The size is read again from preferences rather than from the message.
			activity.textSize = PreferenceStore.getTextSize(activity.context);
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
