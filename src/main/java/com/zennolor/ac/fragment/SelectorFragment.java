/*
 * Hosts the first wizard screen. Tapping Go creates a Wizard2Fragment in content_frame_wizard,
 * shows it and hides Go, while the home image finishes the activity. The mWizard2Fragment
 * reference and the isOpenWizard2Fragment flag are shared by the click handlers, the tab callback
 * onChange, the close listener and onBackPressed. Back handling first asks the child wizard, and
 * only removes the child and restores Go when the child returns false.
 */
package com.zennolor.ac.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ac.R;
import com.zennolor.ac.backend.OnTabChangeListener;
import com.zennolor.ac.widget.NeoTextView;

public class SelectorFragment extends Fragment implements OnTabChangeListener {

    TextView mTextView;
    NeoTextView Go;
    ImageView mHomeBtn;
    /**
     * Set on the first Go tap and reused after that; it is set back to null only in onBackPressed,
     * so the next Go tap builds a new instance.
     */
    Wizard2Fragment mWizard2Fragment;
    boolean isOpenWizard2Fragment = false;

    public SelectorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("devtag", "Hiden = " + hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wizard1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextView = (TextView) view.findViewById(R.id.text1);
        Go = (NeoTextView) view.findViewById(R.id.wiz1_GO);
        Go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // A child is added only on the first tap, or the first after a removal. Later taps
                // just show the existing instance, which may be hidden, so the container never
                // holds two copies.
                if (mWizard2Fragment == null) {
                    mWizard2Fragment = new Wizard2Fragment();
                    // The listener is attached before the add so the child can bring the Go view
                    // back when it closes.
                    mWizard2Fragment.setCloseFragmentListener(mCloseFragmentListener);
                    ft.add(R.id.content_frame_wizard, mWizard2Fragment);
                }

                ft.show(mWizard2Fragment).commit();
                Go.setVisibility(View.GONE);
                isOpenWizard2Fragment = true;
            }
        });

        mHomeBtn = (ImageView) view.findViewById(R.id.img_home);
        mHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOpenWizard2Fragment = false;
                getActivity().finish();
            }
        });
    }
    /**
     * Passed to each new Wizard2Fragment. The null check covers a close that arrives before
     * onViewCreated has bound Go.
     */
    Wizard2Fragment.CloseFragmentListener mCloseFragmentListener = new Wizard2Fragment.CloseFragmentListener() {
        @Override
        public void onClose() {
            if (Go != null) {
                Go.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onChange(int indexTag) {
        // An index of 0 is ignored. For -1 while the child's third step is showing, the child gets
        // the first chance at the event, and a true result ends the call here.
        if (indexTag != 0) {
            if (indexTag == -1 && mWizard2Fragment != null && mWizard2Fragment.isWizard3Showed()) {
                if (mWizard2Fragment.onBackPressed()) {
                    return;
                }
            }

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // The child is hidden, not removed, so mWizard2Fragment stays set and a later Go tap
            // shows the same instance again.
            if (mWizard2Fragment != null && mWizard2Fragment.onBackPressed()) {
                ft.hide(mWizard2Fragment);
                ft.commit();
                isOpenWizard2Fragment = false;
            }
        }
    }

    public boolean isOpenWizard2Fragment()
    {
        return isOpenWizard2Fragment;
    }

    /**
     * Returns true whenever a Wizard2Fragment fills the wizard container, whether the child
     * handled back itself or was removed here. Returns false when the container is empty or holds
     * another type, so the caller can handle back.
     */
    public boolean onBackPressed() {
        Fragment lastfragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame_wizard);
        if (lastfragment != null && lastfragment instanceof Wizard2Fragment) {
            if (((Wizard2Fragment) lastfragment).onBackPressed()) {
                return true;
            } else {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(lastfragment);
                ft.commit();
                mWizard2Fragment = null;
                isOpenWizard2Fragment = false;
                if (Go != null) {
                    Go.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        return false;
    }
}
