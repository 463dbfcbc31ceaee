/*
 * Drives the app's screens under Robolectric by opening each activity from the intent its
 * predecessor recorded, typing, clicking and following the next start. Most moves go through Ads
 * started for a result, so afterAds opens it, checks it ends with RESULT_OK, feeds that result
 * back and opens whatever the caller starts in reply. A calculation starts its next screen from a
 * worker thread, which awaitForResult polls for. Other tests pin the score arithmetic, the
 * progress stages, per-sex labels, empty-field toasts, back navigation and the summary's offers.
 */
package it.telronex.affinitadicoppia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens as a user goes through them, each opened by the intent the screen before sends. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Loads the class named by the intent's component and builds it with that intent, so the
	 * screen gets the sender's extras; setup() takes it through create, start and resume. T is
	 * cast unchecked, so a wrong expected type fails at the caller's assignment.
	 */
	private static <T extends Activity> T open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the worker thread of a calcola to start the next screen (plain starts have code -1). */
	private static IntentForResult awaitForResult(Activity from) throws Exception {
		// Up to 100 tries 100 ms apart, about ten seconds in all. Each
		// getNextStartedActivityForResult call removes the entry it returns, so a later call sees
		// only newer starts.
		for (int i = 0; i < 100; i++) {
			IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
			if (started != null)
				return started;
			Thread.sleep(100);
		}
		throw new AssertionError("nothing started for a result");
	}

	/** Runs the Ads screen that was asked for, hands its result back and opens what comes next. */
	private static <T extends Activity> T afterAds(Activity from, IntentForResult ads) throws Exception {
		assertEquals(Ads.class.getName(), ads.intent.getComponent().getClassName());
		Ads shown = open(ads.intent);
		assertTrue(shown.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
		// The next start is read only after receiveResult, since from starts the screen after Ads
		// in its handling of that result.
		shadowOf(from).receiveResult(ads.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
		return open(shadowOf(from).getNextStartedActivityForResult().intent);
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Start, then the partner's sex in the dialog: Ads with that request code, then Nomi. */
	private static Nomi choose(int button, int requestCode, String sex) throws Exception {
		AffinitadiCoppia home = Robolectric.buildActivity(AffinitadiCoppia.class).setup().get();
		home.findViewById(R.id.start).performClick();
		// The start button opens a dialog whose male or female button starts Ads for a result,
		// with request code 1 or 2 respectively.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		IntentForResult ads = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(requestCode, ads.requestCode);
		Nomi nomi = afterAds(home, ads);
		assertEquals(sex, nomi.gender);
		return nomi;
	}

	@Test
	public void femaleNamesPhoneSurnamesThenResult() throws Exception {
		Nomi nomi = choose(R.id.female, 2, "female");

		type(nomi, R.id.nome1, "Marco");
		type(nomi, R.id.nome2, "Anna");
		nomi.findViewById(R.id.calcola).performClick();
		// Recomputing with computeScore checks that calcola stored the same value in nameScore
		// without hard-coding the number.
		int names = nomi.computeScore("Marco", "Anna");
		assertEquals(names, nomi.nameScore);
		// Calcola shows a dialog holding the progress bar while its worker thread runs, before
		// that thread starts Ads.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ProgressBar) != null);
		Sommario summary = afterAds(nomi, awaitForResult(nomi));
		assertEquals("Marco", text(summary, R.id.nome));
		assertEquals("Anna", text(summary, R.id.nomept));
		assertEquals(names + " %", text(summary, R.id.perc1));

		// TextView04, the phone slot, is clickable while no phone score exists and leads through
		// Ads to Phone.
		summary.findViewById(R.id.TextView04).performClick();
		Phone phone = afterAds(summary, shadowOf(summary).getNextStartedActivityForResult());
		type(phone, R.id.nome1, "3331234567");
		type(phone, R.id.nome2, "3407654321");
		phone.findViewById(R.id.calcola).performClick();
		int phones = phone.phoneScore;
		assertEquals(nomi.computeScore("3331234567", "3407654321"), phones);
		summary = afterAds(phone, awaitForResult(phone));
		assertEquals("3331234567", text(summary, R.id.TextView03));

		// perc2, the surname slot, leads likewise to Cognomi.
		summary.findViewById(R.id.perc2).performClick();
		Cognomi cognomi = afterAds(summary, shadowOf(summary).getNextStartedActivityForResult());
		type(cognomi, R.id.nome1, "Rossi");
		type(cognomi, R.id.nome2, "Bianchi");
		cognomi.findViewById(R.id.calcola).performClick();
		int surnames = nomi.computeScore("Rossi", "Bianchi");
		summary = afterAds(cognomi, awaitForResult(cognomi));

		// Every earlier value survives both extra round trips, carried forward in the intents
		// between screens.
		assertEquals("Marco", text(summary, R.id.nome));
		assertEquals("Anna", text(summary, R.id.nomept));
		assertEquals(names + " %", text(summary, R.id.perc1));
		assertEquals("Rossi", text(summary, R.id.cognome));
		assertEquals("Bianchi", text(summary, R.id.cognomept));
		assertEquals(surnames + " %", text(summary, R.id.perc2));
		assertEquals("3331234567", text(summary, R.id.TextView03));
		assertEquals("3407654321", text(summary, R.id.TextView05));
		assertEquals(phones + " %", text(summary, R.id.TextView04));
		assertEquals(string(R.string.go_to_result), text(summary, R.id.button1));

		summary.findViewById(R.id.button1).performClick();
		IntentForResult toResult = shadowOf(summary).getNextStartedActivityForResult();
		assertEquals(3, toResult.requestCode);
		Risultato result = afterAds(summary, toResult);
		assertEquals("Marco", text(result, R.id.textView2));
		// With all three scores the result is their integer average plus 6, capped at 100: for 57,
		// 80 and 70, 207 / 3 = 69, plus 6 gives 75.
		assertEquals(Math.min(100, (names + surnames + phones) / 3 + 6) + " %", text(result, R.id.textView1));
	}

	@Test
	public void adsReturnsOkOnEveryPath() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertAdsReturnsOk(app, 0);   // no ad tried
		assertAdsReturnsOk(app, 100); // ad tried: loaded, shown, closed
		// With no active network the app has no connection, the third path; Ads must still finish
		// OK.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertAdsReturnsOk(app, 100); // no network
	}

	private static void assertAdsReturnsOk(Context app, int chance) throws Exception {
		Ads ads = open(new Intent(app, Ads.class).putExtra("PUBBLICITA", "unit").putExtra("PROBABILITA", chance));
		// The stub ad loads and closes inside the calls themselves, so each path finishes during
		// setup.
		assertTrue(ads.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ads).getResultCode());
	}

	@Test
	public void bannerHidesWhileKeyboardTakesTheScreen() throws Exception {
		Nomi nomi = open(new Intent(RuntimeEnvironment.getApplication(), Nomi.class).putExtra("sex", "male"));
		View root = nomi.findViewById(R.id.rootView);
		View banner = nomi.findViewById(R.id.adView);
		int full = root.getRootView().getHeight();
		// Shrinks the content root to a quarter of the window height, as a soft keyboard would,
		// then fires the global-layout callback Nomi listens on; full height must bring the banner
		// back.
		root.layout(0, 0, root.getWidth(), full / 4);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(View.GONE, banner.getVisibility());
		root.layout(0, 0, root.getWidth(), full);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void datesGoStraightToSummary() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Date.class)
				.putExtra("sex", "female").putExtra("percnomi", 40).putExtra("nome", "Marco").putExtra("nomept", "Anna");
		Date date = open(intent);
		assertEquals(string(R.string.herbirth), text(date, R.id.textView2));
		assertEquals(12, ((AutoCompleteTextView) date.findViewById(R.id.autoCompleteTextView1)).getAdapter().getCount());
		assertEquals(12, ((AutoCompleteTextView) date.findViewById(R.id.autoCompleteTextView2)).getAdapter().getCount());

		type(date, R.id.editText1, "12");
		type(date, R.id.nome2, "3");
		date.findViewById(R.id.calcola).performClick();
		IntentForResult started = awaitForResult(date);
		// Request code -1 marks a plain startActivity: dates reach the summary directly, with no
		// Ads trip, as the assertNull below also shows.
		assertEquals(-1, started.requestCode);
		Intent next = started.intent;
		assertEquals(Sommario.class.getName(), next.getComponent().getClassName());
		// The dates' score, computeScore over the two inputs as typed, goes on as perccognomi, and
		// the inputs go on as cognome and cognomept.
		assertEquals(date.nomi.computeScore("12", "3"), next.getIntExtra("perccognomi", -1));
		assertEquals("12", next.getStringExtra("cognome"));
		assertEquals("3", next.getStringExtra("cognomept"));
		assertEquals(40, next.getIntExtra("percnomi", 0));
		assertEquals("Marco", next.getStringExtra("nome"));
		assertNull(shadowOf(date).getNextStartedActivityForResult());
	}

	@Test
	public void emptyFieldShowsItsToastAndScoresNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Row i of these arrays belongs to one screen: its class, the id of its first field
		// (editText1 for Date) and its toasts for an empty first and an empty second field.
		Class<?>[] screens = {Nomi.class, Cognomi.class, Phone.class, Date.class};
		int[] first = {R.id.nome1, R.id.nome1, R.id.nome1, R.id.editText1};
		String[][] toasts = {
				{string(R.string.You_dont_know_your_name), string(R.string.at_least_the_name)},
				{string(R.string.You_dont_know_your_surname), string(R.string.You_need_to_go_back)},
				{string(R.string.You_dont_know_your_phone_number), string(R.string.You_need_to_go_back_and_ask_for_it)},
				{"You don't know your birthdate?", "So...You need to go back"}};
		for (int i = 0; i < screens.length; i++) {
			Activity screen = open(new Intent(app, screens[i]).putExtra("sex", "male"));
			View calcola = screen.findViewById(R.id.calcola);
			// First field empty with the second filled, then the reverse, each click giving its
			// own toast.
			type(screen, R.id.nome2, "12");
			calcola.performClick();
			assertEquals(toasts[i][0], ShadowToast.getTextOfLatestToast());
			type(screen, first[i], "12");
			type(screen, R.id.nome2, "");
			calcola.performClick();
			assertEquals(toasts[i][1], ShadowToast.getTextOfLatestToast());
			// No progress dialog came up, so neither click started a calculation.
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void maleChoiceGivesHisLabels() throws Exception {
		// Each screen reads the sex extra itself, so Cognomi, Phone and Date are opened directly
		// with it.
		Nomi nomi = choose(R.id.male, 1, "male");
		assertEquals(string(R.string.his_name), text(nomi, R.id.TextView2));

		Context app = RuntimeEnvironment.getApplication();
		assertEquals(string(R.string.his_surname), text(open(new Intent(app, Cognomi.class).putExtra("sex", "male")), R.id.textView2));
		assertEquals(string(R.string.her_surname), text(open(new Intent(app, Cognomi.class).putExtra("sex", "female")), R.id.textView2));
		assertEquals(string(R.string.his_phone_number), text(open(new Intent(app, Phone.class).putExtra("sex", "male")), R.id.textView2));
		assertEquals(string(R.string.her_phone_number), text(open(new Intent(app, Phone.class).putExtra("sex", "female")), R.id.textView2));
		assertEquals(string(R.string.hisbirth), text(open(new Intent(app, Date.class).putExtra("sex", "male")), R.id.textView2));
	}

	@Test
	public void backReturnsToSummaryWithoutTheScreensScore() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Extras a summary would pass on: earlier scores, the names, both phone numbers as longs
		// and a data value of 7.
		Intent earlier = new Intent().putExtra("sex", "female").putExtra("percnomi", 40).putExtra("nome", "Marco")
				.putExtra("nomept", "Anna").putExtra("percphone", 30).putExtra("phoney", 333L).putExtra("phonept", 340L).putExtra("data", 7);

		Cognomi cognomi = open(new Intent(earlier).setClass(app, Cognomi.class));
		cognomi.onBackPressed();
		IntentForResult ads = shadowOf(cognomi).getNextStartedActivityForResult();
		assertEquals(2, ads.requestCode);
		Sommario summary = afterAds(cognomi, ads);
		// "???" marks a step with no value; the phone number passed as the long 333 shows as text.
		assertEquals("???", text(summary, R.id.cognome));
		assertEquals("333", text(summary, R.id.TextView03));
		assertEquals("30 %", text(summary, R.id.TextView04));
		assertEquals(7, summary.getIntent().getIntExtra("data", 0));
		summary.findViewById(R.id.perc2).performClick();
		assertEquals(7, afterAds(summary, shadowOf(summary).getNextStartedActivityForResult()).getIntent().getIntExtra("data", 0));

		Phone phone = open(new Intent(earlier).setClass(app, Phone.class).putExtra("perccognomi", 50));
		phone.onBackPressed();
		summary = afterAds(phone, shadowOf(phone).getNextStartedActivityForResult());
		// Backing out of Phone drops its score to 0 while the surname score of 50 it was given
		// stays.
		assertEquals(0, summary.percphone);
		assertEquals("50 %", text(summary, R.id.perc2));
		assertEquals("???", text(summary, R.id.TextView03));
		assertEquals(7, summary.getIntent().getIntExtra("data", 0));

		Date date = open(new Intent(earlier).setClass(app, Date.class));
		date.onBackPressed();
		// Date finishes and starts the summary itself, without Ads, passing 0 as perccognomi.
		assertTrue(date.isFinishing());
		Intent next = shadowOf(date).getNextStartedActivityForResult().intent;
		assertEquals(Sommario.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("perccognomi", -1));
		assertEquals("Marco", next.getStringExtra("nome"));
	}

	@Test
	public void summaryOffersOnlyTheMissingSteps() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With both surname and phone scores present nothing is left to do: the button leads to
		// the result and neither slot is clickable.
		Intent both = new Intent(app, Sommario.class).putExtra("perccognomi", 50).putExtra("percphone", 30);
		Sommario summary = open(both);
		assertEquals(string(R.string.go_to_result), text(summary, R.id.button1));
		assertFalse(summary.findViewById(R.id.perc2).isClickable());
		assertFalse(summary.findViewById(R.id.TextView04).isClickable());

		// With only the surname score the button reads I_only_know_this, and the phone slot offers
		// CALC with "???" beside it.
		summary = open(new Intent(app, Sommario.class).putExtra("perccognomi", 50));
		assertEquals(string(R.string.I_only_know_this), text(summary, R.id.button1));
		assertFalse(summary.findViewById(R.id.perc2).isClickable());
		assertTrue(summary.findViewById(R.id.TextView04).isClickable());
		assertEquals(string(R.string.CALC), text(summary, R.id.TextView04));
		assertEquals("???", text(summary, R.id.TextView05));
	}

	@Test
	public void resultPicksTheFormulaForTheScoresPresentAndCapsAt100() throws Exception {
		// {names, surnames, phones, expected}
		int[][] cases = {{57, 0, 0, 43}, {57, 0, 80, 59}, {57, 80, 0, 58}, {57, 80, 70, 75}, {100, 100, 100, 100}};
		// Zero stands for a missing score here, and each mix of present scores has its own rule.
		// The three-score rows follow the average-plus-6 rule: 57, 80 and 70 give 75, and three
		// 100s give 106, capped to 100.
		for (int[] c : cases) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Risultato.class)
					.putExtra("percnomi", c[0]).putExtra("perccognomi", c[1]).putExtra("percphone", c[2]);
			assertEquals(c[3] + " %", text(open(intent), R.id.textView1));
		}
	}

	@Test
	public void computeScoreSumsMultipliesAndFolds() {
		Nomi nomi = new Nomi();
		// The comment's example: [1+3, 2+0] = [4, 2], product 8.
		assertEquals(8, nomi.computeScore("ab", "c"));
		// [3+26, 26] = [29, 26], product 754 -> [7+4, 5] = 115 -> [1+5, 1] = 61.
		assertEquals(61, nomi.computeScore("ck", "k"));
		// Case does not matter.
		assertEquals(nomi.computeScore("marco", "anna"), nomi.computeScore("MARCO", "ANNA"));
		// Product 15272525998080 folds to 11321511147, past the int range, then 854325, 1377, 810, 81.
		assertEquals(81, nomi.computeScore("Francesca", "Massimiliano"));
	}

	@Test
	public void nextProgressGoesThroughItsStages() {
		Nomi nomi = new Nomi();
		// 82 calls, one past the first call that gives 100, to check it stays there.
		int[] seen = new int[82];
		for (int i = 0; i < seen.length; i++)
			seen[i] = nomi.nextProgress();
		// Each pair is {index from 0, expected value}: the value holds through a stage and steps
		// 15, 25, 40, 60, 80, 100. So calls 1 to 15 give 15, calls 16 to 25 give 25, and from call
		// 81 on it gives 100.
		int[][] expected = {{0, 15}, {14, 15}, {15, 25}, {24, 25}, {25, 40}, {39, 40}, {40, 60}, {59, 60}, {60, 80}, {79, 80}, {80, 100}, {81, 100}};
		for (int[] e : expected)
			assertEquals("call " + (e[0] + 1), e[1], seen[e[0]]);
	}
}
