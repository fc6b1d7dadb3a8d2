/*
 * ListView adapter that shows the hash tag name of each InfoGroup in the list it was given. Row
 * views are recycled: each new row stores a holder in its tag, and later calls reuse that holder
 * instead of looking the TextView up again.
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

/**
 * Menu Adapter class
 *
 */
public class AdapterHashTagMenu extends BaseAdapter {

	ArrayList<InfoGroup> infoGroups;
	Context context;

	public AdapterHashTagMenu(Context context, ArrayList<InfoGroup> infoGroups) {
		this.infoGroups = infoGroups;
		this.context = context;

	}

	/**
	 * Only replaces the list; the caller must call notifyDataSetChanged for the menu to redraw.
	 */
	public void updateGroupInfo(ArrayList<InfoGroup> infoGroups) {
		this.infoGroups = infoGroups;
	}

	@Override
	public int getCount() {
		return infoGroups.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position and an id of 0, so the InfoGroup for a row is reachable
		// only through the list passed in.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
	
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup vg) {

		HashTagViewHolder holder;
		// A null view means no recycled row is available. A new row is inflated and its holder
		// attached, and later calls read that holder from the tag.
		if (v == null) {
			v = View.inflate(context, R.layout.tab_menu_hash_tag_item, null);
			holder = new HashTagViewHolder(v);
			v.setTag(holder);
		}

		else {
			holder = (HashTagViewHolder) v.getTag();
		}

		InfoGroup infoGroup = infoGroups.get(pos);
		holder.hashTagNameTxt.setText(infoGroup.getHashTagName());
		return v;
	}

	/***
	 * View Holder for Menu Item
	 * 
	 */
	private class HashTagViewHolder {
		TextView hashTagNameTxt;

		public HashTagViewHolder(View view) {
			hashTagNameTxt = (TextView) view
					.findViewById(R.id.hashTagNameTxt);
		}
	}
}
