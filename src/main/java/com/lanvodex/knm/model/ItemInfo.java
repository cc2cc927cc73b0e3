package com.lanvodex.knm.model;

public final class ItemInfo {
    private String  code;
    private String  title;
    private String  label;
    private String[] tags;
    private String  summary;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setTags(String[] str) {
		this.tags = str;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setSummary(String str) {
		this.summary = str;
	}

	public final String[] getTags() {
		return tags;
	}

	public final String getSummary() {
		return summary;
	}
	
	public final void setCode(String code) {
		this.code = code;
	}
}
