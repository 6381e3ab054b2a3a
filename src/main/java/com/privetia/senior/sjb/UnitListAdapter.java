/*
 * Supplies the rows of the unit list. getView inflates a row and caches its child views once per
 * new view, applying night-mode and theme resources only then. On every bind it sets the
 * downloaded and tag icons from activity state and splits the unit text into title, optional
 * section name and author. It also attaches click listeners that carry the position back to the
 * activity.
 */
package com.privetia.senior.sjb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.t8c4.sgh.R;

/**
 * Binds one row per unitTexts entry for the current book.
 */
class UnitListAdapter extends BaseAdapter {

    final SjbUnitBookActivity activity;

    UnitListAdapter(final SjbUnitBookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null unitTexts gives an empty list instead of an exception.
        return activity.unitTexts == null ? 0 : activity.unitTexts.length;
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        UnitViewHolder unitViewHolder;
        // Theme resources are applied only on inflation, so changes to nightMode, lineRes or
        // textColor reach only newly inflated rows.
        if (convertView == null) {
            final LayoutInflater mInflater = activity.getLayoutInflater();
            convertView = mInflater.inflate(R.layout.item_unit_play, parent,
                    false);
            unitViewHolder = new UnitViewHolder();
            unitViewHolder.lineLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_unit_line_layout);
            if (activity.nightMode) {
                unitViewHolder.lineLayout
                        .setBackgroundResource(R.drawable.btn_item_click_selector_night);
            } else {
                unitViewHolder.lineLayout
                        .setBackgroundResource(R.drawable.btn_word_more_selector);
            }
            unitViewHolder.rightIcon = (ImageView) convertView
                    .findViewById(R.id.item_right);
            unitViewHolder.tagIcon = (ImageView) convertView

                    .findViewById(R.id.item_unit_tag);

            unitViewHolder.lineIcon = (ImageView) convertView

                    .findViewById(R.id.item_unit_line);
            unitViewHolder.lineIcon.setBackgroundResource(activity.lineRes);
            unitViewHolder.textView = (TextView) convertView

                    .findViewById(R.id.item_unit_textview);
            unitViewHolder.textView.setTextColor(activity.textColor);
            unitViewHolder.unitNameLine = (ImageView) convertView
                    .findViewById(R.id.item_unit_line_unitname);
            unitViewHolder.unitNameLine
                    .setBackgroundResource(activity.lineRes);
            unitViewHolder.unitNameView = (TextView) convertView
                    .findViewById(R.id.item_unit_textview_unitname);
            unitViewHolder.authorView = (TextView) convertView
                    .findViewById(R.id.item_unit_author);
            // The holder is stored as the tag so recycled views skip the findViewById lookups.
            convertView.setTag(unitViewHolder);
        } else {
            unitViewHolder = (UnitViewHolder) convertView.getTag();
        }
        // Download state is re-read on every bind because a recycled view keeps the previous row's
        // visibility.
        if (activity.isDownloaded(activity.termIndex, position)) {

            unitViewHolder.rightIcon.setVisibility(View.VISIBLE);
        } else {

            unitViewHolder.rightIcon.setVisibility(View.INVISIBLE);
        }
        // The tag icon shows whenever this unit's unitSizes entry is nonzero.
        if (activity.unitSizes[activity.termIndex][position] == 0) {

            unitViewHolder.tagIcon.setVisibility(View.GONE);
        } else {

            unitViewHolder.tagIcon.setVisibility(View.VISIBLE);
        }
        // Each entry is the name, then the first 'z', then the author, and the name may use '_' to
        // split a section from a title. For example, "S_Tza" gives author "a", section "S" and
        // title "T". An entry must contain 'z', since substring(0, -1) throws.
        String string = activity.unitTexts[position];
        int index = string.indexOf("z");
        String authors = string.substring(index + 1);
        String unitName = string.substring(0, index);
        unitViewHolder.authorView.setText(authors);
        // The section views are hidden first so a recycled row does not keep a section name this
        // entry lacks.
        unitViewHolder.unitNameView.setVisibility(View.GONE);
        unitViewHolder.unitNameLine.setVisibility(View.GONE);
        index = unitName.indexOf("_");
        if (index != -1) {
            unitViewHolder.unitNameView.setText(unitName.substring(0, index));
            unitViewHolder.textView.setText(unitName.substring(index + 1));
            unitViewHolder.unitNameView.setVisibility(View.VISIBLE);
            unitViewHolder.unitNameLine.setVisibility(View.VISIBLE);
        } else {
            unitViewHolder.textView.setText(unitName);
        }

        // Listeners are replaced on each bind so a recycled row reports its current position.
        unitViewHolder.lineLayout
                .setOnClickListener(new UnitItemClickListener(this, position));
        unitViewHolder.lineLayout.setOnLongClickListener(new UnitItemLongClickListener(this, position));

        return convertView;
    }

}
