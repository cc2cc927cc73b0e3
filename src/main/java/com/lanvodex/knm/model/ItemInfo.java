/*
 * Holds one quiz item's code, pinyin, label, tags and answer. Code has a setter but no getter.
 * setTags keeps the array reference it is given, so later changes by the caller show through
 * getTags.
 */
package com.lanvodex.knm.model;

public final class ItemInfo {
    private String  code;
    private String  pinyin;
    private String  label;
    private String[] tags;
    private String  answer;

	public final String getPinyin() {
		return pinyin;
	}

	public final void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public final void setTags(String[] tags) {
		this.tags = tags;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setAnswer(String answer) {
		this.answer = answer;
	}

	public final String[] getTags() {
		return tags;
	}

	public final String getAnswer() {
		return answer;
	}
	
	public final void setCode(String code) {
		this.code = code;
	}
}
