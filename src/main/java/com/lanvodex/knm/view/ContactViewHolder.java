/*
 * Holds one row's three views, stored as that row's tag.
 */
package com.lanvodex.knm.view;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	TextView nameView;
	ImageView avatarView;
	TextView detailView;
}
