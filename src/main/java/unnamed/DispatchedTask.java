/*
 * Runs a suspended continuation on a dispatcher thread and resumes it with its stored state. run
 * takes the delegate continuation, installs its thread-context elements, and picks one of three
 * outcomes: a cancellation failure when the job is no longer active, a failure when the state
 * wraps an exception, or the plain state as a success. The thread context is restored afterwards
 * on both normal and exceptional exits. Subclasses supply the delegate and the state through
 * getDelegate and takeState, and may override how results are unwrapped.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask extends CoroutineTaskBase {
    /**
     * Only modes 1 and 2 make run check the context's Job for cancellation before resuming.
     */
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        super(0L, false);
        this.resumeMode = resumeMode;
    }

    public void onCancellation(CancellationException cancellationException) {
    }

    /**
     * Returns the cause when the state is a CompletedExceptionally wrapper and null for any other
     * state, which run treats as success.
     */
    public Throwable getExceptionalResult(Object obj) {
        CompletedExceptionally completed = obj instanceof CompletedExceptionally ? (CompletedExceptionally) obj : null;
        if (completed != null) {
            return completed.cause;
        }
        return null;
    }

    /**
     * Returns the state unchanged by default; subclasses can override it to unwrap stored values.
     */
    public Object getSuccessfulResult(Object obj) {
        return obj;
    }

    public final void handleFatalException(Throwable th) {
        CoroutinesInternalError error = new CoroutinesInternalError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", th);
        // The error is reported through the exception handling of the delegate's coroutine context
        // rather than thrown to the dispatcher thread.
        CoroutineErrors.handleCoroutineException(getDelegate().getContext(), error);
    }

    @Override
    public final void run() {
        try {
            Continuation delegate = getDelegate();
            // The cast requires every delegate to be a DispatchedContinuation; its countOrElement
            // says which thread-context elements to install.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) delegate;
            ContinuationImpl continuationImpl = dispatchedContinuation.continuation;
            Object countOrElement = dispatchedContinuation.countOrElement;
            CoroutineContext context = continuationImpl.getContext();
            Object oldValue = LocalContentLoader.updateThreadContext(context, countOrElement);
            Symbol noThreadElements = LocalContentLoader.NO_THREAD_ELEMENTS;
            Job job = null;
            UndispatchedCoroutine undispatched;
            // When updating the context returned the NO_THREAD_ELEMENTS marker, nothing was
            // installed and no undispatched completion is tracked.
            if (oldValue != noThreadElements) {
                undispatched = CursorUtil.updateUndispatchedCompletion(continuationImpl, context, oldValue);
            } else {
                undispatched = null;
            }
            try {
                CoroutineContext resumeContext = continuationImpl.getContext();
                Object state = takeState();
                Throwable exceptionalResult = getExceptionalResult(state);
                // The Job is looked up only when the state holds no exception and the mode is 1 or
                // 2; otherwise job stays null and cancellation is not checked.
                if (exceptionalResult == null) {
                    int mode = this.resumeMode;
                    if (mode == 1 || mode == 2) {
                        job = (Job) resumeContext.get(TaggedValue.JOB_KEY);
                    }
                }
                // An inactive Job wins over the stored state: onCancellation is notified first,
                // then the continuation resumes with the job's CancellationException as a failure.
                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    onCancellation(cancellationException);
                    continuationImpl.resumeWith(ResultUtils.createFailure(cancellationException));
                } else if (exceptionalResult != null) {
                    continuationImpl.resumeWith(new FailureResult(exceptionalResult));
                } else {
                    continuationImpl.resumeWith(getSuccessfulResult(state));
                }
            } catch (Throwable th) {
                // The context is restored unless an undispatched coroutine keeps it, which
                // clearThreadContext reports by returning false.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    LocalContentLoader.restoreThreadContext(context, oldValue);
                }
                throw th;
            }
            if (undispatched == null || undispatched.clearThreadContext()) {
                LocalContentLoader.restoreThreadContext(context, oldValue);
            }
        } catch (Throwable th) {
            // Any throwable from resuming or restoring the context ends here and is wrapped as an
            // internal error.
            handleFatalException(th);
        }
    }

    public abstract Continuation getDelegate();

    public abstract Object takeState();
}
