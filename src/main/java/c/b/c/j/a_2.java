/*
 * Works out whether data collection is on by default and keeps the answer in an atomic flag,
 * together with the storage context and preference store it was read from. The constructor first
 * picks the storage context, then opens a private preferences file whose name is a fixed prefix
 * plus the given name. A stored boolean is used if there is one. Otherwise the manifest meta-data
 * value is used, and if neither exists the flag is true.
 */
package c.b.c.j;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import c.b.c.g.c_2;

import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 {
   public final Context a;
   public final SharedPreferences b;
   public final AtomicBoolean c;

   public a_2(Context context, String name, c_2 options) {
      Context storageContext = context;
      // On API 24 and up the preferences are opened through device-protected storage, so they can
      // be read before the user unlocks the device; a context that is already device-protected is
      // kept as it is.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
         storageContext = context.createDeviceProtectedStorageContext();
      }

      this.a = storageContext;
      this.b = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE);
      boolean enabled = true;
      // A stored value wins even when it is false, and the manifest is consulted only when the key
      // is absent.
      if (this.b.contains("firebase_data_collection_default_enabled")) {
         enabled = this.b.getBoolean("firebase_data_collection_default_enabled", true);
      } else {
         // No stored value: fall back to the manifest meta-data
         try {
            PackageManager packageManager = this.a.getPackageManager();
            if (packageManager != null) {
               // Without GET_META_DATA, metaData comes back null.
               ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.a.getPackageName(), PackageManager.GET_META_DATA);
               // If the package lookup fails or the key is missing from the meta-data, enabled
               // keeps its default of true.
               if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                  enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
               }
            }
         } catch (PackageManager.NameNotFoundException e) {
         }
      }

      // The flag is held in an AtomicBoolean, so later reads and updates see one shared value from
      // any thread.
      this.c = new AtomicBoolean(enabled);
   }
}
