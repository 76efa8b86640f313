package com.zennolor.ac.backend;

import android.content.Context;
import android.database.Cursor;

/**
 * A product of the database, by the key that DataBaseHelper.getRightProduct gives.
 */
public class AcModel {
	private String power = "", title1 = "", title2 = "", model = "", price = "";
	/** Eight feature slots; an empty one is "". */
	private final String[] features = new String[8];
	private final Spec[] specs;

	public AcModel(Context context, String key) {
		DataBaseHelper helper = new DataBaseHelper(context);
		String[] args = {key};
		Cursor c = helper.getReadableDatabase().query("ZMODELS", null, "ZKEY = ?", args, null, null, null);
		boolean found = c.moveToFirst();
		for (int i = 0; i < features.length; i++) {
			features[i] = found ? DataBaseHelper.text(c, "ZFEATURE" + (i + 1)) : "";
		}
		if (found) {
			power = DataBaseHelper.text(c, "ZPOWER");
			title1 = DataBaseHelper.text(c, "ZTITLE1");
			title2 = DataBaseHelper.text(c, "ZTITLE2");
			model = DataBaseHelper.text(c, "ZMODEL");
			price = DataBaseHelper.text(c, "ZPRICE");
		}
		c.close();

		c = helper.getReadableDatabase().query("ZSPECS", new String[]{"ZSPEC", "ZVALUE"}, "ZKEY = ?", args,
				null, null, "ZPOS");
		specs = new Spec[c.getCount()];
		while (c.moveToNext()) {
			specs[c.getPosition()] = new Spec(c.getString(0), c.getString(1));
		}
		c.close();
		helper.close();
	}

	public String getPower() {
		return power;
	}

	public String getTitle1() {
		return title1;
	}

	public String getTitle2() {
		return title2;
	}

	public String getModel() {
		return model;
	}

	public String getPrice() {
		return price;
	}

	public String[] getFeatures() {
		return features;
	}

	/** The specification rows in table order; there may be fewer than the screens lay out. */
	public Spec[] getSpecs() {
		return specs;
	}

	/** One row of the specification table. */
	public static class Spec {
		private final String spec, value;

		Spec(String spec, String value) {
			this.spec = spec;
			this.value = value;
		}

		public String getSpec() {
			return spec;
		}

		public String getValue() {
			return value;
		}
	}
}
