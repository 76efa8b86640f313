/*
 * Shows one feature description, picked by the list position passed in, by filling an image, a
 * title and body text into the feature layout. newInstance stores the position. onViewCreated
 * first looks up the three views and then calls one of the set methods, each of which writes a
 * fixed image resource, body text and title into those views. The back arrow hides this fragment
 * within the manager that added it instead of removing it. FeatureFragment's onBackPressed relies
 * on this when it skips hidden details.
 */
package com.zennolor.ac.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ac.R;

public class FeatureDetailFragment extends Fragment{


    /**
     * These three views are assigned in onViewCreated, and every set method writes to them, so
     * those methods can only run after the lookups.
     */
    TextView title;
    TextView text;
    ImageView image;
    ImageView mBtnBack;
    /**
     * pos is the tapped row position from FeatureFragment's list, stored under "feature_detail".
     */
    public static FeatureDetailFragment newInstance(int pos) {
        FeatureDetailFragment fragment = new FeatureDetailFragment();
        Bundle args = new Bundle();
        args.putInt("feature_detail", pos);
        fragment.setArguments(args);
        return fragment;
    }

    public FeatureDetailFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the feature layout, which must hold the image, text, title and back arrow ids
        // looked up in onViewCreated.
        return inflater.inflate(R.layout.feature, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        image = (ImageView) view.findViewById(R.id.feature_image);
        text = (TextView) view.findViewById(R.id.feature_text);
        title = (TextView) view.findViewById(R.id.feature_title);

        // The back button hides the fragment rather than removing it. It stays added to
        // content_frame_feature, and FeatureFragment removes it on the next row tap.
        mBtnBack = (ImageView) view.findViewById(R.id.img_home);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager returns the manager that added this fragment. For a detail
                // opened by FeatureFragment, that is FeatureFragment's child manager.
                FragmentTransaction transaction = FeatureDetailFragment.this.getFragmentManager().beginTransaction();
                // Hiding keeps the fragment and its view in the manager. A later tap in
                // FeatureFragment does not reshow it; it removes it and adds a new instance.
                transaction.hide(FeatureDetailFragment.this);
                transaction.commit();
            }
        });

        Bundle args = getArguments();

        // Positions outside 7 to 11, or a missing key, leave the layout's default image and text
        // in place.
        if (args != null && args.containsKey("feature_detail"))
        {
            // Position of the tapped entry in the feature list
            int pos = args.getInt("feature_detail");
            // The ifs are independent but test distinct values, so at most one set method runs;
            // for example, pos 9 calls setEcoMode.
            if(pos == 7){
                setVoiceControl();
            }
            if(pos == 8){
                setNanoeX();
            }
            if (pos == 9) {
               setEcoMode();
            }
            if (pos == 10){
                setAEROWINGS();
            }
            if (pos == 11){
                setMild();
            }
        }


    }

    /**
     * Reached for pos 7. Like the other set methods, it changes only these three views and keeps
     * no other state, so a second call would simply overwrite the first.
     */
    private void setVoiceControl(){

        image.setImageResource(R.drawable.icon_wifi_ready);
        text.setText("Control your air in more ways with Panasonic Air Conditioning’s market leading connectivity; either Wi-Fi control through Comfort Cloud App or Voice control with Google Assistant or Amazon Alexa device.\n\n*Additional WLAN Adaptor (CZ-TACG1) and Voice Control device required.");
        title.setText("Wi-fi Control and/or Voice Control*");
    }

    /**
     * Reached for pos 8.
     */
    private void setNanoeX(){
        image.setImageResource(R.drawable.icon_nanoex);
        text.setText("Panasonic’s nanoe™X stand-alone air purifying system is designed to deliver clean and healthy air to Australian homes. It also can be operated independently of cooling or heating mode, and can be controlled by using Panasonic Comfort Cloud app.*\n\nThis nanoe™X technology is approved by Sensitive Choice, a community service program that aims to educate people about the importance of managing their asthma and allergies.\n\n*Additional WLAN Adaptor (CZ-TACG1) required.");
        title.setText("Nanoe™X Stand-alone Air Purification System");
    }

    /**
     * Reached for pos 9.
     */
    private void setEcoMode(){
        image.setImageResource(R.drawable.icon_econavi);
        text.setText("Panasonic’s ECO Mode helps to save further energy by increasing set temperature up to 3°C automatically during cooling mode when this mode is activated.");
        title.setText("ECO Mode Technology");
    }

    private void setIAuto(){
        image.setImageResource(R.drawable.icon_iauto);
        text.setText("The new Panasonic Thermal Enhancement Technology [P-TECh] enables the compressor to achieve maximum frequency in the shortest time from start up, allowing for fast cooling or fast heating*.\n\n* Except for cooling-only range.");
        title.setText("iAUTO-X");
    }

    /**
     * Reached for pos 10.
     */
    private void setAEROWINGS(){
        image.setImageResource(R.drawable.icon_aerowings);
        text.setText("Panasonic’s new AEROWINGS technology features twin motorised blades to deliver a precise control of air flow direction. This allows our products to have Shower Cooling and Fast Cooling to create the perfectly comfortable environment.");
        title.setText("AEROWINGS");
    }

    private void setECONAVI(){
        image.setImageResource(R.drawable.icon_econavi);
        text.setText("Panasonic’s ECONAVI uses intelligent sensors to detect the level of sunlight, the number and location of people in the room, and also the level of activity, and makes constant adjustments to save power. ECONAVI enables maximum comfort, and maximum energy savings.");
        title.setText("ECONAVI Technology");
    }

    private void setNanoe(){
        image.setImageResource(R.drawable.icon_air_purifying_system);
        text.setText("Panasonic’s nanoe-G stand-alone air purifying function is a very sophisticated system. It is designed to deliver clean and healthy air to Australian homes. It also can be operated independently of cooling or heating mode. \n\nThe nanoe-G releases active ions to capture and deactivate harmful particles in the air, down to PM2.5*. Giving you clean & healthy air, anytime.*\n\n*Based on Panasonic Internal Test Results.");
        title.setText("nanoe-G Stand-alone Air Purification System");
    }

    /**
     * Reached for pos 11.
     */
    private void setMild(){
        image.setImageResource(R.drawable.icon_mild_dry_cooling);
        text.setText("Panasonic’s Mild Dry Cooling technology means that the air conditioner is able to cool your room, whilst avoiding one of the most common complaints of conventional air conditioning systems. Mild dry cooling allows the unit to cool your room, whilst maintaining air moisture. This avoids dry eyes, lips, skin, mouth and throat, all common complaints of modern air conditioning systems. This is especially important if you are installing the air conditioner in a bedroom, or using it overnight. Mild Dry Cooling will help alleviate waking up with a dry mouth and dry skin. Mild Dry Cooling is an OPTION and can be turned on and off using remote controller, to suit your needs.");
        title.setText("Mild Dry Cooling");
    }

    private void setWifiReady(){
        image.setImageResource(R.drawable.icon_wifi_ready);
        text.setText("The power is in your hands with our new Panasonic Wi-Fi Controller and App. Making sure your home is the perfect temperature for when you arrive has never been easier.\n\n*Additional Wi-Fi Adapter (CZ-TACG1) required.");
        title.setText("Wi-Fi Ready*");
    }





}
