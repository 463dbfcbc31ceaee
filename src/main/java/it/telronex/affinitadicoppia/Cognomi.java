/*
 * Surname step. Earlier results (sex, name score, date and phone values) arrive as extras and are
 * carried forward unchanged. calcola reads two surnames, scores them through Nomi.computeScore and
 * animates a progress bar from a worker thread. When the bar is done it launches Ads with request
 * code 1. Back launches Ads with request code 2 instead. On RESULT_OK, onActivityResult forwards
 * everything to Sommario and finishes; only code 1 adds the surname score and texts.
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

public class Cognomi extends Activity {

	/**
	 * The Handler is created with the activity on the main thread, so the runnables posted from
	 * the worker thread run on the UI thread, where progressBar may be touched.
	 */
	public final Handler handler = new Handler();
	public ProgressBar progressBar;
	public Context context;
	/**
	 * Used here only for computeScore, nextProgress and its stepCount counter.
	 */
	public final Nomi nomi = new Nomi();

	/**
	 * Stays 0 until calcola has scored the surnames.
	 */
	public int surnamePercent = 0;

	//surname of the main user (the one who use the app)
	public String surname = "";
	//surname of the partner (The other's surname)
	public String surnamePt = "";

	//sex passed by the previous screen
	public String sex;

	/**
	 * Written by the worker thread and read by runnables posted to the UI thread; the loop in
	 * calcola stops once it reaches 100.
	 */
	public int progress = 0;//Used in the loading dialog

	/**
	 * These fields are filled from extras in onCreate and handed on to Sommario unchanged.
	 */
	public int namesPercent;
	public String name;
	public String namePt;
	public int datePercent;
	public int date;
	public int datePt;
	public int phonePercent;
	public long phone;
	public long phonePt;


	//Method called from the button that start to compute the score
	public void calcola (View v) {
		final EditText nome1 = (EditText) findViewById(R.id.nome1);
		final EditText nome2 = (EditText) findViewById(R.id.nome2);
		// A null text is treated like an empty field.
		if (nome1.getText() != null) {
			surname = nome1.getText().toString();
		} else {
			surname = "";
		}

		if (nome2.getText() != null) {
			surnamePt = nome2.getText().toString();
		} else {
			surnamePt = "";
		}

		// The user's surname is checked first, so if both fields are empty only the first toast
		// appears.
		if (surname.equals("")) {
			Context context = getBaseContext();
			Toast toast = Toast.makeText(context, getResources().getString(R.string.You_dont_know_your_surname), Toast.LENGTH_LONG);
			toast.show();	
		} else {
			if (surnamePt.equals("")) {
				Context context = getBaseContext();
				Toast toast = Toast.makeText(context, getResources().getString(R.string.You_need_to_go_back), Toast.LENGTH_LONG);
				toast.show();
			} else {

				//Found the surnames, let's load the loading dialog
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.calcdialog);
				// The dialog can't be cancelled, so it stays up until the worker thread dismisses
				// it.
				dialog.setCancelable(false);
				//Compute the score for the two surnames
				surnamePercent = nomi.computeScore(surname, surnamePt);
				// A new run, as after Ads returned without RESULT_OK, starts the bar from the beginning.
				progress = 0;
				nomi.stepCount = 0;

				Typeface customFont = Typeface.createFromAsset(getAssets(),
						"font/yard.ttf");
				progressBar = (ProgressBar) dialog.findViewById(R.id.ProgressBar);
				TextView tv = (TextView) dialog.findViewById(R.id.TextView1);
				tv.setTypeface(customFont);

				//the thread that finds and refresh the loading bar
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Each step sleeps 10 ms, and how many steps there are depends on what
						// nextProgress returns. A posted runnable reads progress when it runs, so
						// the bar may skip to a later value.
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
							// The bar is held at 100 for 1.5 s before the app moves on.
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Intent ads = new Intent(context, Ads.class);
						ads.putExtra("PUBBLICITA", "ca-app-pub-0000000000000000/1111111111");
						// Uses the context field set in onCreate. With probability 20, roughly one
						// run in five shows an interstitial, and the rest return RESULT_OK
						// straight away.
						ads.putExtra("PROBABILITA", 20);
						startActivityForResult(ads, 1);
						dialog.dismiss();
					}

				}).start();
				dialog.show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not leave directly. It goes through Ads with code 2, and if Ads returns
		// anything but RESULT_OK the user stays on this screen.
		Intent ads = new Intent(context, Ads.class);
		ads.putExtra("PUBBLICITA", "ca-app-pub-0000000000000000/1111111111");
		ads.putExtra("PROBABILITA", 20);
		startActivityForResult(ads, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Code 1 comes from a finished calcola, so the surname score and both surnames are
		// included. Finishing this activity keeps Back from returning here.
		if (requestCode == 1 && resultCode == RESULT_OK) { 
			Context context = getBaseContext();
			Intent pushActivity = new Intent(context, Sommario.class);
			pushActivity.putExtra("sex", sex);
			pushActivity.putExtra("percnomi", namesPercent);
			pushActivity.putExtra("nome", name);
			pushActivity.putExtra("nomept", namePt);
			pushActivity.putExtra("perccognomi", surnamePercent);
			pushActivity.putExtra("cognome", surname);
			pushActivity.putExtra("cognomept", surnamePt);
			pushActivity.putExtra("percdata", datePercent);
			pushActivity.putExtra("data", date);
			pushActivity.putExtra("datapt", datePt);
			pushActivity.putExtra("percphone", phonePercent);
			pushActivity.putExtra("phoney", phone);
			pushActivity.putExtra("phonept", phonePt);
			startActivity(pushActivity);
			finish();
		}
		// Code 2 comes from Back and leaves out perccognomi, cognome and cognomept, so Sommario
		// gets no values for them.
		if (requestCode == 2 && resultCode == RESULT_OK) { 
			Context context = getBaseContext();
			Intent pushActivity = new Intent(context, Sommario.class);
			pushActivity.putExtra("sex", sex);
			pushActivity.putExtra("percnomi", namesPercent);
			pushActivity.putExtra("nome", name);
			pushActivity.putExtra("nomept", namePt);
			pushActivity.putExtra("percphone", phonePercent);
			pushActivity.putExtra("phoney", phone);
			pushActivity.putExtra("phonept", phonePt);
			pushActivity.putExtra("percdata", datePercent);
			pushActivity.putExtra("data", date);
			pushActivity.putExtra("datapt", datePt);
			startActivity(pushActivity);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cognomi);
		// Set here so that calcola's worker thread and onBackPressed have a context when they
		// build their Ads intents.
		context = this;
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		Bundle extras = getIntent().getExtras();   
		// The launching screen is expected to pass these extras; sex in particular is dereferenced
		// further down.
		if (extras != null) {
			sex = extras.getString("sex"); 
			namesPercent = extras.getInt("percnomi");
			name = extras.getString("nome");
			namePt = extras.getString("nomept");
			datePercent = extras.getInt("percdata");
			date = extras.getInt("data");
			datePt = extras.getInt("datapt");
			phonePercent = extras.getInt("percphone");
			phone = extras.getLong("phoney");
			phonePt = extras.getLong("phonept");
		}
		Typeface customFont = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
		Button tv = (Button) findViewById(R.id.calcola);
		tv.setTypeface(customFont);
		TextView tv2 = (TextView) findViewById(R.id.textView1);
		tv2.setTypeface(customFont);
		TextView tv3 = (TextView) findViewById(R.id.textView2);
		tv3.setTypeface(customFont);
		// "female" selects the her_surname label and any other value selects his_surname.
		if (sex.equals("female")) {
			tv3.setText(getResources().getString(R.string.her_surname));
		} else {
			tv3.setText(getResources().getString(R.string.his_surname));
		}
		EditText et = (EditText) findViewById(R.id.nome1);
		et.setTypeface(customFont);
		EditText et2 = (EditText) findViewById(R.id.nome2);
		et2.setTypeface(customFont);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cognomi, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
}
