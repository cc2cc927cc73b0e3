package com.lanvodex.knm.view;

import com.weibo.sdk.android.activity.o;

import java.util.Comparator;

/**
 * d_3 must be non-empty. Starts of A–Z sort before everything else, including lowercase; ties are
 * ordered by c.
 */
public final class NameComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		o m1 = (o) o1;
		o m2 = (o) o2;
		char character1 = m1.d_3.toCharArray()[0];
		char character2 = m2.d_3.toCharArray()[0];

		if ((character1 >= 'A' && character1 <= 'Z')) {
			if (character2 >= 'A' && character2 <= 'Z') {
				return m1.c.compareTo(m2.c);
			} else {
				return -1;
			}
		} else {
			if (character2 >= 'A' && character2 <= 'Z') {
				return 1;
			} else {
				return m1.c.compareTo(m2.c);
			}
		}
	}

}
