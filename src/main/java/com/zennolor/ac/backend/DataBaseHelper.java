package com.zennolor.ac.backend;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * The app's database: postcodes, retailers and specialists, and the products the wizard chooses
 * from. It is created on first use from the seed in assets/seed.sql.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "aircon.db";
	/** How far from the searched point a retailer still counts as nearby. */
	private static final double NEARBY_KM = 50;
	private static final double EARTH_RADIUS_KM = 6371;

	private final Context myContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	/**
	 * Runs the seed, one statement per line or group of lines ending in ";".
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(myContext.getAssets().open("seed.sql"), "UTF-8"))) {
			StringBuilder statement = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				statement.append(line).append('\n');
				if (line.endsWith(";")) {
					db.execSQL(statement.toString());
					statement.setLength(0);
				}
			}
		} catch (IOException e) {
			throw new SQLException("The seed database cannot be read", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is only the first version.
	}

	public void openDataBase() throws SQLException {
		getReadableDatabase();
	}

	/**
	 * The rows of a postcode (column 0) or of a suburb name in any case (column 1), with the
	 * columns ZPOSTCODE, ZSUBURB, ZSTATE, ZLATITUDE and ZLONGITUDE (degrees).
	 */
	public Cursor getPostCode(String text, int column) {
		return getReadableDatabase().query("ZPOSTCODES", null,
				column == 0 ? "ZPOSTCODE = ?" : "ZSUBURB = ? COLLATE NOCASE", new String[]{text},
				null, null, "ZSTATE, ZSUBURB");
	}

	/**
	 * The retailers (type 0) or specialists (type 1) of a postcode: ZID, ZCOMPANY, ZSUBURB.
	 */
	public Cursor getRetailers(String postcode, int type) {
		return getReadableDatabase().query("ZRETAILERS", new String[]{"ZID", "ZCOMPANY", "ZSUBURB"},
				"ZPOSTCODE = ? AND ZSPECIALIST = ?", new String[]{postcode, Integer.toString(type)},
				null, null, "ZCOMPANY");
	}

	/**
	 * Adds to out the retailers of the type within NEARBY_KM of the point, nearest first. The
	 * point is given in radians.
	 */
	public void getAllRetails(Vector<Retailer> out, final double latRad, final double lngRad, int type) {
		List<Retailer> near = new ArrayList<Retailer>();
		Cursor c = getReadableDatabase().query("ZRETAILERS", null, "ZSPECIALIST = ?",
				new String[]{Integer.toString(type)}, null, null, null);
		while (c.moveToNext()) {
			Retailer retailer = new Retailer();
			fill(c, retailer);
			if (distanceKm(latRad, lngRad, retailer) <= NEARBY_KM) {
				near.add(retailer);
			}
		}
		c.close();
		near.sort(Comparator.comparingDouble(retailer -> distanceKm(latRad, lngRad, retailer)));
		out.addAll(near);
	}

	/**
	 * Fills into with the retailer (type 0) or specialist (type 1) of that id; an unknown id
	 * leaves it as it is.
	 */
	public void getRetailData(int id, Retailer into, int type) {
		Cursor c = getReadableDatabase().query("ZRETAILERS", null, "ZID = ? AND ZSPECIALIST = ?",
				new String[]{Integer.toString(id), Integer.toString(type)}, null, null, null);
		if (c.moveToFirst()) {
			fill(c, into);
		}
		c.close();
	}

	/**
	 * The key of the model that fits a floor area in square metres ("25", "23.78") and the three
	 * answers ("1" or "0"), or "" when none does.
	 */
	public String getRightProduct(String areaM2, String heatCool, String insulation, String westWindow) {
		Cursor c = getReadableDatabase().rawQuery("SELECT ZKEY FROM ZSELECTOR"
				+ " WHERE ZMINAREA < CAST(? AS REAL) AND CAST(? AS REAL) <= ZMAXAREA"
				+ " AND ZHEATCOOL = ? AND ZINSULATION = ? AND ZWESTWINDOW = ?",
				new String[]{areaM2, areaM2, heatCool, insulation, westWindow});
		String key = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return key;
	}

	private static void fill(Cursor c, Retailer retailer) {
		retailer.id = c.getInt(c.getColumnIndexOrThrow("ZID"));
		retailer.specialist = c.getInt(c.getColumnIndexOrThrow("ZSPECIALIST"));
		retailer.company = text(c, "ZCOMPANY");
		retailer.address1 = text(c, "ZADDRESS1");
		retailer.address2 = text(c, "ZADDRESS2");
		retailer.suburb = text(c, "ZSUBURB");
		retailer.postcode = text(c, "ZPOSTCODE");
		retailer.phone = text(c, "ZPHONE");
		retailer.fax = text(c, "ZFAX");
		retailer.mobile = text(c, "ZMOBILE");
		retailer.latitude = c.getDouble(c.getColumnIndexOrThrow("ZLATITUDE"));
		retailer.longitude = c.getDouble(c.getColumnIndexOrThrow("ZLONGITUDE"));
	}

	/** The column's text, "" for NULL. */
	static String text(Cursor c, String column) {
		String value = c.getString(c.getColumnIndexOrThrow(column));
		return value == null ? "" : value;
	}

	/** Great-circle distance from a point in radians to the retailer. */
	private static double distanceKm(double latRad, double lngRad, Retailer retailer) {
		double lat = Math.toRadians(retailer.latitude);
		double dLat = lat - latRad;
		double dLng = Math.toRadians(retailer.longitude) - lngRad;
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(latRad) * Math.cos(lat) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
	}
}
