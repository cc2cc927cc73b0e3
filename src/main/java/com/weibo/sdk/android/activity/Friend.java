/*
 * Holds one picker entry's display name and avatar URL. It turns the name into an uppercase,
 * toneless pinyin key plus a one-letter section. Both derived fields change only through setName.
 */
package com.weibo.sdk.android.activity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * One friend of the friend picker. setName also derives the pinyin sort key and the side-bar
 * section letter (A–Z, else "#").
 */
public final class Friend {
	public String name;
	public String profileImageUrl;
	/** The name in uppercase pinyin, Chinese characters spelled out, other characters upper-cased. */
	public String sortKey;
	/** First letter of sortKey when it is A–Z, else "#". */
	public String sortLetter;

	public void setName(String name) {
		this.name = name;
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder key = new StringBuilder();
		// A null name throws NullPointerException here, after name has already been assigned.
		for (char c : name.toCharArray()) {
			String[] pinyin = null;
			try {
				// For a character pinyin4j cannot spell, the array is null. A format error is only
				// printed, also leaving it null. Both cases fall through to the upper-cased
				// character, and only the first reading of a character is used.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			key.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c).toUpperCase());
		}
		sortKey = key.toString();
		// An empty name gives an empty key and section "#". A name "3a" gives key "3A" and section
		// "#".
		char first = sortKey.length() > 0 ? sortKey.charAt(0) : '#';
		sortLetter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
	}
}
