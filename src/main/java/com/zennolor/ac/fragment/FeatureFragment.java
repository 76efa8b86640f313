/*
 * Shows a feature list and routes each tap by its position. Some taps start a video activity, one
 * starts a photo activity, and others open a FeatureDetailFragment inside this fragment's child
 * container. The list rows come from the backend EfficientAdapter built from the hosting activity.
 * Only one detail is kept in content_frame_feature at a time, and onBackPressed removes it when it
 * is visible.
 */
package com.zennolor.ac.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennolor.ac.PhotosDisplay;
import com.zennolor.ac.R;
import com.zennolor.ac.VideoDisplay;
import com.zennolor.ac.backend.EfficientAdapter;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FeatureFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FeatureFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    FeatureDetailFragment mFeatureDetailFragment;

    ListView mListView;

    ImageView mHomeBtn;

    public static FeatureFragment newInstance(String param1, String param2) {
        FeatureFragment fragment = new FeatureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public FeatureFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.listmain, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (ListView)view.findViewById(R.id.listItem);

        // Built from the activity alone; what the rows show is decided inside the adapter.
        EfficientAdapter adapter = new EfficientAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Entries below 6 play videos, 7-11 show feature details, 13 opens photos
                if (position < 6) {
                    // For example, tapping position 3 starts VideoDisplay with the extra
                    // "position" set to 3.
                    Intent intent = new Intent(FeatureFragment.this.getActivity(),VideoDisplay.class);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }

                // Positions 7 to 11 pass through unchanged, so FeatureDetailFragment receives the
                // same number and picks its content by it. Positions 6 and 12, and any above 13,
                // match no branch and do nothing.
                if (position > 6 && position < 12) {

                    FragmentTransaction transaction = FeatureFragment.this.getChildFragmentManager().beginTransaction();
                    Fragment fragment = FeatureFragment.this.getChildFragmentManager().findFragmentById(R.id.content_frame_feature);
                    // Any earlier detail, visible or hidden by its own back arrow, is removed
                    // first. This keeps a single detail in the container for onBackPressed to
                    // find.
                    if(fragment != null && fragment instanceof FeatureDetailFragment){
                        transaction.remove(fragment);
                    }
                    mFeatureDetailFragment = FeatureDetailFragment.newInstance(position);
                    transaction.add(R.id.content_frame_feature, mFeatureDetailFragment);
                    transaction.show(mFeatureDetailFragment).commit();
                }

                if(position == 13){
                    Intent intent = new Intent(FeatureFragment.this.getActivity(), PhotosDisplay.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        mHomeBtn = (ImageView)view.findViewById(R.id.img_home);
        mHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishes the hosting activity rather than navigating back within it.
                FeatureFragment.this.getActivity().finish();
            }
        });

    }

    /**
     * Returns true only when a visible detail was removed, so the caller can treat the press as
     * handled. A detail already hidden by its own back arrow is left in place and the method
     * returns false, letting the press go on to the caller.
     */
    public boolean onBackPressed(){

        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_frame_feature);
        if(fragment != null && fragment instanceof FeatureDetailFragment && !fragment.isHidden()){

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            mFeatureDetailFragment = null;
            return true;
        }
        return false;

    }

}
