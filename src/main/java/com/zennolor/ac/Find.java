/*
 * Searches the local database by postcode or by suburb. It sends the user to the results screen,
 * or to a choice list when a suburb matches several places. onCreate reads whether this is a
 * retailer or a specialist search, and both Go buttons call doWork with the entered text and a
 * flag for which field it came from. doWork opens a DataBaseHelper, queries it, routes on the row
 * count and then closes the cursor and the helper. It shows an error dialog when the input is
 * empty or nothing matches.
 */
package com.zennolor.ac;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.ac.backend.DataBaseHelper;
import com.zennolor.ac.backend.MenuActivity;

public class Find extends MenuActivity {
	private Button SuburbGo;
	private DataBaseHelper myDbHelper;
	private EditText postEdit;
	private Button postGo;
	private EditText suburbEdit;
	private TextView title;
	/**
	 * Holds 0 for a retailer search and 1 for a specialist search. This is the value forwarded to
	 * the next screen.
	 */
	private int type;
	

	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find);
		title = (TextView) findViewById(R.id.top);
		type = getIntent().getIntExtra("type", 0);
		// Any nonzero extra is normalised to 1, so the screens this one opens only receive 0 or 1.
		if(type==0){
			title.setText("Find a Retailer");
			type=0;
		}
		else
		{
			title.setText("Find a Specialist");
			type=1;
		}
		
		postEdit = (EditText) findViewById(R.id.find_postcode);
		postGo = (Button) findViewById(R.id.find_postcode_go);
		suburbEdit = (EditText) findViewById(R.id.find_suburb);
		SuburbGo = (Button) findViewById(R.id.find_suburb_go);
		
		postGo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				doWork(postEdit.getText().toString(),0);
				
				
			}
		});
		SuburbGo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				doWork(suburbEdit.getText().toString(),1);
				
				
			}
		});

	}
			
			/**
			 * The type parameter shadows the field: 0 means name is a postcode and 1 means it is a
			 * suburb. Inside this method, this.type is the value that gets forwarded.
			 */
			private void doWork(String name,int type){
				if("".equals(name)){
					showDialog(true,(type==0)?"postcode":"suburb");
				}
				else{
					myDbHelper = new DataBaseHelper(Find.this);
			 
					try {
			 
						myDbHelper.openDataBase();
			 
					}catch(SQLException sqle){
			 
						sqle.printStackTrace();
			 
					}

		
					Cursor postC =myDbHelper.getPostCode(name,type);
					if(postC != null){
						int count =postC.getCount();
						if(count==0){
							showDialog(false,(type==0)?"postcode":"suburb");
							
						}
						else{
							// For a postcode search, any match goes straight to the results with
							// the text as typed. The early return skips the suburb handling below,
							// so this branch closes the cursor and the helper itself.
							if(type==0){
						    Intent intent = new Intent(this,ResultsRetails.class);
					        intent.putExtra("com.zennolor.ac.res_post", name);
					        intent.putExtra("com.zennolor.ac.type", this.type);
					        startActivity(intent);
					        postC.close();
					        myDbHelper.close();
					        return;
					 
							}
						}
					// Also reached after a zero count, where neither branch applies. Several
					// matches fill parallel arrays in cursor order, and each label is the suburb,
					// a comma and the state. For example, three rows give three postcodes and
					// three labels, which are sent with count 3 to the choice list.
					if(count>1){
						String []postcodes= new String [count];
						String []suburbs= new String [count];
						int i =0;
						while(postC.moveToNext()){
							postcodes[i]=postC.getString(postC.getColumnIndex("ZPOSTCODE"));
							suburbs[i]=postC.getString(postC.getColumnIndex("ZSUBURB"))+", "+postC.getString(postC.getColumnIndex("ZSTATE"));
							++i;
						}
						Intent intent = new Intent(this,DidYouMean.class);
				        intent.putExtra("com.zennolor.ac.post", postcodes);
				        intent.putExtra("com.zennolor.ac.sub", suburbs);
				        intent.putExtra("com.zennolor.ac.count", count);
				        intent.putExtra("com.zennolor.ac.type", this.type);
				        startActivity(intent);
					}
					else if(count==1){
						// A single suburb match skips the choice list and searches by that row's
						// postcode.
						if(postC.moveToNext()){
							 Intent intent = new Intent(this,ResultsRetails.class);
						        intent.putExtra("com.zennolor.ac.res_post",postC.getString(postC.getColumnIndex("ZPOSTCODE")) );
						        intent.putExtra("com.zennolor.ac.type", this.type);
						        startActivity(intent);
						}
						
						
					}
					
					postC.close();
					}
					else{
						showDialog(false,(type==0)?"postcode":"suburb");
					}
					myDbHelper.close();
				}
					

		}

			
			/**
			 * When b is true the field was empty, giving for example "Please enter a suburb". When
			 * b is false the message reads "The suburb was not found!".
			 */
			private void showDialog(Boolean b,String type){
				AlertDialog.Builder builder = new AlertDialog.Builder(Find.this);
				builder.setTitle("Error") 
				.setMessage(b?("Please enter a "+type):("The "+type+" was not found!"))
					.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					    
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
			
				
			}
			
		
	}
