/*
 * Start screen. It loads a banner ad and applies the custom font, then on "start" shows a dialog
 * for choosing the partner's sex. Each choice launches Ads with request code 1 (male) or 2
 * (female). When Ads comes back with RESULT_OK, onActivityResult opens Nomi with the matching
 * "sex" extra. The exit button only finishes this activity.
 */
package it.telronex.affinitadicoppia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AffinitadiCoppia extends Activity {
	
	/**
	 * Holds the activity itself, so the anonymous click listeners can use it as the Intent
	 * context; inside them, this refers to the listener.
	 */
	public Context activity = this;
	public void exit (View v) {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Request codes 1 and 2 map to "male" and "female". Any other result, such as
		// RESULT_CANCELED when the user backs out of Ads, opens nothing and leaves this screen
		// showing.
		if (requestCode == 1 && resultCode == RESULT_OK) { 
			Context context = getBaseContext();
			Intent pushActivity = new Intent(context, Nomi.class);
			pushActivity.putExtra("sex", "male");
			startActivity(pushActivity);
		}
		if (requestCode == 2 && resultCode == RESULT_OK) { 
			Context context = getBaseContext();
			Intent pushActivity = new Intent(context, Nomi.class);
			pushActivity.putExtra("sex", "female");
			startActivity(pushActivity);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.affinitadicoppia);
		OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
		    }
		};
		// The ads SDK is initialised before the banner is requested; the completion listener does
		// nothing.
		MobileAds.initialize(this, initializationListener);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The layout must contain the start and exit buttons, because their views are used without
		// null checks.
		Typeface customFont = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
		Button tv2 = (Button) findViewById(R.id.start);
		tv2.setTypeface(customFont);
		Button exit = (Button) findViewById(R.id.exit);
		exit.setTypeface(customFont);
		
	}
    
	
	public void start (View v) {
		
		
		// The dialog is cancelable, so back or an outside tap closes it without a choice and
		// nothing is launched.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.luilei);
	    dialog.setCancelable(true);
		Typeface customFont = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
		TextView tv2 = (TextView) dialog.findViewById(R.id.partner);
		tv2.setTypeface(customFont);
	    Button button = (Button) dialog.findViewById(R.id.male);
	    button.setTypeface(customFont);
	    Button button2 = (Button) dialog.findViewById(R.id.female);
	    button2.setTypeface(customFont);
	    button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ads = new Intent(activity, Ads.class);
				ads.putExtra("PUBBLICITA", "ca-app-pub-0000000000000000/0000000000");
				// With a probability of 15, Ads tries an interstitial roughly 15% of the time and
				// otherwise returns RESULT_OK at once, so Nomi still opens.
				ads.putExtra("PROBABILITA", 15);
				startActivityForResult(ads, 1);
				dialog.dismiss();
			}
		});
	    button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ads = new Intent(activity, Ads.class);
				ads.putExtra("PUBBLICITA", "ca-app-pub-0000000000000000/0000000000");
				ads.putExtra("PROBABILITA", 15);
				// Request code 2 is what makes onActivityResult send "female".
				startActivityForResult(ads, 2);
				dialog.dismiss();
			}
		});
	    dialog.show();
	    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.affinitadi_coppia, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
