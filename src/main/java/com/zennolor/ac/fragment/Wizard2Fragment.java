/*
 * Runs the second step of a sizing wizard. Two seek bars set a room's width and length in metres
 * or feet, three pairs of toggle buttons record answers, and a GO button looks up a product code
 * through the database helper. The seek bar listeners keep totalM equal to the product of the two
 * side lengths, and the GO handler reads it together with the string flags heatC, insu and window.
 * A match is shown in a Wizard3Fragment added to the content_wizard2 container, which
 * onBackPressed can later remove; no match shows an apology dialog. The settings dialog switches
 * mMeasureType and resets the bars, labels and limits for that unit.
 */
package com.zennolor.ac.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zennolor.ac.R;
import com.zennolor.ac.backend.DataBaseHelper;
import com.zennolor.ac.widget.NeoTextView;

public class Wizard2Fragment extends Fragment implements View.OnClickListener{

    /**
     * Callback to the host, fired after the home button has hidden this fragment.
     */
    public interface CloseFragmentListener{
        public void onClose();
    }

    /**
     * Stores the callback that the home handler invokes; it may stay null, and that handler checks
     * for null before calling it.
     */
    public void setCloseFragmentListener(CloseFragmentListener closeListener) {
        this.mCloseFragmentListener = closeListener;
    }

    CloseFragmentListener mCloseFragmentListener;

    /**
     * The result fragment currently added to content_wizard2. It is null before the first
     * successful lookup and after onBackPressed removes it; GO replaces it rather than adding a
     * second one.
     */
    Wizard3Fragment mWizard3Fragment;

    private SeekBar seek1, seek2;
    private NeoTextView textWidth, textLength, textTotal;


    NeoTextView mMinSeek1;
    NeoTextView mMinSeek2;
    NeoTextView mMaxSeek1;
    NeoTextView mMaxSeek2;

    ImageView mHomeBtn;

    /**
     * Current area as the product of the two side lengths, in square metres or square feet
     * according to mMeasureType; 25 matches the default 5 by 5 metre position.
     */
    private int totalM = 25;

    private NeoTextView next;

    private NeoTextView heatCools, CoolsOnly, insuYes, insuNo, windowYes, windowNo;
    /**
     * Answers passed as strings straight to the product lookup: "1" and "0" for the two choices,
     * and "-1" for not yet chosen, which GO rejects.
     */
    private String heatC = "-1", insu = "-1", window = "-1";

    /**
     * Set once a result fragment has been shown; onBackPressed does not change it.
     */
    boolean isWizard3Showed = false;

    ImageView mSettingBtn;
    /**
     * Read by InitViews, the seek listeners and GO to choose labels and limits, and to decide
     * whether the area must be converted before the lookup.
     */
    MeasureType mMeasureType = MeasureType.Metre;
    @Override
    public void onClick(View view) {
        // Only the settings icon uses this fragment as its listener; every other control gets its
        // own anonymous listener in InitViews.
        switch (view.getId()){

            case R.id.img_settings:


                // Builds a dialog from layout_setting with metre, feet and cancel options; each
                // option listener captures alertDialog so it can dismiss it after acting.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View settingView = inflater.inflate(R.layout.layout_setting, null);

                final NeoTextView metre = (NeoTextView) settingView.findViewById(R.id.in_metre);
                final NeoTextView feet = (NeoTextView) settingView.findViewById(R.id.in_feet);
                final NeoTextView cancel = (NeoTextView) settingView.findViewById(R.id.tv_cancel);


                builder.setView(settingView);
                final AlertDialog alertDialog = builder.create();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                feet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The unit is set before the check, so the feet branch below is the one
                        // that runs; setProgress fires the seek listeners whenever the value
                        // changes, and they recompute totalM from both bars in the new unit.
                        mMeasureType = MeasureType.Feet;
                        if(mMeasureType == MeasureType.Metre){
                            seek1.setMax(11);
                            seek1.setProgress(4);
                            seek2.setMax(11);

                            seek2.setProgress(4);
                            textWidth.setText("5m");
                            textLength.setText("5m");
                            textTotal.setText("25m");

                            mMinSeek1.setText("1m");
                            mMaxSeek1.setText("12m");

                            mMinSeek2.setText("1m");
                            mMaxSeek2.setText("12m");

                        }
                        else{
                            // Feet range: progress 0 to 39 maps to 1 to 40 ft, and the default 15
                            // gives 16 ft per side and 16 × 16 = 256 square feet.
                            seek1.setMax(39);
                            seek1.setProgress(15);
                            seek2.setMax(39);

                            seek2.setProgress(15);
                            textWidth.setText("16ft");
                            textLength.setText("16ft");
                            textTotal.setText("256ft");

                            mMinSeek1.setText("1ft");
                            mMaxSeek1.setText("40ft");

                            mMinSeek2.setText("1ft");
                            mMaxSeek2.setText("40ft");
                        }

                        alertDialog.dismiss();
                    }
                });

                metre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mirror of the feet handler: after the unit is set to metres, the first
                        // branch resets both bars to progress 0 to 11 (1 to 12 m) at position 4,
                        // which is 5 m per side and 5 × 5 = 25.
                        mMeasureType = MeasureType.Metre;

                        if(mMeasureType == MeasureType.Metre){
                            seek1.setMax(11);
                            seek1.setProgress(4);
                            seek2.setMax(11);

                            seek2.setProgress(4);
                            textWidth.setText("5m");
                            textLength.setText("5m");
                            textTotal.setText("25m");
                            mMinSeek1.setText("1m");
                            mMaxSeek1.setText("12m");

                            mMinSeek2.setText("1m");
                            mMaxSeek2.setText("12m");
                        }
                        else{
                            seek1.setMax(39);
                            seek1.setProgress(15);
                            seek2.setMax(39);

                            seek2.setProgress(15);
                            textWidth.setText("16ft");
                            textLength.setText("16ft");
                            textTotal.setText("256ft");

                            mMinSeek1.setText("1ft");
                            mMaxSeek1.setText("40ft");

                            mMinSeek2.setText("1ft");
                            mMaxSeek2.setText("40ft");
                        }
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
                break;


        }
    }

    /**
     * Unit for lengths and area; Feet areas are converted to square metres before the database
     * lookup.
     */
    enum MeasureType{
        Metre, Feet;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain every id that InitViews looks up.
        return inflater.inflate(R.layout.wizard2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are wired here because the view hierarchy exists by this point.
        InitViews(view);
    }

    /**
     * Looks up all controls, sets the seek bars to the default position for the current unit and
     * attaches every listener. It runs each time the view is created.
     */
    private void InitViews(View view){
        // Default area that matches the preset below: 5 × 5 = 25 m² or 16 × 16 = 256 ft².
        if(mMeasureType == MeasureType.Metre)
            totalM = 25;
        else
            totalM = 256;

        mSettingBtn = (ImageView)view.findViewById(R.id.img_settings);
        mSettingBtn.setOnClickListener(this);

        seek1 = (SeekBar) view.findViewById(R.id.wizard_seek1);
        seek2 = (SeekBar) view.findViewById(R.id.wizard_seek2);
        textWidth = (NeoTextView) view.findViewById(R.id.wizard_seek_width);
        textLength = (NeoTextView) view.findViewById(R.id.wizard_seek_length);
        textTotal = (NeoTextView) view.findViewById(R.id.wizard_seek_total);

        mMinSeek1 = (NeoTextView)view.findViewById(R.id.seek1_minimum);
        mMaxSeek1 = (NeoTextView)view.findViewById(R.id.seek1_maximum);
        mMinSeek2 = (NeoTextView)view.findViewById(R.id.seek2_minimum);
        mMaxSeek2 = (NeoTextView)view.findViewById(R.id.seek2_maximum);

        // Metre range: progress 0 to 11 is shown as 1 to 12 m, because every label adds 1 to the
        // progress.
        if(mMeasureType == MeasureType.Metre){
            seek1.setMax(11);
            seek1.setProgress(4);
            seek2.setMax(11);

            seek2.setProgress(4);
            textWidth.setText("5m");
            textLength.setText("5m");
            textTotal.setText("25m");

            mMinSeek1.setText("1m");
            mMaxSeek1.setText("12m");

            mMinSeek2.setText("1m");
            mMaxSeek2.setText("12m");
        }

        else{
            seek1.setMax(39);
            seek1.setProgress(15);
            seek2.setMax(39);

            seek2.setProgress(15);
            textWidth.setText("16ft");
            textLength.setText("16ft");
            textTotal.setText("256ft");

            mMinSeek1.setText("1ft");
            mMaxSeek1.setText("40ft");

            mMinSeek2.setText("1ft");
            mMaxSeek2.setText("40ft");
        }
        next = (NeoTextView) view.findViewById(R.id.wiz2_GO);

        heatCools = (NeoTextView) view.findViewById(R.id.wizard2_heatCools);
        CoolsOnly = (NeoTextView) view.findViewById(R.id.wizard2_coolsOnly);
        insuYes = (NeoTextView) view.findViewById(R.id.wizard2_insulation_yes);
        insuNo = (NeoTextView) view.findViewById(R.id.wizard2_insulation_no);
        windowYes = (NeoTextView) view.findViewById(R.id.wizard2_window_yes);
        windowNo = (NeoTextView) view.findViewById(R.id.wizard2_window_no);

        mHomeBtn = (ImageView) view.findViewById(R.id.img_home);

        mHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides rather than removes, so this fragment and its fields stay in the fragment
                // manager.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(Wizard2Fragment.this);
                fragmentTransaction.commit();
                // A wizard that Android restored after a recreation has no listener.
                if (mCloseFragmentListener != null)
                    mCloseFragmentListener.onClose();
            }
        });
        // Each pair of toggles greens the chosen button, greys its partner and stores "1" or "0"
        // in the matching flag.
        heatCools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchColor(heatCools, CoolsOnly);
                heatC = "1";
            }
        });
        CoolsOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchColor(CoolsOnly, heatCools);
                heatC = "0";
            }
        });
        insuYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchColor(insuYes, insuNo);
                insu = "1";
            }
        });
        insuNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchColor(insuNo, insuYes);
                insu = "0";
            }
        });
        windowYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchColor(windowYes, windowNo);
                window = "1";
            }
        });
        windowNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchColor(windowNo, windowYes);
                window = "0";
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks the three answers in order and stops at the first unanswered one, so only
                // one error dialog shows per tap.
                if (heatC.equals("-1")) {
                    showDialog("Please select an Air conditioner that Heats and Cools, or Cools Only");
                    return;
                }
                if (insu.equals("-1")) {
                    showDialog("Please select if your house has insulation");
                    return;
                }
                if (window.equals("-1")) {
                    showDialog("Please select if your house has west facing windows");
                    return;
                }

                // A new helper is opened for each tap and closed at the end of this handler on
                // both the found and not-found paths.
                DataBaseHelper myDbHelper = new DataBaseHelper(getActivity());
                try {
                    // An SQLException is only printed; the lookup below still runs.
                    myDbHelper.openDataBase();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
                String codeText = "";

                // Metric areas go to the lookup as an integer string, for example "25".
                if(mMeasureType == MeasureType.Metre)
                    codeText = myDbHelper.getRightProduct(Integer.toString(totalM), heatC, insu, window);
                else {
                    // square feet to square metres
                    double temp = 0.3048 * totalM;
                    // The factor is applied twice because the value is an area; the default 256
                    // becomes about 23.78 and is passed as a float string.
                    temp *= 0.3048;
                    codeText = myDbHelper.getRightProduct(Float.toString((float) temp), heatC, insu, window);
                }
                // An empty code means no product matched the area and the answers.
                if (!codeText.equals("")) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    // On later taps the old result fragment is removed and a new one is added in
                    // the same transaction, so the container holds one result for the latest code.
                    if(mWizard3Fragment == null) {
                        mWizard3Fragment = Wizard3Fragment.newInstance(codeText);
                        ft.add(R.id.content_wizard2, mWizard3Fragment);
                    }
                    else{
                        ft.remove(mWizard3Fragment);

                        mWizard3Fragment = Wizard3Fragment.newInstance(codeText);
                        ft.add(R.id.content_wizard2, mWizard3Fragment);
                    }

                    ft.show(mWizard3Fragment).commit();
                    isWizard3Showed = true;

                } else {
                    // The dialog can't be cancelled, so the user must press OK. The neutral button
                    // is stretched to full width only after show(), once the dialog's buttons
                    // exist.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("We're Sorry. Your Air Conditioning requirements fall outside the scope of this application. For a Panasonic Air Conditioner that will better meet your needs, please visit aircon.example").setCancelable(false);
                    builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nbutton.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    nbutton.setLayoutParams(params);
                }
                myDbHelper.close();

            }
        });

        // Width bar: updates its label and recomputes totalM from both bars. For example, width
        // progress 6 and length progress 4 give 7 × 5 = 35. Only the unit suffix depends on
        // mMeasureType.
        seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mMeasureType ==  MeasureType.Metre) {
                    textWidth.setText(Integer.toString(progress + 1) + "m");
                    totalM = (progress + 1) * (seek2.getProgress() + 1);
                    textTotal.setText(Integer.toString(totalM) + "m");
                }
                else{
                    textWidth.setText(Integer.toString(progress + 1) + "ft");
                    totalM = (progress + 1) * (seek2.getProgress() + 1);
                    textTotal.setText(Integer.toString(totalM) + "ft");
                }
            }
        });

        // Length bar, symmetric with the width bar: the product uses this bar's new progress and
        // seek1's current progress.
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mMeasureType ==  MeasureType.Metre) {
                    textLength.setText(Integer.toString(progress + 1) + "m");
                    totalM = (progress + 1) * (seek1.getProgress() + 1);
                    textTotal.setText(Integer.toString(totalM) + "m");
                }
                else{
                    textLength.setText(Integer.toString(progress + 1) + "ft");
                    totalM = (progress + 1) * (seek1.getProgress() + 1);
                    textTotal.setText(Integer.toString(totalM) + "ft");
                }
            }
        });

    }

    /**
     * Shows activeOne as selected (green, white text) and grayOne as unselected. It only changes
     * how the buttons look; the caller sets the flag.
     */
    private void switchColor(NeoTextView activeOne, NeoTextView grayOne){
        activeOne.setBackgroundResource(R.drawable.button_green);
        activeOne.setTextColor(getResources().getColor(android.R.color.white));
        grayOne.setBackgroundResource(R.drawable.button_gray);
        grayOne.setTextColor(getResources().getColor(R.color.color_tab_selected_text));
    }
    /**
     * Plain error dialog with an OK button that dismisses it, used by the checks for unanswered
     * questions.
     */
    private void showDialog(String str) {

        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());

        dlgAlert.setTitle("Error");
        dlgAlert.setMessage(str);
        dlgAlert.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        dlgAlert.show();
    }

    /**
     * For the host's back handling. It returns true when it used the press to remove a result
     * fragment from content_wizard2. It returns false when that container is empty or holds
     * another fragment, so the host can handle back itself.
     */
    public boolean onBackPressed(){
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_wizard2);

        if(fragment == null) return false;

        if(fragment instanceof Wizard3Fragment){
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
            // Cleared so the next GO adds a fresh result instead of trying to remove this one
            // again.
            mWizard3Fragment = null;
            return true;
        }
        else return false;
    }

    /**
     * Reports whether GO has shown a result since this fragment was created.
     */
    public boolean isWizard3Showed() {
        return isWizard3Showed;
    }
}
