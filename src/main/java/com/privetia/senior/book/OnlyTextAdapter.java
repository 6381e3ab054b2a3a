package com.privetia.senior.book;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.t8c4.sgh.R;

class OnlyTextAdapter extends BaseAdapter {
	final OnlyTextActivity activity;

	OnlyTextAdapter(OnlyTextActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {

		// A null list counts as empty, so the list can be attached before the lines are loaded.
		return this.activity.lines == null ? 0 : activity.lines.size();
	}

	@Override
	public Object getItem(int arg0) {

		// Items and ids are not used. Rows read activity.lines by position.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup parent) {
		final WordItemHolder holder;
		if (convertview == null) {
			holder = new WordItemHolder();
			convertview = this.activity.getLayoutInflater().inflate(R.layout.item_play_word, parent, false);
			convertview.setTag(holder);
			holder.englishView = (TextView) convertview.findViewById(R.id.item_textview_english);
			holder.explainView = (TextView) convertview.findViewById(R.id.item_textview_explain);
			holder.unitLineView = (ImageView) convertview.findViewById(R.id.item_unit_line);
			// Set only at inflation, so a recycled row keeps the line image it got then.
			holder.unitLineView.setBackgroundResource(activity.unitLineRes);
		} else {
			holder = (WordItemHolder) convertview.getTag();
		}
		holder.englishView.setTextSize(this.activity.textSize);
		// Explanation text is two units smaller, e.g. a size of 18 gives 16.
		holder.explainView.setTextSize(this.activity.textSize - 2);
		holder.englishView.setTextColor(this.activity.textColor);
		String lines = this.activity.lines.get(pos);
		// Hidden first because a recycled row may still show the previous line's explanation.
		holder.explainView.setVisibility(View.GONE);
		// Text before the first '[' is shown as HTML. A second '[' splits note from translation,
		// e.g. "a[b[c" gives text "a", note "b", translation "c".
		int index01 = lines.indexOf("[");
		int index02 = 0;
		String en = "";
		/*
		 * 没有[]
		 */
		if (index01 == -1) {
			en = lines;
			holder.englishView.setText(Html.fromHtml(en));
		} else {
			en = lines.substring(0, index01);
			holder.englishView.setText(Html.fromHtml(en));
			if (activity.showExplain) {
				holder.explainView.setVisibility(View.VISIBLE);
				index02 = lines.lastIndexOf("[");
				/*
				 * 一个 []
				 */
				if (index02 <= index01 || activity.showExplain == false) {
					// Everything after the single '[' becomes the note, and any ']' stays in it.
					en = lines.substring(index01 + 1);
					en = "[注解]：" + en;
					holder.explainView.setText(en);
					/*
					 * 二个[] 行
					 */
				} else {
					en = lines.substring(index01 + 1, index02);
					en = "[注解]：" + en;
					final String newen = lines.substring(index02 + 1);
					String ch = "[翻译]：" + newen;
					en = en + "\n" + ch;
					holder.explainView.setText(en);
				}
			}
		}
		return convertview;
	}

}
