/*
 * Lists the retailers of one type for a postcode and opens a map page for the tapped one.
 * onViewCreated reads type, postcode and optional origin suburb and coordinates from the
 * arguments, then queries getRetailers. More than ten rows are shown as they are; otherwise the
 * list is topped up to ten with nearby retailers from getAllRetails, around the origin coordinates
 * or else the postcode's own coordinates. In both cases rows in the origin suburb move to the top.
 * A row tap replaces any open ResultsMapFragment in the child container, and onBackPressed removes
 * it.
 */
package com.zennolor.ac.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ac.R;
import com.zennolor.ac.backend.DataBaseHelper;
import com.zennolor.ac.backend.ListItem;
import com.zennolor.ac.backend.Retailer;

import java.util.Vector;

public class RetailsResultFragment extends Fragment {

    Context mContext;
    private TextView title;
    private ImageView mBackBtn;
    ListView mListView;
    private DataBaseHelper myDbHelper;
    String postCode;
    private int type;
    /**
     * At most one map page is open; this reference lets the next tap remove the old one and
     * onBackPressed reset it.
     */
    ResultsMapFragment mResultsMapFragment;
    /**
     * Origin values come only from optional argument keys; newInstance does not set them, so they
     * stay null or 0.0 unless the caller adds them.
     */
    String origin_suburb, origin_state;
    double origin_latitude, origin_longitude;

    public static RetailsResultFragment newInstance(int type, String postcode) {
        RetailsResultFragment f = new RetailsResultFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("type", type);
        bdl.putString("postcode", postcode);
        f.setArguments(bdl);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return inflater.inflate(R.layout.listmain_retail,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle mBundle = getArguments();
        title = (TextView) view.findViewById(R.id.top);
        title.setText("Results");
        mBackBtn = (ImageView) view.findViewById(R.id.img_home);
        mBackBtn.setImageResource(R.drawable.icon_back_arrow);
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        mListView = (ListView) view.findViewById(R.id.listItem);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // ListItem.type holds the retailer id, the first ListItem constructor argument,
                // which the map page passes to getRetailData.
                ListItem item = (ListItem) a.getAdapter().getItem(position);
                Log.d("df", "calling ResultsMap   " + type);

                FragmentTransaction ft = getChildFragmentManager()
                        .beginTransaction();
                if (mResultsMapFragment == null) {
                    mResultsMapFragment = ResultsMapFragment.newInstance(item.type, type);
                    ft.add(R.id.content_frame_retail, mResultsMapFragment);
                } else {
                    // An open map page is removed in the same transaction before the new one is
                    // added, so the container never holds two.
                    ft.remove(mResultsMapFragment);
                    mResultsMapFragment = ResultsMapFragment.newInstance(item.type,type);
                    ft.add(R.id.content_frame_retail, mResultsMapFragment);
                }
                ft.show(mResultsMapFragment).commit();
            }
        });

        if (mBundle != null && mBundle.containsKey("type")) {
            type = mBundle.getInt("type");
        }
        if (mBundle != null && mBundle.containsKey("postcode")) {
            postCode = mBundle.getString("postcode");
        }
        if (mBundle != null && mBundle.containsKey("latitude")) {
            // Stored as strings, so Double.valueOf parses them; a non-numeric value throws
            // NumberFormatException.
            origin_latitude = Double.valueOf(mBundle.getString("latitude"));
        }
        if (mBundle != null && mBundle.containsKey("longitude")) {
            origin_longitude = Double.valueOf(mBundle.getString("longitude"));
        }

        if (mBundle != null && mBundle.containsKey("state")) {
            origin_state = mBundle.getString("state");
        }

        if (mBundle != null && mBundle.containsKey("suburb")) {
            origin_suburb = mBundle.getString("suburb");
        }

        // Without a postcode nothing is queried and the list stays without an adapter.
        if (postCode != null) {
            myDbHelper = new DataBaseHelper(getActivity());
            try {
                myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                closeFragment();
                return;
            }
            Cursor c = myDbHelper.getRetailers(postCode, type);
            Log.d("df", "c.getCount()  " + c.getCount());
            // Example: 14 rows in the postcode are listed as they are, while 4 rows lead to the
            // nearby top-up in the else branch.
            if (c.getCount() > 10) {
                EfficientAdapterRetail adapter;
                Vector<ListItem> myVector = new Vector<ListItem>();
                while (c.moveToNext()) {
                    myVector.add(new ListItem(c.getInt(c.getColumnIndex("ZID")), c.getString(c.getColumnIndex("ZCOMPANY")), c.getString(c.getColumnIndex("ZSUBURB"))));
                }
                c.close();
                // Moves rows whose subText matches origin_suburb (ignoring case) ahead of
                // non-matching neighbours by adjacent swaps. Repeating the pass size times lets a
                // match at the end travel up to the first row.
                if (!TextUtils.isEmpty(origin_suburb)) {
                    for (int i = 0; i < myVector.size(); i++) {
                        for (int j = 0; j < myVector.size() - 1; j++) {
                            if (!origin_suburb.equalsIgnoreCase(myVector.get(j).subText)) {
                                if (origin_suburb.equalsIgnoreCase(myVector.get(j + 1).subText)) {
                                    ListItem temp = myVector.get(j);
                                    myVector.set(j, myVector.get(j + 1));
                                    myVector.set(j + 1, temp);
                                }
                            }

                        }
                    }
                }
                Log.d("df", "myVector 1   " + myVector);
                adapter = new EfficientAdapterRetail(mContext, myVector);
                mListView.setAdapter(adapter);
            } else {
                Vector<ListItem> myResultsVector = new Vector<ListItem>();
                while (c.moveToNext()) {
                    myResultsVector.add(new ListItem(c.getInt(c.getColumnIndex("ZID")), c.getString(c.getColumnIndex("ZCOMPANY")), c.getString(c.getColumnIndex("ZSUBURB"))));
                }

                c.close();
                // If getPostCode returns null, no adapter is set and the list stays empty even
                // when the postcode had rows.
                Cursor postcodeCursor = myDbHelper.getPostCode(postCode, 0);
                Vector<Retailer> tempV = new Vector<Retailer>();

                if (postcodeCursor != null) {

                    // 0.0 in either coordinate means no origin was passed, so the postcode's first
                    // row supplies the centre instead. Example: latitude -33.87 divided by
                    // 57.29577951 gives about -0.5911 radians.
                    if (origin_latitude != 0.0 && origin_longitude != 0.0) {

                        double myLat = origin_latitude / 57.29577951;
                        double myLng = origin_longitude / 57.29577951; // Convert degrees to radians

                        myDbHelper.getAllRetails(tempV, myLat, myLng, type);
                    } else if (postcodeCursor.moveToNext()) {
                        double latitude = postcodeCursor.getDouble(postcodeCursor.getColumnIndex("ZLATITUDE"));
                        double longitude = postcodeCursor.getDouble(postcodeCursor.getColumnIndex("ZLONGITUDE"));

                        double myLat = latitude / 57.29577951;
                        double myLng = longitude / 57.29577951; // Convert degrees to radians

                        myDbHelper.getAllRetails(tempV, myLat, myLng, type);
                    }
                    Log.d("df", "tempV.size()  " + tempV.size());
                    // Top up the list to ten entries with nearby retailers
                    for (int i = 0; myResultsVector.size() < 10 && i < tempV.size(); i++) {

                        // The nearby set can repeat retailers already found for the postcode, so
                        // ids already present are skipped.
                        if(!hasContain(myResultsVector,tempV.get(i).getId())) {
                        myResultsVector.add(new ListItem(tempV.get(i).getId(), tempV.get(i).getCompany(), tempV.get(i).getSuburb()));
                        }
                    }

                    // Same reordering as the long list. Example: suburbs [A, B, M] with origin M
                    // become [A, M, B] after one pass and [M, A, B] after the next; matches and
                    // non-matches each keep their order.
                    if (!TextUtils.isEmpty(origin_suburb)) {
                        for (int i = 0; i < myResultsVector.size(); i++) {
                            for (int j = 0; j < myResultsVector.size() - 1; j++) {
                                if (!origin_suburb.equalsIgnoreCase(myResultsVector.get(j).subText)) {
                                    if (origin_suburb.equalsIgnoreCase(myResultsVector.get(j + 1).subText)) {
                                        ListItem temp = myResultsVector.get(j);
                                        myResultsVector.set(j, myResultsVector.get(j + 1));
                                        myResultsVector.set(j + 1, temp);
                                    }
                                }
                            }
                        }
                    }
                    EfficientAdapterRetail adapter = new EfficientAdapterRetail(mContext, myResultsVector);
                    mListView.setAdapter(adapter);
                    // Closed only inside this branch, after both the coordinate read and the
                    // top-up are done with it.
                    postcodeCursor.close();
                }
            }
            myDbHelper.close();
        }
    }

    /**
     * Compares against ListItem.type, where the retailer id is kept; a null or empty list yields
     * false.
     */
    boolean hasContain(Vector<ListItem> myList,int id){
        if(myList==null || myList.size()==0)
            return false;
        for(int i=0;i<myList.size();i++){

            if(myList.get(i).type == id ){
                return true;
            }
        }
        return false;
    }

    /**
     * Shows each ListItem as a row with the company in the first text and the suburb in the
     * second.
     */
    public class EfficientAdapterRetail extends BaseAdapter implements Filterable {
        private LayoutInflater mInflater;
        public Vector<ListItem> myVector;
        private Context context;
        /**
         * Fixed at construction and returned by getCount, so the vector must not change size after
         * the adapter is set.
         */
        private int size;

        public EfficientAdapterRetail(Context context, Vector<ListItem> vector) {

            myVector = vector;
            size = myVector.size();
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        class ViewHolder {
            TextView Text;
            TextView Text2;
            RelativeLayout myItemLay;
            ImageView icon;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every row inflates a new layout and builds a new ViewHolder, so the holder is not
            // kept on the view.
            convertView = mInflater.inflate(R.layout.list_item_res, null);
            ViewHolder holder = new ViewHolder();
            holder.Text = (TextView) convertView.findViewById(R.id.item_text);
            holder.myItemLay = (RelativeLayout) convertView.findViewById(R.id.item_lay);
            holder.icon = (ImageView) convertView.findViewById(R.id.arrow_icon);
            holder.Text2 = (TextView) convertView.findViewById(R.id.item_text2);
            ListItem item = myVector.get(position);
            holder.myItemLay.setBackgroundResource(R.drawable.gray_gradient);

            holder.Text.setText(item.Text);
            holder.Text2.setText(item.subText);

            return convertView;
        }

        @Override
        public Filter getFilter() {
            return null;
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public Object getItem(int position) {
            return myVector.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; the retailer id is read from the item in onItemClick
            // instead.
            return position;
        }
    }

    private void closeFragment() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    /**
     * Returns true when back was used to close an open map page, and false when the caller should
     * handle back itself. Resetting mResultsMapFragment means the next tap only adds a page and
     * skips the remove.
     */
    public boolean onBackPressed() {
        Fragment currentFrag = getChildFragmentManager().findFragmentById(R.id.content_frame_retail);
        if (currentFrag != null) {
            if (currentFrag instanceof ResultsMapFragment) {
                FragmentTransaction ft = getChildFragmentManager()
                        .beginTransaction();
                ft.remove(currentFrag);
                ft.commit();
                mResultsMapFragment=null;
                return true;
            }
        }
        return false;
    }
}
