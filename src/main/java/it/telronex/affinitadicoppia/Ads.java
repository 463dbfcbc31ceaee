package it.telronex.affinitadicoppia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Attempts an interstitial with the requested percent chance. Every shown path then returns
 * RESULT_OK so the caller can go on.
 */
public class Ads extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String PUBBLICITA = null;
		// Without extras, PROBABILITA stays 0 and PUBBLICITA stays null.
		int PROBABILITA = 0;
		Bundle extras = getIntent().getExtras();   
		if (extras != null) {           
			PUBBLICITA = extras.getString("PUBBLICITA"); 
			PROBABILITA = extras.getInt("PROBABILITA");
		}
		// The ad is tried only with the requested probability (in percent)
		double random = Math.random()*100;
		// random lies in [0, 100). With PROBABILITA 15 this branch runs about 15% of the time,
		// with 0 almost never, and with 100 always.
		if (!(random > PROBABILITA)) {
			boolean connectionAvailable = false;
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = null;

			if (connectivityManager != null) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
			}

			if ((networkInfo != null) && (networkInfo.isConnectedOrConnecting() == true)) {
				connectionAvailable = true;
			}

			// With no network, return at once instead of waiting on a load that cannot succeed.
			if (!connectionAvailable) 
			{
				Intent data = new Intent();
				setResult(RESULT_OK, data);
				finish();
			}
			else 
			{
				// Create the interstitial.
				final InterstitialAd interstitial;
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(PUBBLICITA);

				AdRequest adRequest = new AdRequest.Builder().build();
				// Both onAdClosed() and onAdFailedToLoad(int) finish with RESULT_OK, so the caller moves on
				// whichever one fires.
				interstitial.setAdListener(new AdListener(){
					
					@Override
					public void onAdLoaded() {
						interstitial.show();
					}

					@Override
					public void onAdClosed() {
						// Return to the caller
						Intent data = new Intent();
						setResult(RESULT_OK, data);
						finish();

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Return to the caller
						Intent data = new Intent();
						setResult(RESULT_OK, data);
						finish();
					}
				});

				interstitial.loadAd(adRequest);
			}

		} else {
			Intent data = new Intent();
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
