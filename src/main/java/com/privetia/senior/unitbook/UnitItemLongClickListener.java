/*
 * Per-row long-press handler that forwards to onUnitLongClick. Returning true consumes the long
 * press, so no ordinary click follows it.
 */
package com.privetia.senior.unitbook;

import android.view.View;

class UnitItemLongClickListener implements View.OnLongClickListener {

	final UnitListAdapter adapter;
	private final int position;

	UnitItemLongClickListener(UnitListAdapter ua, int index) {
		adapter = ua;
		position = index;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.activity.onUnitLongClick(position);
		return true;
	}

}
