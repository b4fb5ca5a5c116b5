/*
 * Runs a pull-style decode loop over fixed pools of ten input entries and two output buffers, all
 * created up front. A caller takes one input with dequeueInputBuffer, fills it, and hands it back
 * with releaseInputBuffer, which either queues it or recycles it. dequeueOutputBuffer drains
 * queued inputs in arrival order up to the position set by setPositionUs. It asks the subclass's
 * decodeInput and hasOutput whether an input yields output.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class BaseDecoder implements AudioDecoderInterface {
  public final ArrayDeque<PriorityEntry> availableInputs;
  public final ArrayDeque<DecoderOutputBuffer> outputBuffers;

  public final ArrayDeque<PriorityEntry> queuedInputs;
  public PriorityEntry currentInput;

  public long nextInputIndex;
  public long readPositionUs;
  /**
   * Starts at the same sentinel that releaseInputBuffer treats as unset, so no input is dropped
   * until setOutputStartTimeUs is called.
   */
  public long minTimeUs;

  public BaseDecoder() {
    availableInputs = new ArrayDeque<>();
    for (int i = 0; i < 10; i++) {
      availableInputs.add(new PriorityEntry(1));
    }

    outputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      // Each output buffer gets a ReleaseCallback bound to this decoder as its owner.
      ReleaseCallback releaseCallback = new ReleaseCallback(2, this);
      DecoderOutputBuffer outputBuffer = new DecoderOutputBuffer();
      outputBuffer.owner = releaseCallback;
      outputBuffers.add(outputBuffer);
    }

    queuedInputs = new ArrayDeque<>();
    minTimeUs = -9223372036854775807L;
  }

  public abstract AudioFormat getOutputFormat();


  @Override
  public void release() {}

  @Override
  public final Object dequeueInputBuffer() {
    // Only one input may be held at a time, and it must be released before the next dequeue;
    // returns null once all ten inputs are out.
    Assertions.checkState(currentInput == null);
    if (availableInputs.isEmpty()) {
      return null;
    }
    currentInput = availableInputs.pollFirst();
    return currentInput;
  }

  @Override
  public final void releaseInputBuffer(DecoderInputBuffer inputBuffer) {
    Assertions.checkArgument(inputBuffer == currentInput);
    PriorityEntry dequeuedInputBuffer = (PriorityEntry) inputBuffer;
    // Inputs that end before the output start time are dropped, unless they mark the end of the stream
    if (dequeuedInputBuffer.hasFlag(4)
        || dequeuedInputBuffer.timeUs == Long.MIN_VALUE
        || minTimeUs == -9223372036854775807L
        || dequeuedInputBuffer.timeUs >= minTimeUs) {
      // Queued inputs get a rising sequence number, which flush resets to zero.
      dequeuedInputBuffer.sequence = nextInputIndex++;
      queuedInputs.add(dequeuedInputBuffer);
    } else {
      dequeuedInputBuffer.clear();
      availableInputs.add(dequeuedInputBuffer);
    }
    currentInput = null;
  }

  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {
    minTimeUs = outputStartTimeUs;
  }

  @Override
  public DecoderOutputBuffer dequeueOutputBuffer() {
    // Returns null without touching the queue when both output buffers are out.
    if (outputBuffers.isEmpty()) {
      return null;
    }
    while (true) {

      if (queuedInputs.isEmpty()) {
        return null;
      }
      PriorityEntry inputBuffer = (PriorityEntry) queuedInputs.peek();
      String tag = StringUtils.tag;
      // Stops at the first input past the read position; for example, at readPositionUs 1000 an
      // input at 500 is handled and one at 1500 waits.
      if (inputBuffer.timeUs > readPositionUs) {
        break;
      }
      inputBuffer = queuedInputs.poll();
      // An input with flag 4 becomes an output buffer with flag 4, without any decoding.
      if (inputBuffer.hasFlag(4)) {
        DecoderOutputBuffer outputBuffer = outputBuffers.pollFirst();
        outputBuffer.addFlag(4);
        inputBuffer.clear();
        availableInputs.add(inputBuffer);
        return outputBuffer;
      }
      decodeInput(inputBuffer);
      if (hasOutput()) {
        AudioFormat outputFormat = getOutputFormat();
        DecoderOutputBuffer outputBuffer = outputBuffers.pollFirst();
        outputBuffer.timeUs = inputBuffer.timeUs;
        outputBuffer.format = outputFormat;
        outputBuffer.subsampleOffsetUs = inputBuffer.timeUs;
        inputBuffer.clear();
        availableInputs.add(inputBuffer);
        return outputBuffer;
      } else {
        // Inputs that decode without producing output are recycled, and the loop tries the next
        // queued input.
        inputBuffer.clear();
        availableInputs.add(inputBuffer);
      }
    }
    return null;
  }

  @Override
  public final void setPositionUs(long positionUs) {
    readPositionUs = positionUs;
  }

  @Override
  public void flush() {
    nextInputIndex = 0;
    readPositionUs = 0;
    while (!queuedInputs.isEmpty()) {
      PriorityEntry inputData = queuedInputs.poll();
      String tag = StringUtils.tag;

      inputData.clear();
      availableInputs.add(inputData);
    }
    // minTimeUs is kept as it was, and output buffers already handed out are not reclaimed here.
    if (currentInput != null) {
      currentInput.clear();
      availableInputs.add(currentInput);
      currentInput = null;
    }
  }

  public abstract boolean hasOutput();

  public abstract void decodeInput(PriorityEntry inputData);
}
