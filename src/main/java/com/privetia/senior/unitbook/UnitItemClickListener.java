/*
 * Per-row click handler that keeps its row position and forwards a tap to the activity's
 * onUnitClick through the adapter.
 */
package com.privetia.senior.unitbook;

import android.view.View;

class UnitItemClickListener implements View.OnClickListener {

	final UnitListAdapter adapter;
	private final int position;

	UnitItemClickListener(UnitListAdapter ua, int index) {
		adapter = ua;
		position = index;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.onUnitClick(position);
	}

}
