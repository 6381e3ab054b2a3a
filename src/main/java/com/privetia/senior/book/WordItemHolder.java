/*
 * Holds the three child views of one text row, kept in the row's tag by OnlyTextAdapter.
 */
package com.privetia.senior.book;

import android.widget.ImageView;
import android.widget.TextView;

class WordItemHolder{
	TextView englishView;
	TextView explainView;
	ImageView unitLineView;
}
