/*
 * Collects the room's width and length from two seek bars and three two-way choices, then uses
 * them to look up a matching air conditioner model in the database. The seek bar listeners keep
 * totalM equal to width times length, and the choice buttons store "1" or "0" in three string
 * fields. The next button checks that every choice was made and queries
 * DataBaseHelper.getRightProduct with those four values. It then either opens Wizard3 with the
 * model or shows a dialog saying nothing fits.
 */
package com.zennolor.ac;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.ac.backend.DataBaseHelper;
import com.zennolor.ac.backend.MenuActivity;

public class Wizard2 extends MenuActivity {
	/**
	 * seek1 drives the width and seek2 the length; each shows its progress plus one, in metres.
	 */
	private SeekBar seek1, seek2;
	private Button next;
	private TextView textWidth, textLength, textTotal;
	/**
	 * Width times length, shown in textTotal and passed to the product lookup; it stays 25 until
	 * either seek bar moves.
	 */
	private  int totalM = 25;
	private Button heatCools, CoolsOnly, insuYes, insuNo, windowYes, windowNo;
	/**
	 * "-1" means the question has not been answered yet; a click sets "1" or "0", and these
	 * strings go unchanged into the lookup.
	 */
	private String heatC = "-1", insu = "-1", window = "-1";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wizard2);
        
        InitViews();
	}
	
	private void InitViews() {
		seek1 = (SeekBar) findViewById(R.id.wizard_seek1);
        seek2 = (SeekBar) findViewById(R.id.wizard_seek2);
        textWidth = (TextView) findViewById(R.id.wizard_seek_width);
        textLength = (TextView) findViewById(R.id.wizard_seek_length);
        textTotal = (TextView) findViewById(R.id.wizard_seek_total);
        next = (Button) findViewById(R.id.wiz2_GO);
        heatCools = (Button) findViewById(R.id.wizard2_heatCools);
        CoolsOnly = (Button) findViewById(R.id.wizard2_coolsOnly);
        insuYes = (Button) findViewById(R.id.wizard2_insulation_yes);
        insuNo = (Button) findViewById(R.id.wizard2_insulation_no);
        windowYes = (Button) findViewById(R.id.wizard2_window_yes);
        windowNo = (Button) findViewById(R.id.wizard2_window_no);
        
        // Each pair of buttons acts as a two-way toggle: the clicked button turns green, its
        // partner turns gray, and the matching field records the answer.
        heatCools.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchColor(heatCools, CoolsOnly);
				heatC = "1";
			}
		});
        
        CoolsOnly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchColor(CoolsOnly, heatCools);
				heatC = "0";
			}
		});
        
        insuYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchColor(insuYes, insuNo);
				insu = "1";
			}
		});
        
        insuNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchColor(insuNo, insuYes);
				insu = "0";	
			}
		});
        
        windowYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchColor(windowYes, windowNo);
				window = "1";
			}
		});
        
        windowNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchColor(windowNo, windowYes);
				window = "0";
			}
		});
        
        next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in a fixed order and stop at the first unanswered question, so
				// only one error dialog appears per tap.
				if(heatC.equals("-1")) {
					showDialog("Please select an Air conditioner that Heats and Cools, or Cools Only");
					return;
				}
				if(insu.equals("-1")) {
					showDialog("Please select if your house has insulation");
					return;
				}
				if(window.equals("-1")) {
					showDialog("Please select if your house has west facing windows");
					return;
				}
				
				DataBaseHelper db = new DataBaseHelper(Wizard2.this);
				try {
					db.openDataBase();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				
				// An empty result means no product matched; any other value is passed on under the
				// "model" extra, which Wizard3 reads to build its AcModel.
				String model = db.getRightProduct(Integer.toString(totalM), heatC, insu, window);
				if(!model.equals("")) {
					Intent intent = new Intent(Wizard2.this, Wizard3.class);
					intent.putExtra("model", model);
					startActivity(intent);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(Wizard2.this);
					builder.setMessage("We're Sorry. Your Air Conditioning requirements fall outside the scope of this application. For a Vendor Air Conditioner that will better meet your needs, please visit aircon.vendor.example")
					       .setCancelable(false);
					builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int id) {
						        dialog.dismiss();
						       }
					});
					// getButton only returns the button once show() has built the dialog, so the
					// width change below must come after alert.show().
					AlertDialog alert = builder.create();
					alert.show();
					// stretch the single button across the dialog
					Button bYes = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
					LinearLayout.LayoutParams buttonLL = (LinearLayout.LayoutParams) bYes.getLayoutParams();
					buttonLL.width = LinearLayout.LayoutParams.FILL_PARENT;
					bYes.setLayoutParams(buttonLL);
				}
				// Runs after either branch, once the lookup result has been used.
				db.close();
			}
		});
        
        seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress starts at 0, so it is shifted by one to keep each side at least 1 m;
				// with both bars at progress 4 the total is 5 × 5 = 25.
				progress += 1;
				textWidth.setText("Width = " + progress + "m");
				// Reads the other bar's current position so the total always reflects both bars,
				// whichever one moved.
				totalM = progress * (seek2.getProgress() + 1);
				textTotal.setText(totalM + "m");
			}
        });
        
        seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				progress += 1;
				textLength.setText("Length = " + progress  + "m");
				// Same calculation as the width listener, with the roles of the two bars swapped.
				totalM = progress * (seek1.getProgress() + 1);
				textTotal.setText(totalM + "m");
			}
        });
	}
	
	 /**
	  * The first argument is shown as selected (green) and the second as unselected (gray).
	  */
	 private void switchColor(Button yes, Button no) {
		 yes.setBackgroundResource(R.drawable.button_green);
		 no.setBackgroundResource(R.drawable.button_gray);
	 }
	 
	 /**
	  * Builds a titled error dialog with a single OK button that only dismisses it; the next
	  * button's validation uses it.
	  */
	 private void showDialog(String Msg) {
		 AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		 builder1.setTitle("Error");
	   	 builder1.setMessage(Msg);
	   	 builder1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
	   		 public void onClick(DialogInterface dialog, int which) {
	   			 dialog.dismiss();
	   		 }
	   	 });
	   	 builder1.show();
	 }
}
