package unnamed

// === SUSPEND LAMBDA SUPPORT ===
// Runs from a flow's catch block; the error itself is ignored.
internal suspend fun runSuspendBody(body: SuspendBody) {
    // Any exception thrown by the body reaches the caller.
    body.execute()
}

// === SUSPEND LAMBDA SUPPORT ===
// The emitted Boolean is ignored; only the receiver is used.
internal suspend fun recoverErrorReceiver(receiver: EmitInvoker) = receiver.emit()
