/*
 * Turns the activity's lines list into list rows, one per line, and keeps a WordItemHolder in each
 * row's tag so a recycled row skips the inflate and view lookups. Each line is split on '[': the
 * text before the first bracket shows as HTML. When showExplain is set, the rest shows as a note,
 * or as a note plus a translation when a later bracket exists. Text size and colour are read from
 * the activity on every bind, so changing them and calling notifyDataSetChanged restyles all rows.
 */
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

		// A null lines list gives zero rows instead of failing.
		return this.activity.lines == null ? 0 : activity.lines.size();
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
	public View getView(int pos, View convertview, ViewGroup parent) {
		final WordItemHolder holder;
		if (convertview == null) {
			holder = new WordItemHolder();
			convertview = this.activity.getLayoutInflater().inflate(R.layout.item_play_word, parent, false);
			convertview.setTag(holder);
			holder.englishView = (TextView) convertview.findViewById(R.id.item_textview_english);
			holder.explainView = (TextView) convertview.findViewById(R.id.item_textview_explain);
			holder.unitLineView = (ImageView) convertview.findViewById(R.id.item_unit_line);
			// Set only when a row is first inflated, so a later change to unitLineRes reaches only
			// newly created rows.
			holder.unitLineView.setBackgroundResource(activity.unitLineRes);
		} else {
			holder = (WordItemHolder) convertview.getTag();
		}
		holder.englishView.setTextSize(this.activity.textSize);
		holder.explainView.setTextSize(this.activity.textSize - 2);
		holder.englishView.setTextColor(this.activity.textColor);
		String line = this.activity.lines.get(pos);
		// Hidden on every bind, because a recycled row may still show the explanation of an
		// earlier line.
		holder.explainView.setVisibility(View.GONE);
		int noteStart = line.indexOf("[");
		int translationStart = 0;
		String text = "";
		/*
		 * 没有[]
		 */
		if (noteStart == -1) {
			text = line;
			holder.englishView.setText(Html.fromHtml(text));
		} else {
			text = line.substring(0, noteStart);
			holder.englishView.setText(Html.fromHtml(text));
			if (activity.showExplain) {
				holder.explainView.setVisibility(View.VISIBLE);
				// With one bracket this equals noteStart. For "go[to move[去", noteStart is 2 and
				// translationStart is 10, which gives the note "to move" and the translation "去".
				translationStart = line.lastIndexOf("[");
				/*
				 * 一个 []
				 */
				if (translationStart <= noteStart) {
					text = line.substring(noteStart + 1);
					text = "[注解]：" + text;
					holder.explainView.setText(text);
					/*
					 * 二个[] 行
					 */
				} else {
					text = line.substring(noteStart + 1, translationStart);
					text = "[注解]：" + text;
					final String translation = line.substring(translationStart + 1);
					String translationText = "[翻译]：" + translation;
					text = text + "\n" + translationText;
					holder.explainView.setText(text);
				}
			}
		}
		return convertview;
	}

}
