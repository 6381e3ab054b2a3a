/*
 * Groups the image, text and layout views of one book list row in package-private fields, with no
 * behaviour of its own.
 */
package com.privetia.senior.book;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BookItemViews {
	ImageView tagImage;
	TextView titleText;
	ImageView statusImage;
	ImageView unitNameLine;
	ImageView lineImage;
	TextView unitNameText;
	TextView authorText;
	RelativeLayout rootLayout;
}
