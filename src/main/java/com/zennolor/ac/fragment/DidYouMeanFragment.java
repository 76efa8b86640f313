/*
 * Shows a list of suburb and postcode pairs passed in as arguments and, on a tap, opens a
 * RetailsResultFragment for that entry inside this fragment's own child container. newInstance
 * packs the arrays, the row count and a type into the argument bundle, and onViewCreated reads
 * them back by the same keys, builds the rows and hands them to the inner EfficientAdapter. The
 * type read there is kept in a field so the row click handler can pass it on. onBackPressed lets a
 * host close a shown result first. The fragment removes itself when the back arrow is tapped or
 * the count is zero.
 */
package com.zennolor.ac.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.zennolor.ac.backend.ListItem;
import com.zennolor.ac.widget.NeoTextView;

import java.util.Vector;

public class DidYouMeanFragment extends Fragment{


    Context mContext;
    private ImageView mBtnBack;
    private NeoTextView mTitle;

    private ListView mListView;
    private RetailsResultFragment mRetailsResultFragment;
    private TextView title;
    /**
     * Defaults to 0 when the arguments carry no "type". It is set in onViewCreated before any row
     * can be tapped, and the click handler reads it.
     */
    private int type =0;


    /**
     * The keys used here must match those read in onViewCreated. count decides how many rows are
     * built, so it must not exceed the length of either array; with count 2, only the first two
     * suburbs and postcodes are used.
     */
    public static DidYouMeanFragment newInstance(String[] postcodes,String[] suburbs, int count,int type) {
        DidYouMeanFragment fragment = new DidYouMeanFragment();
        Bundle args = new Bundle();
        args.putStringArray("post", postcodes);
        args.putStringArray("surb", suburbs);
        args.putInt("count", count);
        args.putInt("type", type);
        fragment.setArguments(args);
         return fragment;
    }

    public DidYouMeanFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored here because onViewCreated, which runs after this, builds the adapter from it.
        mContext = getActivity();
        return inflater.inflate(R.layout.listmain, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        mBtnBack = (ImageView) view.findViewById(R.id.img_home);
        mBtnBack.setImageResource(R.drawable.icon_back_arrow);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        mTitle = (NeoTextView) view.findViewById(R.id.top);
        mTitle.setText("Did You Mean?");

        mListView = (ListView) view.findViewById(R.id.listItem);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The adapter's getItem returns the ListItem at that position, which is why the
                // cast holds.
                ListItem listItem=(ListItem)parent.getAdapter().getItem(position);
                FragmentTransaction transaction = DidYouMeanFragment.this.getChildFragmentManager().beginTransaction();

                // Any result already in the container is removed before the new one is added. This
                // keeps a single result fragment in content_frame_feature, which is the one
                // onBackPressed looks up.
                Fragment fragment = DidYouMeanFragment.this.getChildFragmentManager().findFragmentById(R.id.content_frame_feature);
                if(fragment != null && fragment instanceof RetailsResultFragment){
                    transaction.remove(fragment);
                }

                // The result gets the tapped item's subText and the type taken from the
                // arguments.
                mRetailsResultFragment = RetailsResultFragment.newInstance(type,listItem.subText);

                transaction.add(R.id.content_frame_feature, mRetailsResultFragment);
                transaction.show(mRetailsResultFragment).commit();

            }
        });

        // Each value stays null or 0 when its key is missing, so with no arguments count is 0 and
        // the fragment closes itself.
        String[] postcodes = null,suburbs = null;
        int count=0;

        if (args != null && args.containsKey("post"))
        {
            postcodes = args.getStringArray("post");
        }
        if (args != null && args.containsKey("surb"))
        {
            suburbs = args.getStringArray("surb");
        }
        if (args != null && args.containsKey("count"))
        {
            count = args.getInt("count");
        }

        if (args != null && args.containsKey("type"))
        {
            type = args.getInt("type");
        }


        if (count != 0)
        {
            Vector<ListItem> myVector = new Vector<ListItem>();


            // The i-th suburb is paired with the i-th postcode. For suburbs {"A","B"}, postcodes
            // {"1","2"} and count 2, this gives two rows, ("A","1") and ("B","2").
            for (int i = 0; i < count; i++)
            {
                myVector.add(new ListItem(suburbs[i], postcodes[i]));

            }
            final EfficientAdapter adapter = new  EfficientAdapter(mContext,myVector);
            mListView.setAdapter(adapter);
        }
        else
        {

            // With nothing to show, the fragment removes itself right after its view is built, and
            // no adapter is set.
            closeFragment();
        }

    }

    /**
     * Removes this fragment through the manager that holds it; the back arrow uses this same path.
     */
    private void  closeFragment()
    {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);

        transaction.commit();
    }
    /**
     * Returns true whenever a result fragment is in the child container, so the caller treats the
     * press as handled. The result fragment gets the first chance: it is removed, and the
     * reference cleared, only when its own onBackPressed returns false. With no result shown this
     * returns false and leaves the press to the caller.
     */
    public boolean onBackPressed(){

        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_frame_feature);
        if(fragment != null && fragment instanceof RetailsResultFragment){
            if(!((RetailsResultFragment) fragment).onBackPressed()){

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(fragment);

                transaction.commit();
                mRetailsResultFragment = null;
            }
            return true;
        }
        return false;
    }



    public class EfficientAdapter extends BaseAdapter implements Filterable {
        public Vector<ListItem> myVector;
        /**
         * Captured once from the vector at construction, so getCount does not follow later changes
         * to myVector.
         */
        private int size;
        private LayoutInflater mInflater;
        private Context context;

        public EfficientAdapter(Context context, Vector<ListItem> v) {
            myVector = v;
            size = myVector.size();
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row and a new holder instead of reusing convertView, so
            // every row's background, colours and alpha are set from scratch.
            convertView = mInflater.inflate(R.layout.list_item_res, null);
            ViewHolder holder = new ViewHolder();
            holder.Text =(NeoTextView) convertView.findViewById(R.id.item_text);
            holder.myItemLay = (RelativeLayout) convertView.findViewById(R.id.item_lay);

            holder.icon=(ImageView)convertView.findViewById(R.id.arrow_icon);
            holder.Text2 = (NeoTextView) convertView.findViewById(R.id.item_text2);

            final ListItem item = myVector.get(position);

            // Rows of type 1 get the category background, white text and a fully transparent arrow
            // icon. All other rows only get the gray gradient.
            if(item.type == 1)
            {
                holder.myItemLay.setBackgroundResource(R.drawable.category_color);
                holder.Text.setTextColor(Color.WHITE);
                holder.icon.setAlpha(0);
            }
            else
            {
                holder.myItemLay.setBackgroundResource(R.drawable.gray_gradient);
            }

            holder.Text.setText(item.Text);

            holder.Text2.setText(item.subText);

            return convertView;
        }

        class ViewHolder {
            NeoTextView Text,Text2;
            ImageView icon;
            RelativeLayout myItemLay;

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

            // The row id is simply its position.
            return position;
        }

    }



}
