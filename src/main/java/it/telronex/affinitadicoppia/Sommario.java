/*
 * Shows a summary of couple-compatibility results that arrive as intent extras. The name pair and
 * its percentage are always shown. The surname and phone sections show their values only when
 * their percentage is non-zero; otherwise they show "???" and a clickable calculate label. Each
 * calculate label, and the result() button handler, starts Ads for a result with request code 1, 2
 * or 3. On RESULT_OK, onActivityResult forwards the stored fields to Cognomi, Phone or Risultato
 * and finishes, so it relies on the fields that onCreate filled from the extras.
 */
package it.telronex.affinitadicoppia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Sommario extends Activity {
	/**
	 * Filled from the extras in onCreate. A missing key leaves an int or long at 0 and a string at
	 * null, and a percentage of 0 is what marks a section as not yet computed.
	 */
	public String sex;
	public String nome;
	public String nomept;
	public String cognome;
	public String cognomept;
	public int percnomi;
	public int perccognomi;
	public int percdata;
	public int data;
	public int datapt;
	public int percphone;
	public long phoney;
	public long phonept;
	/**
	 * Kept so the anonymous click listeners can build intents with this activity as context;
	 * inside them, this would be the listener.
	 */
	public Context me;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Code 1 comes from the surname calculate label. A result other than RESULT_OK leaves this
        // screen open and sends nothing on.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Intent i = new Intent(getBaseContext(),Cognomi.class);

                i.putExtra("sex", sex);
                i.putExtra("percnomi", percnomi);
                i.putExtra("nome", nome);
                i.putExtra("nomept", nomept);
                i.putExtra("percdata", percdata);
                // this. is required because the Intent parameter named data shadows the int field.
                i.putExtra("data", this.data);
                i.putExtra("datapt", datapt);
                i.putExtra("percphone", percphone);
                i.putExtra("phoney", phoney);
                i.putExtra("phonept", phonept);

                startActivity(i);
                // Finishing removes this summary from the back stack, so going back does not
                // return to a summary whose values are out of date.
                finish();
            }
        }
        // Code 2 comes from the phone calculate label. The surname values go forward in place of
        // the date values.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Intent i = new Intent(getBaseContext(),Phone.class);

                i.putExtra("sex", sex);
                i.putExtra("percnomi", percnomi);
                i.putExtra("nome", nome);
                i.putExtra("nomept", nomept);
                i.putExtra("perccognomi", perccognomi);
                i.putExtra("cognome", cognome);
                i.putExtra("cognomept", cognomept);
                i.putExtra("percphone", percphone);
                i.putExtra("phone", phoney);
                i.putExtra("phonept", phonept);

                startActivity(i);
                finish();
            }
        }
        // Code 3 comes from result(). Only the name pair and the three percentages are passed on.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
            	Intent i = new Intent(getBaseContext(),Risultato.class);
                i.putExtra("nome", nome);
                i.putExtra("nomept", nomept);
                i.putExtra("percnomi", percnomi);
                i.putExtra("percphone", percphone);
                i.putExtra("perccognomi", perccognomi);
            	startActivity(i);
            	finish();
            }
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sommario);
		
		me = this;			
		
        Bundle extras = getIntent().getExtras(); 
		// With no extras, every percentage stays 0, so both optional sections show "???" and the
		// button offers the partial label.
		if (extras != null) {
			sex = extras.getString("sex");
			percnomi = extras.getInt("percnomi");
			nome = extras.getString("nome");
			nomept = extras.getString("nomept");
			perccognomi = extras.getInt("perccognomi");
			cognome = extras.getString("cognome");
			cognomept = extras.getString("cognomept");
			percdata = extras.getInt("percdata");
			data = extras.getInt("data");
			datapt = extras.getInt("datapt");
			percphone = extras.getInt("percphone");
			phoney = extras.getLong("phoney");
			phonept = extras.getLong("phonept");
		}
		
        Typeface font = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
		
		TextView v = (TextView) findViewById(R.id.sommario);
		v.setTypeface(font);
		
		v = (TextView) findViewById(R.id.nome);
		v.setTypeface(font);
		v.setText(nome);
		
		v = (TextView) findViewById(R.id.nomept);
		v.setTypeface(font);
		v.setText(nomept);

		v = (TextView) findViewById(R.id.perc1);
		v.setTypeface(font);
		// For example, percnomi 75 is shown as "75 %"; %% is the escape for a literal percent
		// sign.
		v.setText(String.format("%s %%",String.valueOf(percnomi)));
		
		v = (Button) findViewById(R.id.button1);
		v.setTypeface(font);
		
		// Both optional percentages must be non-zero for the go-to-result label. For example,
		// perccognomi 60 with percphone 0 selects I_only_know_this.
		if (perccognomi != 0 && percphone != 0)
			((Button)v).setText(getResources().getString(R.string.go_to_result));
		else
			((Button)v).setText(getResources().getString(R.string.I_only_know_this));
		
		if (perccognomi == 0) {
			v = (TextView) findViewById(R.id.TextView01);
			v.setTypeface(font);
			
			v = (TextView) findViewById(R.id.cognome);
			v.setTypeface(font);
			v.setText("???");

			v = (TextView) findViewById(R.id.cognomept);
			v.setTypeface(font);
			v.setText("???");

			v = (TextView) findViewById(R.id.perc2);
			v.setTypeface(font);
			v.setText(R.string.CALC);
			v.setClickable(true);
			// Request code 1 ties this tap to the Cognomi branch of onActivityResult.
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
		            Intent i = new Intent(me, Ads.class);
		            
		    		i.putExtra("PUBBLICITA", "ca-app-pub-0000000000000000/0000000001");
		    		i.putExtra("PROBABILITA", 20);
		    		startActivityForResult(i, 1);
				}
			});
		}
		else {
			v = (TextView) findViewById(R.id.TextView01);
			v.setTypeface(font);
			
			v = (TextView) findViewById(R.id.cognome);
			v.setTypeface(font);
			v.setText(cognome);

			v = (TextView) findViewById(R.id.cognomept);
			v.setTypeface(font);
			v.setText(cognomept);

			v = (TextView) findViewById(R.id.perc2);
			v.setTypeface(font);
			v.setText(String.format("%s %%",String.valueOf(perccognomi)));
			// When the value is already known, the label stays inert and registers no listener.
			v.setClickable(false);
		}
		
		if (percphone == 0) {
			
			v = (TextView) findViewById(R.id.TextView02);
			v.setTypeface(font);
			
			v = (TextView) findViewById(R.id.TextView03);
			v.setTypeface(font);
			v.setText("???");

			v = (TextView) findViewById(R.id.TextView05);
			v.setTypeface(font);
			v.setText("???");

			v = (TextView) findViewById(R.id.TextView04);
			v.setTypeface(font);
			v.setText(R.string.CALC);
			v.setClickable(true);
			// Request code 2 ties this tap to the Phone branch of onActivityResult.
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
		            Intent i = new Intent(me, Ads.class);
		            
		    		i.putExtra("PUBBLICITA", "ca-app-pub-0000000000000000/0000000002");
		    		i.putExtra("PROBABILITA", 20);
		    		startActivityForResult(i, 2);
				}
			});
		}
		else {
			v = (TextView) findViewById(R.id.TextView02);
			v.setTypeface(font);
			
			v = (TextView) findViewById(R.id.TextView03);
			v.setTypeface(font);
			// Shows the long phone values as plain digits, with no formatting.
			v.setText(String.valueOf(phoney));

			v = (TextView) findViewById(R.id.TextView05);
			v.setTypeface(font);
			v.setText(String.valueOf(phonept));

			v = (TextView) findViewById(R.id.TextView04);
			v.setTypeface(font);
			v.setText(String.format("%s %%",String.valueOf(percphone)));
			v.setClickable(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.sommario, menu);
		
		// Returning true makes the inflated menu visible.
		return true;
	}

	/**
	 * Takes a View, the shape of a click handler bound from a layout. Its request code 3 leads to
	 * the Risultato branch of onActivityResult.
	 */
	public void  result(final View view) {
        Intent i = new Intent(me, Ads.class);
		i.putExtra("PUBBLICITA", "ca-app-pub-0000000000000000/0000000003");
		i.putExtra("PROBABILITA", 35);
		startActivityForResult(i, 3);
	}
}
