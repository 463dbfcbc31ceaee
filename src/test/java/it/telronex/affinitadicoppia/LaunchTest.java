/*
 * Finds the first screen the way a home screen would: it asks the package manager for this
 * package's launch intent and builds the class its component names. It then checks that this is
 * AffinitadiCoppia, that its start and exit buttons are on screen and that clicking exit finishes
 * it.
 */
package it.telronex.affinitadicoppia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does: the manifest's launch intent names the first screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchIntentOpensStartScreenAndExitClosesIt() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> screen =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume and makes the window visible, which isShown needs,
		// since it is false for views not in a shown window.
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

		assertEquals(AffinitadiCoppia.class, activity.getClass());
		Button start = activity.findViewById(R.id.start);
		Button exit = activity.findViewById(R.id.exit);
		System.out.println("Opened " + screen.getSimpleName() + ": [" + start.getText() + "] [" + exit.getText() + "]");
		assertTrue(start.isShown() && exit.isShown());

		exit.performClick();
		assertTrue(activity.isFinishing());
	}
}
