/*
 * ListView adapter that shows each InfoGroup's group name, using the same row layout and TextView
 * as the hash tag menu. Recycled rows keep their holder in the view tag, so only new rows are
 * inflated and looked up.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.types.InfoGroup;

import java.util.ArrayList;

public class AdapterHashTagSubMenu extends BaseAdapter {
	ArrayList<InfoGroup> subMenuArrayList;
	Context context;

	public AdapterHashTagSubMenu(Context context,
			ArrayList<InfoGroup> subMenuArrayList) {
		this.subMenuArrayList = subMenuArrayList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return subMenuArrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Every position yields null and id 0; callers index subMenuArrayList themselves.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {

		HashTagViewHolder holder;
		// Inflates and tags a holder only when no row is offered for reuse.
		if (view == null) {
			view = View.inflate(context, R.layout.tab_menu_hash_tag_item, null);
			holder = new HashTagViewHolder(view);
			view.setTag(holder);
		}

		else {
			holder = (HashTagViewHolder) view.getTag();
		}
		holder.groupName.setText(subMenuArrayList.get(pos).getGroupName());
		return view;
	}

	private class HashTagViewHolder {
		/**
		 * Bound to the layout's hashTagNameTxt view, which here shows the group name.
		 */
		TextView groupName;

		public HashTagViewHolder(View view) {
			groupName = (TextView) view.findViewById(R.id.hashTagNameTxt);

		}

	}
}
