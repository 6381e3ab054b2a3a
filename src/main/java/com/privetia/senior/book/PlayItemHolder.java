/*
 * Holds the three child views of one play list row, kept in the row's tag by PlayerBookAdapter.
 */
package com.privetia.senior.book;

import android.widget.ImageView;
import android.widget.TextView;

class PlayItemHolder {
	TextView englishView;
	TextView explainView;
	ImageView unitLineView;
}
