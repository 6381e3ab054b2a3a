/*
 * Confirmation dialog that, on confirm, opens PlayerBookActivity for one fixed unit, with term
 * index 1, unit index 5, the matching explain and book raw resources, and practice enabled. Every
 * bundle value is a constant, so the unit opened never depends on the activity's current term or
 * selection.
 */
package com.privetia.senior.unitbook;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privetia.senior.book.PlayerBookActivity;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonDialog;

import org.t8c4.sgh.R;

class StartPlayerDialog extends CommonDialog {

	final YjbUnitBookActivity activity;

	StartPlayerDialog(YjbUnitBookActivity ac, Context context) {
		super(context);
		activity = ac;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		Bundle bundle = new Bundle();
		bundle.putInt(AppConfig.termIndexKey, 1);
		bundle.putInt(AppConfig.unitIndexKey, 5);
		bundle.putInt(AppConfig.explainRawIdKey, R.raw.unit_explain01_05);
		bundle.putString(AppConfig.unitNameKey, "");
		bundle.putBoolean(AppConfig.havePracticeKey, true);
		bundle.putInt("termTag", 0);
		// The word path is the data directory plus term and unit joined by an underscore, here
		// 1_5.
		bundle.putString("wordPath", AppConfig.dataDir + "1_5");
		bundle.putInt("wordRawId", R.raw.unit_book01_05);
		activity.openActivity(bundle, PlayerBookActivity.class, false);
	}

}
