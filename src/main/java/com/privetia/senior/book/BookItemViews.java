package com.privetia.senior.book;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one book row as plain fields with no logic.
 */
class BookItemViews {
	ImageView coverImage;
	TextView titleText;
	ImageView thumbImage;
	ImageView iconImage;
	ImageView lineImage;
	TextView subtitleText;
	TextView noteText;
	RelativeLayout rootLayout;
}
