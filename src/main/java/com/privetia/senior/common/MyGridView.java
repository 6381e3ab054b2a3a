/*
 * A GridView whose height grows to fit every row, so it can sit inside a scrolling parent.
 */
package com.privetia.senior.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 无滚动条的GridView
 *
 */
public class MyGridView extends GridView{
	public MyGridView(Context context){
		super(context);
	}
	
	public MyGridView(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	public MyGridView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Shifting by two keeps the size within the 30 bits a MeasureSpec leaves beside its mode.
		heightMeasureSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
