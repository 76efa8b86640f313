/*
 * Shows a menu of three entries: retail, specialist and customer care. Each entry replaces the
 * page in content_frame_find with a new fragment, either a FindFragment built with 0 or 1 or a
 * CustomerCareFragment. The home image finishes the activity. makeButtonClick lets other code pick
 * an entry by index through the same click listeners. onBackPressed unwinds the current page and
 * lets a FindFragment handle back first.
 */
package com.zennolor.ac.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennolor.ac.R;
import com.zennolor.ac.widget.NeoTextView;

public class WhereToBuyFragment extends Fragment {

    ImageView mHomeBtn;
    NeoTextView mRetailButton;
    LinearLayout mSpecialistButton;
    NeoTextView mCustomerButton;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Point to the most recently added page. Each open method overwrites them, and onBackPressed
     * sets the one it removes to null.
     */
    FindFragment mFindFragment;
    CustomerCareFragment mCustomerCareFragment;

    /**
     * Stores both strings in the arguments bundle, which the framework keeps across fragment
     * re-creation; onCreate copies them back into fields.
     */
    public static WhereToBuyFragment newInstance(String param1, String param2) {
        WhereToBuyFragment fragment = new WhereToBuyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public WhereToBuyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are no arguments when the no-argument constructor is used directly, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.where_to_buy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHomeBtn = (ImageView) view.findViewById(R.id.img_home);
        mHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mRetailButton = (NeoTextView) view.findViewById(R.id.where_retail_button);
        // Each listener only calls an open method, so makeButtonClick reaches the same code
        // through performClick.
        mRetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRetailFragment();
            }
        });

        mSpecialistButton = (LinearLayout) view.findViewById(R.id.where_specialist_button);
        mSpecialistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpecialistFragment();
            }
        });

        mCustomerButton = (NeoTextView) view.findViewById(R.id.where_customer_button);
        mCustomerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhereCustomerFragment();
            }
        });
    }

    /**
     * Open customer care fragment
     */
    public void openWhereCustomerFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Whatever page is already in the frame is removed before a fresh one is added, in the
        // same transaction. Taps on any of the three buttons therefore never stack pages.
        Fragment lastfragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame_find);
        if (lastfragment != null) {
            ft.remove(lastfragment);
        }

        // A new instance is built on every tap, even when a customer care page is already shown,
        // so that page starts from fresh state.
        mCustomerCareFragment = new CustomerCareFragment();
        ft.add(R.id.content_frame_find, mCustomerCareFragment);
        ft.show(mCustomerCareFragment).commit();
    }

    /**
     * Open specialist fragment
     */
    public void openSpecialistFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment lastfragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame_find);
        if (lastfragment != null) {
            ft.remove(lastfragment);
        }

        // The argument 1 is what sets this page apart from the retail one, which passes 0 through
        // the same remove-then-add steps.
        mFindFragment = FindFragment.newInstance(1);
        ft.add(R.id.content_frame_find, mFindFragment);
        ft.show(mFindFragment).commit();
    }

    /**
     * Open retail fragment
     */
    public void openRetailFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment lastfragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame_find);
        if (lastfragment != null) {
            ft.remove(lastfragment);
        }

        // Retail uses index 0. A new FindFragment replaces whatever page is current, even another
        // retail page.
        mFindFragment = FindFragment.newInstance(0);
        ft.add(R.id.content_frame_find, mFindFragment);
        ft.show(mFindFragment).commit();
    }

    /**
     * Make the button be clicked
     *
     * @param buttonIndex the button index is clicked
     */
    public void makeButtonClick(int buttonIndex) {
        // The buttons must already be bound by onViewCreated. Any index other than 0, 1 or 2 does
        // nothing. For example, 1 fires the specialist listener, which runs
        // openSpecialistFragment.
        switch (buttonIndex) {
            // Retail button
            case 0:
                mRetailButton.performClick();
                break;
            // Specialist button
            case 1:
                mSpecialistButton.performClick();
                break;
            // Customer button
            case 2:
                mCustomerButton.performClick();
                break;
        }
    }

    /**
     * Returns true when a page fills the container. A FindFragment is asked first and removed only
     * if it returns false; a CustomerCareFragment is removed straight away. An empty container or
     * any other fragment type returns false so the caller can handle back itself.
     */
    public boolean onBackPressed() {
        Fragment lastfragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame_find);
        if (lastfragment != null && lastfragment instanceof FindFragment) {
            if (((FindFragment) lastfragment).onBackPressed()) {
                return true;
            } else {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(lastfragment);
                ft.commit();
                // Clearing the reference stops it pointing at a page that has left the container;
                // the next open method assigns a new one.
                mFindFragment = null;
                return true;
            }
        } else if (lastfragment != null && lastfragment instanceof CustomerCareFragment) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(lastfragment);
            ft.commit();
            mCustomerCareFragment = null;
            return true;
        }
        return false;
    }
}
