/*
 * Fills a list with one row per unit title held by the owning activity, reading theme, cache state
 * and sizes from that activity's fields. getView inflates a row once and keeps its child views in
 * a BookItemViews tag. On every call, new or recycled, it then sets visibility, splits the title
 * string and binds fresh click listeners carrying the row position.
 */
package com.privetia.senior.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.t8c4.sgh.R;

class UnitBookAdapter extends BaseAdapter {
    final UnitBookActivity activity;

    UnitBookAdapter(UnitBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null title array yields zero rows, so the list shows nothing until the titles are set.
        return activity.unitTitles == null ? 0 : activity.unitTitles.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        BookItemViews itemViews = null;
        // Only freshly inflated rows get the theme background, line drawable and text colour;
        // recycled rows keep whatever they were given when they were inflated.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_unit_play, parent, false);
            itemViews = new BookItemViews();
            itemViews.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_unit_line_layout);
            if (activity.isNightMode) { //白天换肤成夜间
                itemViews.rootLayout.setBackgroundResource(R.drawable.btn_item_click_selector_night);
            } else {
                itemViews.rootLayout.setBackgroundResource(R.drawable.btn_word_more_selector);
            }
            itemViews.statusImage = (ImageView) convertView.findViewById(R.id.item_right);
            itemViews.tagImage = (ImageView) convertView.findViewById(R.id.item_unit_tag);
            itemViews.lineImage = (ImageView) convertView.findViewById(R.id.item_unit_line);
            itemViews.lineImage.setBackgroundResource(activity.lineResId);
            itemViews.titleText = (TextView) convertView.findViewById(R.id.item_unit_textview);
            itemViews.titleText.setTextColor(activity.textColor);
            itemViews.unitNameLine = (ImageView) convertView.findViewById(R.id.item_unit_line_unitname);
            itemViews.unitNameLine.setBackgroundResource(activity.lineResId);
            itemViews.unitNameText = (TextView) convertView.findViewById(R.id.item_unit_textview_unitname);
            itemViews.authorText = (TextView) convertView.findViewById(R.id.item_unit_author);
            convertView.setTag(itemViews);
        } else {
            itemViews = (BookItemViews) convertView.getTag();
        }

        // The cache check uses the current termIndex with this row; INVISIBLE rather than GONE
        // keeps the icon's space, so rows stay aligned.
        if (activity.isCached(activity.termIndex, position)) {
            itemViews.statusImage.setVisibility(View.VISIBLE);
        } else {
            itemViews.statusImage.setVisibility(View.INVISIBLE);
        }

        // A zero size entry for this term and row removes the tag icon from the layout; any other
        // value shows it.
        if (activity.unitSizes[activity.termIndex][position] == 0) {
            itemViews.tagImage.setVisibility(View.GONE);
        } else {
            itemViews.tagImage.setVisibility(View.VISIBLE);
        }

        String text = activity.unitTitles[position];
        // Each title must contain a 'z', and the first one splits it: '第1单元_SnowzAuthor' gives
        // title '第1单元_Snow' and author 'Author'.
        int pos = text.indexOf("z");
        String author = text.substring(pos + 1);
        String title = text.substring(0, pos);
        itemViews.authorText.setText(author);
        // Hidden by default on each call, since a recycled row may still show the unit name from
        // its previous position.
        itemViews.unitNameText.setVisibility(View.GONE);
        itemViews.unitNameLine.setVisibility(View.GONE);
        // Titles starting with 第 or 课外 carry a unit name before the first underscore: '第1单元_Snow'
        // shows '第1单元' above 'Snow'.
        if (title.startsWith("第") || title.startsWith("课外")) {// 普通单元标题先另取出unitName
            String unitName = title.substring(0, title.indexOf("_"));
            String unitTitle = title.substring(title.indexOf("_") + 1);// 再取出真正标题
            itemViews.unitNameText.setText(unitName);
            itemViews.titleText.setText(unitTitle);
            itemViews.unitNameText.setVisibility(View.VISIBLE);
            itemViews.unitNameLine.setVisibility(View.VISIBLE);
        } else {
            itemViews.titleText.setText(title);
        }

        // New listeners are bound on every call, because a recycled row's old listeners would
        // report its previous position.
        itemViews.rootLayout.setOnClickListener(new ItemClickListener(this, position));
        itemViews.rootLayout.setOnLongClickListener(new ItemLongClickListener(this, position));
        return convertView;
    }


}
