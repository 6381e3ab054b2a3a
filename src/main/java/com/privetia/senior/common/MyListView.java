/*
 * A ListView that measures to the full height of its rows, like MyGridView, and is made
 * non-focusable in every constructor.
 */
package com.privetia.senior.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView{
	public MyListView(Context context){
		super(context);
		this.setFocusable(false);
	}
	
	public MyListView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.setFocusable(false);
	}
	
	public MyListView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		this.setFocusable(false);
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Same height spec as MyGridView: AT_MOST with the largest size a MeasureSpec can hold.
		heightMeasureSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
