/*
 * Wraps a vz0 instance and writes values into the u61 message held in field b. Both setters call
 * d$3 before touching the message. One stores a string directly. The other first translates a kind
 * number into a code.
 */
package unnamed;

import ads_mobile_sdk.u61;
import ads_mobile_sdk.vz0;
import ads_mobile_sdk.vz0$a;
import ads_mobile_sdk.yh1;

public final class AdBridge extends vz0$a {
   public final void setValue(String value) {
      this.d$3();
      u61 message = (u61)this.b;
      message.b(value);
   }

   public final void setKind(int kind) {
      this.d$3();
      u61 message = (u61)this.b;
      int code;
      // Kinds 1 to 5 become codes 0 to 4. For example, kind 3 gives code 2, which is passed to
      // u61.d. Kind 6 calls yh1.a() and then throws, and any other kind throws a
      // NullPointerException, so the message is not updated for either.
      if (kind != 6) {
         switch(kind) {
         case 1:
            code = 0;
            break;
         case 2:
            code = 1;
            break;
         case 3:
            code = 2;
            break;
         case 4:
            code = 3;
            break;
         case 5:
            code = 4;
            break;
         case 6:
            code = -1;
            break;
         default:
            throw null;
         }
      } else {
         yh1.a();
         throw null;
      }

      u61.d(message, code);
   }

   public AdBridge(vz0 instance) {
      super(instance);
   }
}
