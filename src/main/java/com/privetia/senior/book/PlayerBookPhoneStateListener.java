/*
 * Pauses playback when the phone starts ringing. Answering a call, ending one and any other state
 * leave the player as it is.
 */
package com.privetia.senior.book;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PlayerBookPhoneStateListener extends PhoneStateListener {

	final PlayerBookActivity activity;

	PlayerBookPhoneStateListener(PlayerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			this.activity.pausePlayback();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			break;
		default:
			break;
		}
	}

}
