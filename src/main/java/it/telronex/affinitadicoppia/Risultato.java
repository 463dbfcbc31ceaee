/*
 * Shows the two names and a combined percentage, choosing a formula by which of the surname and
 * phone scores are non-zero and capping the result at 100.
 */
package it.telronex.affinitadicoppia;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

public class Risultato extends Activity {
	
	public int nameScore, surnameScore, phoneScore;
	public String firstName, secondName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.risultato);
		
		Bundle extras = getIntent().getExtras();

		if (extras != null)
		{
	        nameScore = extras.getInt("percnomi");
	        firstName = extras.getString("nome");
	        secondName = extras.getString("nomept");
	        surnameScore = extras.getInt("perccognomi");
	        phoneScore = extras.getInt("percphone");
		}
		
		Typeface face = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
		
		TextView tx1 = (TextView)findViewById(R.id.textView2);
		tx1.setTypeface(face);
		tx1.setText(firstName);
		
		TextView tx2 = (TextView)findViewById(R.id.textView3);
		tx2.setTypeface(face);
		tx2.setText(secondName);
		
		int finalScore = 0;
		
		// The four conditions exclude one another, so exactly one formula applies, and integer
		// division truncates. With only nameScore 69: 69/10=6 and 6×8+3=51. With phoneScore 51 as
		// well: (69+51)/2=60, 60/10=6 and 6×9+5=59.
		if (surnameScore == 0 && phoneScore == 0)
		{
			finalScore = ((nameScore /10) * 8) + (3);
		}
		if (surnameScore == 0 && phoneScore != 0)
		{
			finalScore = (((nameScore + phoneScore)/2) / 10) * 9 + (5);
		}
		if (surnameScore != 0 && phoneScore == 0)
		{
			finalScore = (((nameScore + surnameScore)/2) / 10) * 9 + (4);
		}
		if (surnameScore != 0 && phoneScore != 0)
		{
			finalScore = ((nameScore + surnameScore + phoneScore) / 3) + (6);
		}
		// Only the three-score formula can pass 100; for example, three scores of 100 give 106.
		if (finalScore>100)
			finalScore = 100;
		
		TextView tv = (TextView)findViewById(R.id.textView1);
		tv.setTypeface(face);
		tv.setText(String.format("%s %%", String.valueOf(finalScore)));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.risultato, menu);
		return true;
	}

}
