/*
 * Birth-date step. On creation it tries an interstitial about 20% of the time, reads the earlier
 * results from extras and attaches the MONTHS suggestions to the two month fields. calcola reads
 * two text fields, scores them through Nomi.computeScore and animates the progress bar from a
 * worker thread. It then opens Sommario directly, without going through Ads. The birth-date score
 * and texts are sent under the surname keys "perccognomi", "cognome" and "cognomept". Back sends
 * the same extras immediately.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Date extends Activity {

	/**
	 * The Handler is created on the main thread, so the progress updates posted from the worker
	 * thread run on the UI thread.
	 */
	public final Handler handler = new Handler();
	public ProgressBar progressBar;
	/**
	 * Used here only for computeScore and nextProgress.
	 */
	public final Nomi nomi = new Nomi();

	/**
	 * Stays 0 until calcola has scored the two dates.
	 */
	public int birthDatePercent = 0;

	//Birth date of the main user (the one who use the app)
	public String birthDate = "";
	//Birth date of the partner
	public String birthDatePt = "";

	//Date values received from the previous screen
	public int date;
	public int datePt;

	/**
	 * Starts at 0 and is not reset in calcola. Once a run has brought it to 100, a later run skips
	 * the loop and goes straight to the 1.5 s pause.
	 */
	public int progress = 0;

	public int namesPercent;
	public String name;
	public String namePt;
	public int datePercent;
	public String sex;
	/**
	 * Created only in the roughly 20% of onCreate calls that pick an ad; otherwise it stays null.
	 */
	public InterstitialAd interstitialAd;

	//Every month's name
	public static final String[] MONTHS = 
		{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",  "Nov", "Dec"};

	//Method called from the button that start to compute the score
	public void calcola (View v) {
		// Only these two fields feed the score; the month pickers and the other date fields
		// prepared in onCreate are not read here.
		final EditText birthDateField = (EditText) findViewById(R.id.editText1);
		final EditText birthDatePtField = (EditText) findViewById(R.id.nome2);

		if (birthDateField.getText() != null) {
			birthDate = birthDateField.getText().toString();
		} else {
			birthDate = "";
		}

		if (birthDatePtField.getText() != null) {
			birthDatePt = birthDatePtField.getText().toString();
		} else {
			birthDatePt = "";
		}

		//Error message if either birth date is empty
		if (birthDate.equals("")) {
			Context context = getBaseContext();
			Toast toast = Toast.makeText(context, "You don't know your birthdate?", Toast.LENGTH_LONG);
			toast.show();	
		} else {
			if (birthDatePt.equals("")) {
				Context context = getBaseContext();
				Toast toast = Toast.makeText(context, "So...You need to go back", Toast.LENGTH_LONG);
				toast.show();
			} else {

				//loading dialog
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.calcdialog);
				// The dialog can't be cancelled; the worker thread dismisses it when it hands over
				// to Sommario.
				dialog.setCancelable(false);
				birthDate = birthDateField.getText().toString();
				birthDatePt = birthDatePtField.getText().toString();
				//Compute the score
				birthDatePercent = nomi.computeScore(birthDate, birthDatePt);

				//Update the loading bar
				Typeface customFont = Typeface.createFromAsset(getAssets(),
						"font/yard.ttf");
				progressBar = (ProgressBar) dialog.findViewById(R.id.ProgressBar);
				TextView tv = (TextView) dialog.findViewById(R.id.TextView1);
				tv.setTypeface(customFont);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Each step sleeps 10 ms, and posted updates read progress when they run,
						// so the bar can jump ahead.
						while (progress < 100) {
							progress = nomi.nextProgress();
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Update the progress bar
							handler.post(new Runnable() {
								@Override
								public void run() {
									progressBar.setProgress(progress);					
								}
							});
						}

						try {
							// The bar is held at 100 for 1.5 s before Sommario opens.
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						Context context = getBaseContext();
						// No phone extras are sent, and the birth-date results travel under the
						// surname keys, so Sommario shows them in that slot.
						Intent pushActivity = new Intent(context, Sommario.class);
						pushActivity.putExtra("sex", sex);
						pushActivity.putExtra("percnomi", namesPercent);
						pushActivity.putExtra("nome", name);
						pushActivity.putExtra("nomept", namePt);
						pushActivity.putExtra("perccognomi", birthDatePercent);
						pushActivity.putExtra("cognome", birthDate);
						pushActivity.putExtra("cognomept", birthDatePt);
						pushActivity.putExtra("percdata", datePercent);
						pushActivity.putExtra("data", date);
						pushActivity.putExtra("datapt", datePt);
						startActivity(pushActivity);
						// This activity finishes as Sommario starts, so Back from Sommario does
						// not return here.
						finish();
						dialog.dismiss();
					}

				}).start();
				dialog.show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back skips scoring and goes straight to Sommario. Unless calcola already ran,
		// birthDatePercent is 0 and both texts are empty.
		Context context = getBaseContext();
		Intent pushActivity = new Intent(context, Sommario.class);
		pushActivity.putExtra("sex", sex);
		pushActivity.putExtra("percnomi", namesPercent);
		pushActivity.putExtra("nome", name);
		pushActivity.putExtra("nomept", namePt);
		pushActivity.putExtra("perccognomi", birthDatePercent);
		pushActivity.putExtra("cognome", birthDate);
		pushActivity.putExtra("cognomept", birthDatePt);
		pushActivity.putExtra("percdata", datePercent);
		pushActivity.putExtra("data", date);
		pushActivity.putExtra("datapt", datePt);
		startActivity(pushActivity);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date);
		//Advertisement
		double random = Math.random()*10;
		// random lies in [0, 10), so this branch runs for values below 2, about 20% of the time.
		// For example 1.7 loads an ad and 2.0 does not.
		if (random < 2) {
			// Create the interstitial.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// Create ad listener.
			interstitialAd.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded() {
					interstitialAd.show();
				}
			});


			AdRequest adRequest = new AdRequest.Builder().build();

			interstitialAd.loadAd(adRequest);
		}
		Bundle extras = getIntent().getExtras();   
		// The launching screen is expected to pass these extras; sex is dereferenced when the
		// label is chosen.
		if (extras != null) {
			sex = extras.getString("sex"); 
			namesPercent = extras.getInt("percnomi");
			name = extras.getString("nome");
			namePt = extras.getString("nomept");
			datePercent = extras.getInt("percdata");
			date = extras.getInt("data");
			datePt = extras.getInt("datapt");	
		}

		//Load all layout items with the right font
		Typeface customFont = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
		Button tv = (Button) findViewById(R.id.calcola);
		tv.setTypeface(customFont);
		TextView tv2 = (TextView) findViewById(R.id.textView1);
		tv2.setTypeface(customFont);
		TextView tv3 = (TextView) findViewById(R.id.textView2);
		tv3.setTypeface(customFont);
		// "female" selects the herbirth label and any other value selects hisbirth.
		if (sex.equals("female")) {
			tv3.setText(R.string.herbirth);
		} else {
			tv3.setText(R.string.hisbirth);
		}
		EditText et = (EditText) findViewById(R.id.editText1);
		et.setTypeface(customFont);
		et = (EditText) findViewById(R.id.editText3);
		et.setTypeface(customFont);
		et = (EditText) findViewById(R.id.editText2);
		et.setTypeface(customFont);
		et = (EditText) findViewById(R.id.editText4);
		et.setTypeface(customFont);


		//Instantiating the autoCompleteTextView to choose between each month.
		AutoCompleteTextView aut = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		// One adapter serves both month fields, suggesting the three-letter names in MONTHS as the
		// user types.
		ArrayAdapter<String> adapter =
				new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, MONTHS);
		aut.setAdapter(adapter);
		aut = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView2);
		aut.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.date, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
}
