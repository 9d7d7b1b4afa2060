package app.ui2;

import org.json.JSONException;

/**
 * Continuation for ApiClient.getTop10. The null arguments only fill the signature; the resumed
 * call gets its state from this object.
 */
public final class ResultContinuation extends m7.c_2 {
   public Object result;
   public int resumeState;
   public final ApiClient owner;

   public ResultContinuation(ApiClient owner, m7.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object k(Object result) throws JSONException {
      this.result = result;
      // flags the call as a resumption before re-entering the suspend function
      this.resumeState |= Integer.MIN_VALUE;
      return this.owner.getTop10(null, null, this);
   }
}
