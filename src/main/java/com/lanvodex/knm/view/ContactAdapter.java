/*
 * Backs a contact list of Friend entries: the constructor sorts the given list with
 * NameComparator, records where each first letter starts, and sets up an ImageLoader with the
 * launcher icon. getView shows a letter header only on rows that begin a section and loads each
 * avatar through the loader, while getPositionForSection lets a side index jump to a letter
 * through the same map.
 */
package com.lanvodex.knm.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvodex.knm.R;
import com.lanvodex.knm.util.ImageLoader;
import com.weibo.sdk.android.activity.Friend;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class ContactAdapter extends BaseAdapter implements SectionIndexer {

	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private List items;

	/**
	 * Keys are the character codes of sortLetter; values are the first list position for that
	 * letter.
	 */
	public Map sectionPositions;

	public ContactAdapter(LayoutInflater inflater, List items, Context context) {
		this.inflater = inflater;
		this.items = items;
		
		// Sorts the caller's list in place, and must run before buildSectionIndex, which records
		// first positions in sorted order.
		Collections.sort(this.items, new NameComparator());
		
		sectionPositions = new HashMap();
		Log.i("size", "" + items.size());
	
		
		buildSectionIndex();
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getPositionForSection(int section) {
		// Looks up by character code, so 'C' (67) gives its first row; letters absent from the map
		// give 0 rather than -1.
		return sectionPositions == null
				|| sectionPositions.get(section) == null ? 0
				: (Integer) sectionPositions.get(section);
	}

	@Override
	public final int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public final Object[] getSections() {
		return null;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.friend_listview, null);
			holder = new ContactViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarView);
			holder.detailView = (TextView) convertView.findViewById(R.id.detailView);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		Friend friend = (Friend) items.get(position);
		// Scans every section start; the header is shown only when this row is one of them and is
		// hidden otherwise.
		for (Iterator<Entry<Integer, Integer>> it = sectionPositions.entrySet().iterator(); it
				.hasNext();) {
			Entry<Integer, Integer> entry = it.next();
			if (entry.getValue() == position) {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(friend.sortLetter);
				break;
			}
			holder.nameView.setVisibility(View.GONE);
		}
		// The placeholder is set first so a recycled row does not start with the previous friend's
		// avatar.
		holder.avatarView.setImageResource(R.drawable.ic_launcher);
		imageLoader.display(friend.profileImageUrl, holder.avatarView);
		holder.detailView.setText(friend.name);

		return convertView;
	}

	/**
	 * Each section letter maps to the first position that carries it: starts of A, A, C give
	 * 'A'→0 and 'C'→2. '#' sorts last, so its section is the last one.
	 */
	private void buildSectionIndex() {
		String currentSection = "";
		for (int i = 0; i < items.size(); i++) {
			if (!currentSection.equals((((Friend) items.get(i)).sortLetter))) {
				currentSection = ((Friend) items.get(i)).sortLetter;
				sectionPositions.put((int) currentSection.charAt(0), i);
			}
		}
	}	
}
