package com.lanvodex.knm.view;

import com.weibo.sdk.android.activity.Friend;

import java.util.Comparator;

/**
 * sortLetter must be non-empty. Starts of A–Z sort before everything else, including lowercase;
 * ties are ordered by sortKey.
 */
public final class NameComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		Friend m1 = (Friend) o1;
		Friend m2 = (Friend) o2;
		char character1 = m1.sortLetter.toCharArray()[0];
		char character2 = m2.sortLetter.toCharArray()[0];

		if ((character1 >= 'A' && character1 <= 'Z')) {
			if (character2 >= 'A' && character2 <= 'Z') {
				return m1.sortKey.compareTo(m2.sortKey);
			} else {
				return -1;
			}
		} else {
			if (character2 >= 'A' && character2 <= 'Z') {
				return 1;
			} else {
				return m1.sortKey.compareTo(m2.sortKey);
			}
		}
	}

}
