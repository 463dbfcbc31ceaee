/*
 * Reads two names, reduces them to a compatibility score from 0 to 100, and passes that score to
 * the Sommario screen after a timed progress dialog and a trip through the Ads activity. calcola
 * checks both fields and stores the names and computeScore's result in fields. It then starts a
 * worker thread that advances the shared progress and stepCount fields through nextProgress and
 * posts each value to the UI through handler. When the bar reaches 100 the worker opens Ads with
 * request code 1, and onActivityResult forwards the stored fields only when Ads returns RESULT_OK.
 * onCreate must run first, because it sets context and gender, which the worker and
 * onActivityResult read.
 */
package it.telronex.affinitadicoppia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Nomi extends Activity {
	
	public ProgressBar progressBar;
	/**
	 * Created along with the Activity, so it posts to the main thread's looper; the worker thread
	 * in calcola uses it to reach the progress bar.
	 */
	public final Handler handler = new Handler();
	/**
	 * Set to this in onCreate; the worker thread uses it as the Intent context when it opens Ads.
	 */
	public Context context;
	public AdView adView;
	public String gender;
	/**
	 * Score from the last calcola run, kept for onActivityResult to forward.
	 */
	public int nameScore = 0;
	public String firstName = "";
	public String secondName = "";
	public int progress = 0;
	
	/**
	 * Number of nextProgress calls since the last reset; calcola sets it back to 0 before each
	 * run, and Phone drives the same counter through its own instance.
	 */
	public long stepCount = 0;
	
	/**
	 * Maps successive calls to a stepped percentage: calls 1–15 return 15, 16–25 return 25, 26–40
	 * return 40, 41–60 return 60 and 61–80 return 80. On the 81st call no branch matches, so the
	 * loop runs stepCount from 81 to 101 and returns 100. That ends the worker's loop after 81
	 * calls of about 10 ms each.
	 */
	public int nextProgress()
	{
		// oltre 80 continua ad avanzare fino a superare 100
		while (true)
		{
			// Once stepCount is past 100 every call returns 100, until calcola resets it.
			if (stepCount > 100)
			{
				return 100;
			}
		
			stepCount++;
			if (stepCount <= 15)
				return 15;
			if (stepCount <= 25)
				return 25;
			if (stepCount <= 40)
				return 40;
			if (stepCount <= 60)
				return 60;
			if (stepCount <= 80)
				return 80;
		}
	}
	
	/**
	 * Shows a toast for the first empty field; otherwise computes the score and shows the progress
	 * dialog that a worker thread fills before moving on to Ads.
	 */
	public void calcola(View v)
	{
		EditText firstField = (EditText) findViewById(R.id.nome1);
		EditText secondField = (EditText) findViewById(R.id.nome2);
		
		// A null Editable is treated as empty text, so the checks below see an empty string.
		if (firstField.getText() != null)
		{
			firstName = firstField.getText().toString();
		}
		else
		{
			firstName = "";
		}
		
		if (secondField.getText() != null)
		{
			secondName = secondField.getText().toString();
		}
		else
		{
			secondName = "";
		}
		
		// The second name is checked only once the first is present, so each click shows at most
		// one toast.
		if (firstName.equals(""))
		{
			CharSequence text = getResources().getString(R.string.You_dont_know_your_name);
			
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(getBaseContext(), text, duration);
			toast.show();
		}
		else if (secondName.equals(""))
		{	
			int duration = Toast.LENGTH_LONG;
			CharSequence text = getResources().getString(R.string.at_least_the_name);
			
			Toast toast = Toast.makeText(getBaseContext(), text, duration);
			toast.show();
		}
		else
		{
			// Not cancelable, so the dialog stays up until the worker thread dismisses it after
			// starting Ads.
			final Dialog d = new Dialog(this);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.setContentView(R.layout.calcdialog);
			d.setCancelable(false);
			
			// The score is computed before the worker starts, so onActivityResult forwards the
			// score for these names.
			nameScore = computeScore(firstName, secondName);
			// A new run, as after Ads returned without RESULT_OK, starts the bar from the beginning.
			progress = 0;
			stepCount = 0;
			
			Typeface face = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
			
			// Reassigned on every run, so the posted updates below reach this dialog's bar.
			progressBar = (ProgressBar)d.findViewById(R.id.ProgressBar);
			TextView t1 = (TextView) d.findViewById(R.id.TextView1);
			t1.setTypeface(face);
			
			// Runs the animation off the UI thread so its sleeps do not freeze the screen.
			new Thread(new Runnable() {
				@Override
				public void run() 
				{
					while (progress < 100) 
					{
						progress = nextProgress();
						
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
								// Reads the progress field when the post runs, so it can show a
								// newer value than the one set when it was posted.
								progressBar.setProgress(progress);
							}
						});
					}
					
					try 
					{
						// Keeps the full bar on screen for 1.5 s before Ads opens.
						Thread.sleep(1500);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
		
					// Parte della pubblicità
					
					Intent i = new Intent(context, Ads.class);
					i.putExtra("PUBBLICITA", "YOUR_NOMI_AD_UNIT_ID");
					i.putExtra("PROBABILITA", 20);
					// Request code 1 is the one onActivityResult answers by opening Sommario.
					startActivityForResult(i, 1);
					
					d.dismiss();
				}
			}).start();
			d.show();	
		}
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Any other result leaves this screen open with the names still entered; pressing calcola
       // again starts a fresh run.
       if (requestCode == 1) 
       {
          if(resultCode == RESULT_OK)
          {
			  Intent i = new Intent(this.getBaseContext(), Sommario.class);
			  // The same keys that Phone and Risultato read from their extras.
			  i.putExtra("sex", gender);
			  i.putExtra("percnomi", nameScore);
			  i.putExtra("nome", firstName);
			  i.putExtra("nomept", secondName);
			  
			  startActivity(i);
			  
			  // finish removes this screen, so going back from Sommario does not return to the
			  // name form.
			  finish();
          }
       }
   }
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nomi);
		
		context = this;
        
	    adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
		Bundle extras = getIntent().getExtras();
        
		if (extras != null) 
		{
            // gender drives the label choice below and is forwarded to Sommario, so the launching
            // intent is expected to carry a "sex" extra.
            gender = extras.getString("sex");
		}
		
		Typeface face = Typeface.createFromAsset(getAssets(), "font/yard.ttf");
		
		Button b = (Button)findViewById(R.id.calcola);
		b.setTypeface(face);
		
		TextView t0 = (TextView) findViewById(R.id.TextView1);
		t0.setTypeface(face);
		
		TextView t1 = (TextView) findViewById(R.id.TextView2);
		t1.setTypeface(face);
		
		// Only the exact string "female" selects her_name; any other value gets his_name.
		if (gender.equals("female"))
			t1.setText(getResources().getString(R.string.her_name));
		else
			t1.setText(getResources().getString(R.string.his_name));
		
		EditText t2 = (EditText) findViewById(R.id.nome1);
		t2.setTypeface(face);
		
		EditText t3 = (EditText) findViewById(R.id.nome2);
		t3.setTypeface(face);
		
		final View activityRootView = findViewById(R.id.rootView);
		// Runs on every layout pass of the root view, so the banner is checked again each time the
		// available height changes.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
		    @Override
		    public void onGlobalLayout() 
		    {
		        // Extra height the window has beyond this layout; for example, a 1920 px root and
		        // a 1100 px layout give 820.
		        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
		        // 200 dp in pixels for the current density, for example 400 px at density 2.0; a
		        // larger gap hides the banner, any other gap shows it.
		        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
		        
		        if (heightDiff > px)
		        { 
		        	adView.setVisibility(AdView.GONE);
		        }
		        else
		        {
		        	adView.setVisibility(AdView.VISIBLE);
		        }
		     }
		});
	    
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.nomi, menu);
		return true;
	}
	
    /**
     * Splits each name into one-character strings, converts them with toNumericValues and adds the
     * two value lists position by position. It multiplies those sums, then folds the product's
     * digits until the result is at most 100. For "Al" and "Bo", A=1, l=10, B=2 and o=13 give sums
     * 3 and 23 and a product of 69, which is returned as it is.
     */
    public int computeScore(String n1, String n2)
    {
    	String nomi1[];
    	String nomi2[];
    	// Fixed 50-slot arrays: slots past a name's length stay null or 0, and those values mark
    	// the end for toNumericValues and for the product loop.
    	nomi1 = new String[50];
    	nomi2 = new String[50];
    	int stringheintere[];
    	stringheintere = new int[50];
    	int lunghezzanome1 = 0;
    	int lunghezzanome2 = 0;
    	lunghezzanome1 = n1.length();
    	lunghezzanome2 = n2.length();
    	
    	//Separazione in variabili singole per ogni parte del nome
    	for (int i = 0; i < lunghezzanome1; i++)
    	{
    		nomi1[i] = n1.substring(i, i+1);
    	}    	
    	for (int i = 0; i < lunghezzanome2; i++)
    	{
    		nomi2[i] = n2.substring(i, i+1);
    	}
    	
    	//Trasformazione in valori
		int numnome1[], numnome2[];
    	numnome1 = toNumericValues(nomi1);
    	numnome2 = toNumericValues(nomi2);
    	
    	//somma dei valori dei due nomi posizione per posizione
    	if (n1.length() > n2.length())
    	{
    		for (int i = 0; i < n1.length(); i++)
    		{
    			stringheintere[i] = numnome1[i] + numnome2[i];
    		}
    	}
    	else
    	{
    		for (int i = 0; i < n2.length(); i++)
    		{
    			stringheintere[i] = numnome1[i] + numnome2[i];
    		}
    		
    	}
    	
		//moltiplicazione di tutti i valori fino al primo zero
		long scoreNomi = 1;
		
		// Multiplies the sums up to the first 0 slot; every position within the longer name holds
		// at least 1, so the product covers exactly those positions.
		for (int i = 0; i < 50; i++)
		{
			// Se è un vettore nullo esci dal ciclo
			if (stringheintere[i] == 0)
			{
				// Setting i to 50 ends the loop after its increment, so it acts as a break.
				i=50;
			}
			else scoreNomi = scoreNomi * stringheintere[i];						
		}
		// se il numero è negativo lo trasformiamo in positivo
		if (scoreNomi < 0)
		{
			scoreNomi = -scoreNomi;
		}
		// riduzione fino ad un numero compreso tra 0 e 100 estremi inclusi
		while (scoreNomi>100)
		{
			//Vettore di stringheintere
			String vettorestringheintere[] = new String[50];
			// Each pass rebuilds these arrays from the current number's decimal digits and
			// replaces the number, until it is at most 100.
			int puntieffettivi[] = new int[50];
			int finaltab[] = new int[50];
			//Riconversione numero finale in String
			String numerostringa = String.valueOf(scoreNomi);
			//lunghezza stringa score nomi
			int lunghezzaScoreNomi = numerostringa.length();
			//Separazione nelle singole cifre
			int i = 0; 
			int j = i + 1;
			// Splits the number into its single digits, left to right.
			while (i < lunghezzaScoreNomi)
			{
				vettorestringheintere[i] = numerostringa.substring(i,j);
				puntieffettivi[i] = Integer.valueOf(vettorestringheintere[i]);
				i++; 
				j=j+1;
			}
	    	//somma delle cifre simmetriche, la cifra centrale resta da sola
			int op = (lunghezzaScoreNomi-1)/2;
			// Adds each digit to its mirror from the other end, working inward. For 1234, 1+4=5
			// and 2+3=5 give 55. For 12345, 1+5=6 and 2+4=6 and the middle 3 stays, giving 663; a
			// second pass turns that into 9 and 6, which is 96.
			int p = 0;
			int countProblematici = 0;
			while (p <= op)
			{
				int q = p + 1;
				// The mirror index equals p only at the middle digit of an odd-length number; that
				// digit is copied alone, and p jumps past op to end the loop.
				if(p != lunghezzaScoreNomi-q)
				{
					finaltab[p] = puntieffettivi[p]+puntieffettivi[lunghezzaScoreNomi-q];
					if (finaltab[p]>9)
					{
						// countProblematici counts decimal places in the result: two for a pair
						// sum of 10 or more, one otherwise.
						countProblematici = countProblematici + 2;
					}
					else
						countProblematici++;
					p++;
				}
				else 
				{
					finaltab[p] = puntieffettivi[p];
					if (finaltab[p]>9)
					{
						countProblematici = countProblematici + 2;
					}
					else
						countProblematici++;
					p=op+1;
				}
			}	
			// Sostituzione dell'ultimo pezzo
			//lunghezza del tab
			int lunghtab = countProblematici;
			//contatore del "quanti ho copiato finora"
			int c = 0;
			//valore finale
			double valoreFinale = 0;
			//ripeti fino a quando non ho finito di copiare
			while(lunghtab>=1)
			{
				// Rebuilds the number from finaltab, giving two-digit sums two places. For 789,
				// finaltab holds 16 and 8 over 3 places, so 16×10+8=168; the next pass gives 1+8=9
				// and the middle 6, which is 96.
				if (finaltab[c]>9)
				{
					lunghtab = lunghtab - 2;
				}
				else 
					lunghtab--;
				valoreFinale = valoreFinale + finaltab[c]*Math.pow(10,lunghtab);
				c++;
			}
			// valoreFinale is a whole number built from powers of ten, so the cast keeps its
			// value.
			scoreNomi = (long) valoreFinale;
			
		}
		
    	// At most 100 after the reduction loop, so the int cast keeps the value.
    	return (int) scoreNomi;
    }
    
    /**
     * Converts each one-character string to a value: letters map case-insensitively to 1–26,
     * digits to 27–31 in the pairs below, and anything else to 7. It stops at the first null slot
     * or after 50 slots, and the remaining slots stay 0.
     */
    public final int[] toNumericValues(String[] nomi)
    {
		int[] tempNumValues = new int[50];
		int k = 0;
		
		while (k < 50 && nomi[k] != null) {
			// Default for characters that none of the checks below match, such as spaces or
			// accented letters.
			tempNumValues[k] = 7;
			if (nomi[k].equals("a") || nomi[k].equals("A")) {
				tempNumValues[k] = 1;
			}
			if (nomi[k].equals("b") || nomi[k].equals("B")) {
				tempNumValues[k] = 2;
			}
			if (nomi[k].equals("c") || nomi[k].equals("C")) {
				tempNumValues[k] = 3;
			}
			if (nomi[k].equals("d") || nomi[k].equals("D")) {
				tempNumValues[k] = 4;
			}
			if (nomi[k].equals("e") || nomi[k].equals("E")) {
				tempNumValues[k] = 5;
			}
			if (nomi[k].equals("f") || nomi[k].equals("F")) {
				tempNumValues[k] = 6;
			}
			if (nomi[k].equals("g") || nomi[k].equals("G")) {
				tempNumValues[k] = 7;
			}
			if (nomi[k].equals("h") || nomi[k].equals("H")) {
				tempNumValues[k] = 8;
			}
			if (nomi[k].equals("i") || nomi[k].equals("I")) {
				tempNumValues[k] = 9;
			}
			if (nomi[k].equals("l") || nomi[k].equals("L")) {
				tempNumValues[k] = 10;
			}

			if (nomi[k].equals("m") || nomi[k].equals("M")) {
				tempNumValues[k] = 11;
			}
			if (nomi[k].equals("n") || nomi[k].equals("N")) {
				tempNumValues[k] = 12;
			}
			if (nomi[k].equals("o") || nomi[k].equals("O")) {
				tempNumValues[k] = 13;
			}
			if (nomi[k].equals("p") || nomi[k].equals("P")) {
				tempNumValues[k] = 14;
			}
			if (nomi[k].equals("q") || nomi[k].equals("Q")) {
				tempNumValues[k] = 15;
			}
			if (nomi[k].equals("r") || nomi[k].equals("R")) {
				tempNumValues[k] = 16;
			}
			if (nomi[k].equals("s") || nomi[k].equals("S")) {
				tempNumValues[k] = 17;

			}
			if (nomi[k].equals("t") || nomi[k].equals("T")) {
				tempNumValues[k] = 18;
			}
			if (nomi[k].equals("u") || nomi[k].equals("U")) {
				tempNumValues[k] = 19;
			}
			if (nomi[k].equals("v") || nomi[k].equals("V")) {
				tempNumValues[k] = 20;
			}

			if (nomi[k].equals("z") || nomi[k].equals("Z")) {
				tempNumValues[k] = 21;
			}
			if (nomi[k].equals("x") || nomi[k].equals("X")) {
				tempNumValues[k] = 22;
			}
			if (nomi[k].equals("y") || nomi[k].equals("Y")) {
				tempNumValues[k] = 23;
			}
			if (nomi[k].equals("w") || nomi[k].equals("W")) {
				tempNumValues[k] = 24;
			}
			if (nomi[k].equals("j") || nomi[k].equals("J")) {
				tempNumValues[k] = 25;
			}
			if (nomi[k].equals("k") || nomi[k].equals("K")) {
				tempNumValues[k] = 26;
			}

			// Digits are matched in pairs, so 0 and 9 both give 27, and 4 and 5 both give 31.
			if (nomi[k].equals("0") || nomi[k].equals("9")) {
				tempNumValues[k] = 27;
			}
			if (nomi[k].equals("1") || nomi[k].equals("8")) {
				tempNumValues[k] = 28;
			}
			if (nomi[k].equals("2") || nomi[k].equals("7")) {
				tempNumValues[k] = 29;
			}
			if (nomi[k].equals("3") || nomi[k].equals("6")) {
				tempNumValues[k] = 30;
			}
			if (nomi[k].equals("4") || nomi[k].equals("5")) {
				tempNumValues[k] = 31;
			}
			k++;
		}
    	            
		return tempNumValues;
    }
    
    
}
