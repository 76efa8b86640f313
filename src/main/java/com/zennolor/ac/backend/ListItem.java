package com.zennolor.ac.backend;

/**
 * One row of a list: its text, a second line (subText) and a type. In the feature list type 1
 * marks a category row; in the results lists it carries the retailer's id.
 */
public class ListItem {
	public int type;
	public String Text;
	public String subText;

	public ListItem(String Text, String subText) {
		this(0, Text, subText);
	}

	public ListItem(int type, String Text, String subText) {
		this.type = type;
		this.Text = Text;
		this.subText = subText;
	}
}
