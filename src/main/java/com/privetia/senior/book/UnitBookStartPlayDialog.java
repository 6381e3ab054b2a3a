/*
 * On confirm, opens PlayerBookActivity on one fixed unit: term index 1, unit index 5, named "离骚",
 * with its explanation and word raw resources. It also turns practice on, sets termTag to 0, and
 * uses dataDir plus "1_5" as the word path. Nothing from the activity's state is read, so every
 * confirm opens the same unit.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonDialog;

import org.t8c4.sgh.R;

class UnitBookStartPlayDialog extends CommonDialog {
	final UnitBookActivity activity;
	UnitBookStartPlayDialog( UnitBookActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		Bundle bundle = new Bundle();
		bundle.putInt(AppConfig.termIndexKey,1);
		bundle.putInt(AppConfig.unitIndexKey,5);
		bundle.putInt(AppConfig.explainRawIdKey, R.raw.unit_explain01_05);
		bundle.putString(AppConfig.unitNameKey,"离骚");
		bundle.putBoolean(AppConfig.havePracticeKey,true);
		bundle.putInt("termTag",0);
		bundle.putString("wordPath", AppConfig.dataDir+"1_5");
		bundle.putInt("wordRawId",R.raw.unit_book01_05);
		this.activity.openActivity(bundle,PlayerBookActivity.class,false);
	}

}
