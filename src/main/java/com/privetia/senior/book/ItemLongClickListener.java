/*
 * Row long-press handler that forwards its stored position to the activity's onUnitLongClick and
 * returns true, so the long press counts as consumed.
 */
package com.privetia.senior.book;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final UnitBookAdapter adapter;
    private final int position;

    ItemLongClickListener(UnitBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.onUnitLongClick(position);
        return true;
    }
}
