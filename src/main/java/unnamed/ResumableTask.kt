package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Task that resumes its dispatched continuation with the state returned by [takeState],
 * reporting failures of the task itself as internal coroutine errors.
 */
abstract class ResumableTask<in T> public constructor(
        @JvmField public var resumeMode: Int
) : QueuedTask() {
    abstract fun getDelegate(): Continuation<T>

    abstract fun takeState(): Any?

    /**
     * Called when the job of the continuation is no longer active when the task runs.
     */
    open fun onCancellation(state: Any?, cause: Throwable) {}

    /**
     * This is an unchecked cast. Subclasses override it when the state is stored in another form.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T> unboxState(state: Any?): T = (state as T)

    /**
     * Reports an exception thrown by the task or by the task context after it ran.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        // The finally exception is attached to the primary one, so neither is lost.
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val reason = exception ?: finallyException
        val cause = InternalCoroutineError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", reason!!)
        CoroutineSupport.handleCoroutineException(getDelegate().context, cause)
    }

    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            @Suppress("UNCHECKED_CAST")
            val delegate = getDelegate() as DispatchingContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val state = takeState() // NOTE: Must take state in any case, even if cancelled
            // The continuation's thread context is installed for the resume and restored at the
            // end, even if the resume throws.
            val oldValue = ThreadContexts.update(context, delegate.threadContextState)
            try {
                val failure = (state as? ExceptionalCompletion)?.cause
                // Cancellation is checked only in cancellable mode. Otherwise the continuation
                // resumes with its state even if the job is cancelled.
                val job = if (CoroutineSupport.isCancellableMode(resumeMode)) context[CoroutineJob.Key] else null
                // An exceptional state takes precedence: the cancellation path runs only when the
                // state holds no failure.
                if (failure == null && job != null && !job.isActive) {
                    val exception = job.getCancellationException()
                    onCancellation(state, exception)
                    continuation.resumeWithException(
                            if (DebugSettings.recoverStackTraces && continuation is StackFrame) StackTraceRecovery.recover(exception, continuation) else exception
                    )
                } else if (failure != null) {
                    continuation.resumeWithException(failure)
                } else {
                    continuation.resume(unboxState(state))
                }
            } finally {
                ThreadContexts.restore(context, oldValue)
            }
        } catch (e: Throwable) {
            // This instead is an unhandled error.
            fatalException = e
        } finally {
            // afterTask always runs. Its exception is captured rather than thrown, so it is
            // reported together with any task failure.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
