package com.zennolor.ac.backend;

/**
 * One row of a list: its text, a second line (file_name) and a type. In the feature list type 1
 * marks a category row; in the results lists it carries the retailer's id.
 */
public class ListItem {
	public int type;
	public String Text;
	public String file_name;

	public ListItem(String Text, String file_name) {
		this(0, Text, file_name);
	}

	public ListItem(int type, String Text, String file_name) {
		this.type = type;
		this.Text = Text;
		this.file_name = file_name;
	}
}
