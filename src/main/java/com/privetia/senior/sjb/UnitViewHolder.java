/*
 * Holds one unit row's child views, which UnitListAdapter fills once and keeps as the row's tag
 * for reuse.
 */
package com.privetia.senior.sjb;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UnitViewHolder {
    RelativeLayout lineLayout;
    ImageView rightIcon;
    ImageView lineIcon;
    ImageView tagIcon;
    TextView textView;
    ImageView unitNameLine;
    TextView unitNameView;
    TextView authorView;
}
