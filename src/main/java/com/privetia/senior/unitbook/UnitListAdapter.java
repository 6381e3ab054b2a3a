/*
 * List adapter that shows the activity's unit names for the current term, one row per unitNames
 * entry. Each row is inflated once, with a UnitViewHolder kept in its tag, and recycled after
 * that. Theme settings are applied only at inflation, while download status, the tag icon, the
 * texts and the listeners are refreshed on every bind. Each name string is split by marker
 * characters into author, unit name and title.
 */
package com.privetia.senior.unitbook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.t8c4.sgh.R;

class UnitListAdapter extends BaseAdapter {

	final YjbUnitBookActivity activity;

	UnitListAdapter(YjbUnitBookActivity ac) {
		activity = ac;
	}

	@Override
	public int getCount() {
		// A null name array gives an empty list instead of failing.
		return activity.unitNames == null ? 0 : activity.unitNames.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		UnitViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_unit_play, parent, false);

			viewHolder = new UnitViewHolder();
			// RelativeLayout
			viewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_unit_line_layout);
			// The theme is set only when a row is inflated, so a recycled row keeps the theme it
			// was created with.
			if (activity.nightMode) {
				viewHolder.itemLayout
						.setBackgroundResource(R.drawable.btn_item_click_selector_night);
			} else {
				viewHolder.itemLayout
						.setBackgroundResource(R.drawable.btn_word_more_selector);
			}
			// ImageView状态
			viewHolder.statusImage = (ImageView) convertView
					.findViewById(R.id.item_right);
			// ImageView tag
			viewHolder.tagImage = (ImageView) convertView
					.findViewById(R.id.item_unit_tag);
			// ImageView line
			viewHolder.lineImage = (ImageView) convertView
					.findViewById(R.id.item_unit_line);
			viewHolder.lineImage.setBackgroundResource(activity.lineResId);
			// TextView标题
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.item_unit_textview);
			viewHolder.titleText.setTextColor(activity.textColor);
			// ImageView line unitname
			viewHolder.unitNameLine = (ImageView) convertView
					.findViewById(R.id.item_unit_line_unitname);
			viewHolder.unitNameLine.setBackgroundResource(activity.lineResId);
			// TextView unitname
			viewHolder.unitNameText = (TextView) convertView
					.findViewById(R.id.item_unit_textview_unitname);
			// TextView
			viewHolder.authorText = (TextView) convertView
					.findViewById(R.id.item_unit_author);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UnitViewHolder) convertView.getTag();
		}
		// 设置状态
		if (activity.isDownloaded(activity.termIndex, index)) {
			viewHolder.statusImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.statusImage.setVisibility(View.INVISIBLE);
		}
		// 设置tag
		if (activity.unitSizes[activity.termIndex][index] == 0) {
			viewHolder.tagImage.setVisibility(View.GONE);
		} else {
			viewHolder.tagImage.setVisibility(View.VISIBLE);
		}
		// 取文章名和著者
		String unit_author = activity.unitNames[index];
		String authorName = "";
		// Everything after the first 'z' is the author: "Unit1_SpringzLu" gives author "Lu" and
		// leaves "Unit1_Spring".
		int i = unit_author.indexOf("z");
		if (i != -1) {
			authorName = unit_author.substring(i + 1);
			unit_author = unit_author.substring(0, i);
		}
		viewHolder.authorText.setText(authorName);

		// Both unit-name views are hidden first, so a recycled row that showed a unit name does
		// not keep it when the new name has no underscore.
		viewHolder.unitNameText.setVisibility(View.GONE);
		viewHolder.unitNameLine.setVisibility(View.GONE);
		// 设置文章名
		i = unit_author.indexOf("_");
		if (i == -1) {
			viewHolder.titleText.setText(unit_author);
		} else {
			String unitname = unit_author.substring(0, i);
			String unittitle = unit_author.substring(i + 1);
			viewHolder.unitNameText.setText(unitname);
			viewHolder.titleText.setText(unittitle);
			viewHolder.unitNameText.setVisibility(View.VISIBLE);
			viewHolder.unitNameLine.setVisibility(View.VISIBLE);
		}
		// 在列表中设置了点击与长按的监听
		viewHolder.itemLayout.setOnClickListener(new UnitItemClickListener(
				this, index));
		viewHolder.itemLayout
				.setOnLongClickListener(new UnitItemLongClickListener(this,
						index));
		return convertView;
	}

}
