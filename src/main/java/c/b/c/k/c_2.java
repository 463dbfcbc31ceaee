/*
 * Flattens a set of library versions into a single string once, at construction, and keeps it
 * alongside the given provider.
 */
package c.b.c.k;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements f {
   public final d b;
   public final String a;

   public c_2(Set<e> versions, d provider) {
      this.a = a(versions);
      this.b = provider;
   }

   // Joins the entries as "name/version" separated by spaces
   public static String a(Set<e> versions) {
      StringBuilder builder = new StringBuilder();
      Iterator<e> iterator = versions.iterator();

      while(iterator.hasNext()) {
         // Each element is cast to a_2, and the order is whatever the set's iterator yields. An
         // empty set gives "", and {("x","1"), ("y","2")} gives "x/1 y/2".
         a_2 entry = (a_2)iterator.next();
         String name = entry.a;
         String version = entry.b;
         builder.append(name);
         builder.append('/');
         builder.append(version);
         if (iterator.hasNext()) {
            builder.append(' ');
         }
      }

      return builder.toString();
   }
}
