/*
 * Forwards a tap on a unit row to the activity's onItemClick, with the position captured when the
 * adapter bound the row.
 */
package com.privetia.senior.sjb;

import android.view.View;

class UnitItemClickListener implements View.OnClickListener {
    final UnitListAdapter adapter;

    private final int position;

    UnitItemClickListener(UnitListAdapter adapter, final int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        adapter.activity.onItemClick(position);
    }

}
