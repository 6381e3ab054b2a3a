/*
 * Row click handler that remembers the row position it was built for and forwards it to the owning
 * activity's onUnitClick.
 */
package com.privetia.senior.book;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final UnitBookAdapter adapter;
    private final int position;

    ItemClickListener(UnitBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.onUnitClick(position);
    }
}
