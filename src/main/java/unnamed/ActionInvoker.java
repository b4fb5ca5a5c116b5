/*
 * Dispatches one change callback to an EventReceiver. Each instance holds an EventKey, an int
 * index and an opcode. invoke casts its argument to EventReceiver and calls the handler picked by
 * the opcode, passing the key and the index.
 */
package unnamed;

public final class ActionInvoker implements ActionConsumer {
    public final int opcode;
    public final EventKey arg;
    public final int index;

    public ActionInvoker(EventKey arg, int index, int opcode) {
        this.opcode = opcode;
        this.arg = arg;
        this.index = index;
    }

    /**
     * Fixes the opcode at 3, so invoke calls onValueChanged. The long argument is not read.
     */
    public ActionInvoker(EventKey arg, int index, long unused) {
        this.opcode = 3;
        this.arg = arg;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        EventReceiver eventReceiver = (EventReceiver) obj;
        int mode = this.index;
        EventKey arg = this.arg;
        switch (this.opcode) {
            case 0 -> eventReceiver.onStateChanged(arg, mode);
            case 2 -> eventReceiver.onReasonChanged(arg, mode);
            case 1 -> eventReceiver.onModeChanged(arg, mode);
            case 3 -> eventReceiver.onValueChanged(arg, mode);
            case 4 -> eventReceiver.onIndexChanged(arg, mode);
            case 5 -> eventReceiver.onLevelChanged(arg, mode);
            // Any opcode outside 0 to 5 lands here, including the 6 set by the EventDetail
            // constructor.
            default -> eventReceiver.onDetailChanged(arg, mode);
        }
    }

    public ActionInvoker(EventKey event, EventDetail value, int index) {
        this.opcode = 6;
        this.arg = event;
        this.index = index;
    }

}
