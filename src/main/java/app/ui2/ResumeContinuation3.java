package app.ui2;

/**
 * Continuation for ApiClient.getAccount. The null and false arguments only fill the signature; the
 * resumed call gets its state from this object.
 */
public final class ResumeContinuation3 extends m7.c_2 {
   public u7.k_2 resultHolder;
   public Object result;
   public int resumeState;
   public final ApiClient owner;

   public ResumeContinuation3(ApiClient owner, m7.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object k(Object result) {
      this.result = result;
      // flags the call as a resumption before re-entering the suspend function
      this.resumeState |= Integer.MIN_VALUE;
      return this.owner.getAccount(null, null, null, null, false, null, this);
   }
}
