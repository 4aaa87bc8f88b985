/*
 * Shrinks stack traces longer than 1024 frames by running the given transformers in order until
 * one brings the length to 1024 or fewer, then falls back to the frame limiter if the trace is
 * still too long.
 */
package unnamed;

public class StackTraceTrimmer implements StackTraceTransformer {
    public final FrameLimiter frameLimiter;
    public final StackTraceTransformer[] transformers;

    public StackTraceTrimmer(int maxRemovedFrames, StackTraceTransformer... transforms) {
        this.transformers = transforms;
        this.frameLimiter = new FrameLimiter(maxRemovedFrames);
    }

    @Override // unnamed.StackTraceTransformer
    public StackTraceElement[] transform(StackTraceElement[] stackTrace) {
        // Traces of up to 1024 frames come back as the same array.
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        StackTraceElement[] transformed = stackTrace;
        StackTraceTransformer[] stackTraceTransformerArr = this.transformers;
        int length = stackTraceTransformerArr.length;
        int diff = 0;
        while (diff < length) {
            StackTraceTransformer t = stackTraceTransformerArr[diff];
            // Checked before each transformer, so the remaining transformers are skipped once the
            // trace is short enough.
            if (transformed.length <= 1024) {
                break;
            }
            transformed = t.transform(transformed);
            diff++;
        }
        if (transformed.length > 1024) {
            return this.frameLimiter.limit(transformed);
        }
        return transformed;
    }
}
