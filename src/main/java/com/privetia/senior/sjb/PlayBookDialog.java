/*
 * Opens PlayerBookActivity for one fixed lesson once the user confirms. onConfirm closes the
 * dialog, fills a Bundle with hard-coded term, unit, resource and name values, and passes it to
 * the activity's openActivity.
 */
package com.privetia.senior.sjb;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privetia.senior.book.PlayerBookActivity;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonDialog;

import org.t8c4.sgh.R;

/**
 * 确认后打开《离骚》一课的播放页
 *
 */
class PlayBookDialog extends CommonDialog
{

	final SjbUnitBookActivity activity;

	PlayBookDialog(final SjbUnitBookActivity activity, final Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm(final Dialog dialog)
	{
		dialog.cancel();
		// Every value is fixed to term 1, unit 5, so wordPath is AppConfig.dataDir followed by
		// "1_5". termTag stays 0.
		final Bundle b = new Bundle();
		b.putInt(AppConfig.termIndexKey, 1);
		b.putInt(AppConfig.unitIndexKey, 5);
		// Both raw resources are the 01_05 pair, matching the term 1, unit 5 values given in the
		// keys above.
		b.putInt(AppConfig.explainRawIdKey, R.raw.unit_explain01_05);
		b.putString(AppConfig.unitNameKey, "离骚");
		b.putBoolean(AppConfig.havePracticeKey, true);
		b.putInt("termTag", 0);
		b.putString("wordPath", AppConfig.dataDir + "1_5");
		b.putInt("wordRawId", R.raw.unit_book01_05);
		activity.openActivity(b, PlayerBookActivity.class, false);
	}

}
