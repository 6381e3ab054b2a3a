/*
 * Fills a grid with seven fixed app tiles, each with a title and icon, and shows a cover image on
 * tiles whose package is already installed on the device. One position indexes four parallel
 * arrays of title, URL, package name and icon, and the tile count comes from the titles alone.
 * Tapping a tile fires a view intent for that tile's URL.
 */
package com.privetia.senior.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.t8c4.sgh.R;

public class AppGridAdapter extends BaseAdapter {
	Context context;
	
	/**
	 * All four arrays must keep the same length and order; a title added without its URL, package
	 * and icon makes getView throw ArrayIndexOutOfBoundsException at that position.
	 */
	String titles[] = {"小学英语课堂", "小学语文课堂",
	        "初中语文课堂", "初中英语听力", 
	        "高中语文课堂", "高考英语听力",
	        "单词课堂-小初高"};
	String urls[] = {
            "http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.englishprimary",
            "http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.primary",
            "http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.junior",
	        "http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.listenjunior",
	        "http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.senior",
	        "http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.listenhigh",
	        "http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.wordclass"};
	String[] packageNames = {"com.privetia.englishprimary",
            "com.privetia.primary",
            "com.privetia.junior",
            "com.privetia.listenjunior",
            "com.privetia.senior",
            "com.privetia.listenhigh",
            "com.privetia.wordclass"};
	
    int[] icons={R.drawable.ketangbang_x_english,
    		     R.drawable.ketangbang_x_chinese,
    		     R.drawable.ketangbang_c_chinese,
    		     R.drawable.ketangbang_c_english,
    		     R.drawable.ketangbang_g_chinese,
    		     R.drawable.ketangbang_g_english,
    		     R.drawable.ketangbang_word};
	
    public AppGridAdapter(Context context) {
		this.context = context;
    }

    public int getCount() {
    	return titles == null ? 0 : titles.length;
    }

    public Object getItem(int position) {
    	return null;
    }

    public long getItemId(int position) {
    	return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	View view = null;
		if (convertView == null) {
		    view = LayoutInflater.from(context).inflate(R.layout.item_ketangbang_gridview, parent, false);
		} else {
		    view = convertView;
		}
		TextView titleView = (TextView) view.findViewById(R.id.item_ketangbang_tv);
		ImageView iconView = (ImageView) view.findViewById(R.id.item_ketangbang_iv);
		ImageView coverView = (ImageView) view.findViewById(R.id.item_ketangbang_cover);
		// The else branch is needed because a recycled view may still show the cover from the tile
		// it displayed before.
		if(CommonUtils.isPackageInstalled(context, packageNames[position])) {
		    coverView.setVisibility(View.VISIBLE);
		} else {
		    coverView.setVisibility(View.GONE);
		}
		titleView.setText(titles[position]);
		iconView.setImageResource(icons[position]);
		// A fresh listener on every bind makes a recycled view open the URL of its current
		// position, captured through the final parameter.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                String url = urls[position];
                Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                context.startActivity(intent);
			}
		});
    	return view;
    }
	
}
