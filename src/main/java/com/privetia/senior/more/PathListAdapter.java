package com.privetia.senior.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.privetia.senior.bean.StoragePath;
import com.privetia.senior.common.AppConfig;

import org.t8c4.sgh.R;

/**
 * Adapter behind the storage path chooser: it holds the list handed to it and builds one row per
 * StoragePath. Each row shows the path and free space, marks the current location with an icon,
 * and carries a PathItemClickListener for that row's item.
 */
class PathListAdapter extends BaseAdapter {
	final MoreInfoActivity activity;
	private ArrayList<StoragePath> items;
	PathListAdapter(MoreInfoActivity activity) {
		super();
		this.activity = activity;
	}
	public void setItems(ArrayList<StoragePath> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// Before setItems is called the list is null and zero rows are reported, so getView never
		// indexes a null list.
		return items == null ? 0 : items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so no icon state or
		// listener from an earlier row carries over.
		View view = LayoutInflater.from(activity.context)
				.inflate(R.layout.item_path_listview, null);

		TextView pathView = (TextView) view.findViewById(R.id.item_path_tv);
		TextView sizeView = (TextView) view.findViewById(R.id.item_size_tv);
		ImageView iconView = (ImageView) view.findViewById(R.id.item_path_select);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_path_layout);
		StoragePath s = items.get(position);
		pathView.setText(s.getPath());
		sizeView.setText(s.getAvailableSpace());

		// A row counts as current when its path plus the app directory name equals the base
		// directory, the same test PathItemClickListener uses to skip a move.
		if ((s.getPath() + AppConfig.dirName).equals(AppConfig.baseDir)) {
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.INVISIBLE);
		}
		
		layout.setOnClickListener(new PathItemClickListener(this, s));

		return view;
	}

}
