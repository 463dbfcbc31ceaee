/*
 * Checks under Robolectric what the tests expect of three library pieces. The data-collection flag
 * read through c.b.c.j.a_2 should come from stored preferences first, manifest meta-data second
 * and true otherwise. a_2 should reject null parts and compare by value, and c_2's field a should
 * join versions with spaces.
 */
package c.b.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import c.b.c.k.a_2;
import c.b.c.k.c_2;
import c.b.c.k.e;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private static final String KEY = "firebase_data_collection_default_enabled";

	private static boolean flag(Context context) {
		// Builds a new instance for every read, after whatever the test has just changed.
		return new c.b.c.j.a_2(context, "app", null).c.get();
	}

	@Test
	public void dataCollectionFlagComesFromPreferenceThenManifestThenTrue() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(flag(context));

		Bundle metaData = new Bundle();
		metaData.putBoolean(KEY, false);
		// Sets the key in the application info Robolectric holds for this package, so the next
		// read finds false there.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
		assertFalse(flag(context));

		// Stored through the preferences the flag keeps, which on API 24 and up are device-protected.
		new c.b.c.j.a_2(context, "app", null).b.edit().putBoolean(KEY, true).commit();
		assertTrue(flag(context));
	}

	@Test
	public void libraryVersionRejectsNullAndComparesByValue() {
		assertThrows(NullPointerException.class, () -> new a_2(null, "1.0"));
		assertThrows(NullPointerException.class, () -> new a_2("x", null));
		assertEquals(new a_2("x", "1.0"), new a_2("x", "1.0"));
		assertEquals(new a_2("x", "1.0").hashCode(), new a_2("x", "1.0").hashCode());
		assertNotEquals(new a_2("x", "1.0"), new a_2("x", "2.0"));
		assertEquals("LibraryVersion{libraryName=x, version=1.0}", new a_2("x", "1.0").toString());
	}

	@Test
	public void versionsJoinAsNameSlashVersion() {
		// A LinkedHashSet keeps insertion order, so x/1 is expected before y/2.
		Set<e> versions = new LinkedHashSet<>();
		assertEquals("", new c_2(versions, null).a);
		versions.add(new a_2("x", "1"));
		versions.add(new a_2("y", "2"));
		assertEquals("x/1 y/2", new c_2(versions, null).a);
	}
}
