/*
 * Returns the HTTP runtime-exception failure result for every response. Before that, when state.f
 * is true and retryIndex is below state.g, it schedules a RetryTask through state.e.a with state.h
 * * 2^retryIndex; for example, 500 at index 3 gives 4000.
 */
package unnamed;

import ads_mobile_sdk.qw3;
import ads_mobile_sdk.rw3;

public final class FetchRetryFunction implements ResponseFunction {
   public final rw3 state;
   public final int retryIndex;

   public FetchRetryFunction(rw3 state, int retryIndex) {
      this.state = state;
      this.retryIndex = retryIndex;
   }

   @Override
   public final Object apply(Object value) {
      FetchResponse response = (FetchResponse)value;
      rw3 state = this.state;
      if (state.f) {
         int retryIndex = this.retryIndex;
         if (retryIndex < state.g) {
            // Delay doubles with every retry
            state.e.a(new RetryTask(retryIndex, 7, state), state.h * (long) Math.pow(2.0D, retryIndex));
         }
      }

      return qw3.RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION;
   }
}
