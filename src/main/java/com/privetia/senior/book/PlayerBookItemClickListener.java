/*
 * Plays from the tapped row's start: the row index selects an entry in positions, and that entry
 * is passed to playItem.
 */
package com.privetia.senior.book;

import android.view.View;
import android.widget.AdapterView;

class PlayerBookItemClickListener implements AdapterView.OnItemClickListener {
	final PlayerBookActivity activity;

	PlayerBookItemClickListener(PlayerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		this.activity.playItem(this.activity.positions.get(position));
	}

}
