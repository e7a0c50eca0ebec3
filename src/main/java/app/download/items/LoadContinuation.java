/*
 * Carries the suspended state of MediaFetcher.loadMedia between resumptions: the last result, a
 * state label and five saved arguments. When resumed, it records the result and calls loadMedia
 * again with null arguments and itself, so any state loadMedia needs there must come from this
 * object.
 */
package app.download.items;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadContinuation extends ContinuationImpl {

   public Object result;

   public int label;

   public Object arg1;

   public Object arg2;

   public Object arg3;

   public Object arg4;

   public Object arg5;

   public final MediaFetcher owner;

   public LoadContinuation(MediaFetcher owner, Continuation<? super LoadContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Negating Integer.MIN_VALUE overflows back to Integer.MIN_VALUE, so this sets only the sign
      // bit of label and leaves the lower bits as they were.
      this.label |= -Integer.MIN_VALUE;
      return owner.loadMedia(null, null, this);
   }
}
