/*
 * Accepts either a Configuration (kind 0) or an Intent (any other kind) and calls update() on the
 * host's router in both cases; the cast enforces the expected value type.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class ConfigOrIntentConsumer implements ValueConsumer {
   public final int kind;
   public final HostActivity host;

   public ConfigOrIntentConsumer(HostActivity host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   @Override
   public final void accept(Object value) {
      switch (this.kind) {
         case 0:
            Configuration configuration = (Configuration)value;
            this.host.router.update();
            break;
         default:
            Intent intent = (Intent)value;
            this.host.router.update();
      }
   }
}
