/*
 * Immutable pair of a library name and its version, both required to be non-null, with value-based
 * equality, hashing and a "LibraryVersion{libraryName=…, version=…}" string.
 */
package c.b.c.k;

public final class a_2 extends e {
   public final String a;
   public final String b;

   /**
    * A null name or version fails at once with a NullPointerException that names the field, so the
    * other methods never need null checks.
    */
   public a_2(String libraryName, String version) {
      if (libraryName == null) {
         throw new NullPointerException("Null libraryName");
      } else {
         this.a = libraryName;
         if (version == null) {
            throw new NullPointerException("Null version");
         } else {
            this.b = version;
         }
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else {
         if (other instanceof e) {
            a_2 otherVersion = (a_2)other;
            if (this.a.equals(otherVersion.a) && this.b.equals(otherVersion.b)) {
               return true;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // The name is mixed and multiplied before the version is folded in, so swapping the two
      // strings gives a different hash; int overflow simply wraps.
      return (this.a.hashCode() ^ 1000003) * 1000003 ^ this.b.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
      builder.append(this.a);
      builder.append(", version=");
      builder.append(this.b);
      builder.append("}");
      return builder.toString();
   }
}
