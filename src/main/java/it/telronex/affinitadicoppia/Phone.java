/*
 * Reads two phone numbers and scores them with Nomi's name-scoring routine behind the same
 * progress dialog. After Ads returns RESULT_OK it forwards every score gathered so far to
 * Sommario. onCreate copies the earlier scores and names from the launching intent into fields,
 * and calcola and onActivityResult only pass them on. A Nomi instance created here supplies
 * computeScore and nextProgress, and its stepCount is the counter the worker thread advances.
 * Pressing back also goes through Ads, with request code 2, and forwards a phone score of 0.
 */
package it.telronex.affinitadicoppia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Phone extends Activity {

	public ProgressBar progressBar;
	public final Handler handler = new Handler();
	/**
	 * Scores and values from earlier screens, filled from the extras in onCreate and forwarded
	 * unchanged.
	 */
	public int nameScore, dateScore, datePt, surnameScore;
	public int date;
	/**
	 * Created with new rather than launched; only computeScore and nextProgress are called on it,
	 * and they use only stepCount and their arguments.
	 */
	public final Nomi nomi = new Nomi();
	public int phoneScore = 0;
	public String gender, firstName, secondName;
	public String phoneFirstNumber = "";
	public String phoneLastNumber = "";
	public Context context;
	public String surname, secondSurname;
	public int progress = 0;
	
	public void calcola(View v)
	{
		EditText firstField = (EditText) findViewById(R.id.nome1);
		EditText secondField = (EditText) findViewById(R.id.nome2);
		
		if (firstField.getText() != null)
		{
			phoneFirstNumber = firstField.getText().toString();
		}
		else
		{
			phoneFirstNumber = "";
		}
		
		if (secondField.getText() != null)
		{
			phoneLastNumber = secondField.getText().toString();
		}
		else
		{
			phoneLastNumber = "";
		}
		
		if (phoneFirstNumber.equals(""))
		{
			CharSequence text = getResources().getString(R.string.You_dont_know_your_phone_number);
			
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(getBaseContext(), text, duration);
			toast.show();
		}
		else if (phoneLastNumber.equals(""))
		{	
			int duration = Toast.LENGTH_LONG;
			CharSequence text = getResources().getString(R.string.You_need_to_go_back_and_ask_for_it);
			
			Toast toast = Toast.makeText(getBaseContext(), text, duration);
			toast.show();
		}
		else
		{
			final Dialog d = new Dialog(this);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.setContentView(R.layout.calcdialog);
			d.setCancelable(false);
			
			// Digits map through toNumericValues' pairs. For example, "12" and "34" give 28+30=58
			// and 29+31=60, a product of 3480, which folds to 312 and then to 51.
			phoneScore = nomi.computeScore(phoneFirstNumber, phoneLastNumber);
			// A new run, as after Ads returned without RESULT_OK, starts the bar from the beginning.
			progress = 0;
			// nextProgress counts on nomi.stepCount, not on a field of this class, so that is the
			// counter to reset.
			nomi.stepCount = 0;
			
			Typeface face = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
			
			progressBar = (ProgressBar)d.findViewById(R.id.ProgressBar);
			TextView t1 = (TextView) d.findViewById(R.id.TextView1);
			t1.setTypeface(face);
			
			// Same progress animation as Nomi.calcola; request code 1 below leads to Sommario with
			// the phone score.
			new Thread(new Runnable() {
				@Override
				public void run() 
				{
					while (progress < 100) 
					{
						progress = nomi.nextProgress();
						
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						//Update the progress bar
						handler.post(new Runnable() 
						{
							@Override
							public void run() {							
								progressBar.setProgress(progress);
							}
						});
					}
					
					try 
					{
						Thread.sleep(1500);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
		
					// Parte della pubblicità
					
					Intent i = new Intent(context, Ads.class);
					i.putExtra("PUBBLICITA", "YOUR_PHONE_AD_UNIT_ID");
					i.putExtra("PROBABILITA", 20);
					startActivityForResult(i, 1);
					
					d.dismiss();
				}
			}).start();
			d.show();	
		}
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Request 1 follows a completed calculation and forwards the phone score and both numbers.
       if (requestCode == 1) 
       {
          if(resultCode == RESULT_OK)
          {
				Intent i = new Intent(this.getBaseContext(), Sommario.class);
		  		  	 			
				i.putExtra("sex", gender);
		  		i.putExtra("percnomi", nameScore);
		  		i.putExtra("nome", firstName);
		  		i.putExtra("nomept", secondName);
		  		i.putExtra("perccognomi", surnameScore);
		  		i.putExtra("cognome", surname);
		  		i.putExtra("cognomept", secondSurname);
		  		i.putExtra("percdata", dateScore);
		  		i.putExtra("data", date);
		  		i.putExtra("datapt", datePt);
		  		i.putExtra("percphone", phoneScore);
		  		// Both entries are sent as long values, so they must be plain decimal integers
		  		// that Long.parseLong accepts.
		  		i.putExtra("phoney",Long.parseLong(phoneFirstNumber));
				i.putExtra("phonept", Long.parseLong(phoneLastNumber));
				
				startActivity(i);
				
				finish();
          }
       }
       
       // Request 2 comes from onBackPressed: the phone step is skipped and a phone score of 0 is
       // sent, which Risultato reads as no phone score.
       if (requestCode == 2)
       {
           if(resultCode == RESULT_OK)
           {
				Intent i = new Intent(this.getBaseContext(), Sommario.class);
		  		 
				i.putExtra("sex", gender);
		  		i.putExtra("percnomi", nameScore);
		  		i.putExtra("nome", firstName);
		  		i.putExtra("nomept", secondName);
		  		i.putExtra("perccognomi", surnameScore);
		  		i.putExtra("cognome", surname);
		  		i.putExtra("cognomept", secondSurname);
		  		i.putExtra("percdata", dateScore);
		  		i.putExtra("data", date);
		  		i.putExtra("datapt", datePt);
		  		i.putExtra("percphone", 0);
		  		i.putExtra("phone", "");
		  		i.putExtra("phonept", "");

		  		startActivity(i);
		  		 
		  		finish();
          }
       }
    }
    
	/**
	 * Back does not close the screen directly; it opens Ads, and only a RESULT_OK reply moves on,
	 * through request 2 above.
	 */
	@Override
	public void onBackPressed() 
	{
	    	Intent i2 = new Intent(context, Ads.class);
			i2.putExtra("PUBBLICITA", "YOUR_PHONE_AD_UNIT_ID");
			i2.putExtra("PROBABILITA", 20);
			startActivityForResult(i2, 2);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone);
		
		context = this;
        
	    AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    Bundle extras = getIntent().getExtras();
	    
	    // Without extras, every forwarded field keeps its default of 0 or null.
	    if (extras != null)
	    {
	    	gender = extras.getString("sex");
	    	nameScore = extras.getInt("percnomi");
	    	firstName = extras.getString("nome");
	    	secondName = extras.getString("nomept");
	    	surnameScore = extras.getInt("perccognomi");
	    	surname = extras.getString("cognome");
	    	secondSurname = extras.getString("cognomept");
	    	dateScore = extras.getInt("percdata");
	    	date = extras.getInt("data");
	    	datePt = extras.getInt("datapt");
	    }
	    	
		Typeface face = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
		
		Button b = (Button)findViewById(R.id.calcola);
		b.setTypeface(face);
		
		TextView t0 = (TextView) findViewById(R.id.textView1);
		t0.setTypeface(face);
		
		TextView t1 = (TextView) findViewById(R.id.textView2);
		t1.setTypeface(face);
		
		// Only the exact string "female" selects her_phone_number.
		if (gender.equals("female"))
			t1.setText(getResources().getString(R.string.her_phone_number));
		else
			t1.setText(getResources().getString(R.string.his_phone_number));
		
		EditText t2 = (EditText) findViewById(R.id.nome1);
		t2.setTypeface(face);
		
		EditText t3 = (EditText) findViewById(R.id.nome2);
		t3.setTypeface(face);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.phone, menu);
		return true;
	}

}
