/*
 * Holds the views of one unit row. UnitListAdapter finds them once at inflation and keeps the
 * holder in the row's tag, so recycled rows skip findViewById.
 */
package com.privetia.senior.unitbook;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UnitViewHolder {

	RelativeLayout itemLayout;
	ImageView statusImage;
	ImageView tagImage;
	ImageView lineImage;
	TextView titleText;
	ImageView unitNameLine;
	TextView unitNameText;
	TextView authorText;

}
