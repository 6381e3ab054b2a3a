/*
 * Forwards a long press on a unit row to onItemLongClick with its bound position, and returns true
 * to mark the press as consumed.
 */
package com.privetia.senior.sjb;

import android.view.View;

class UnitItemLongClickListener implements View.OnLongClickListener {
    final UnitListAdapter adapter;

    private final int position;

    UnitItemLongClickListener(UnitListAdapter adapter, final int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View v) {

        adapter.activity.onItemLongClick(position);
        return true;
    }

}
