/*
 * Reads metadata samples from the renderer's source, decodes them and holds at most one pending
 * TimedEntryList until playback reaches its time. render loops over read, decode and dispatch, so
 * every entry that is due goes out in one call. dispatchMetadata merges the entries into the
 * player's playlist metadata and queues listener events. It runs on the output looper's handler,
 * or directly on the rendering thread when no handler exists. Times stored in pendingMetadata are
 * stream-relative, measured against streamOffsetUs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * A renderer for metadata.
 */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

  private static final int MSG_INVOKE_RENDERER = 1;

  public final MetadataDecoderFactory decoderFactory;
  public final RendererOutput output;
  public final Handler handler;
  public final DecoderInputBuffer buffer;

  public MetadataDecoder decoder;
  public boolean inputStreamEnded;
  public boolean outputStreamEnded;
  public long subsampleOffsetUs;
  public long streamOffsetUs;
  public TimedEntryList pendingMetadata;

  /**
   * @param output The output.
   * @param outputLooper The looper associated with the thread on which the output should be called.
   *     If the output makes use of standard Android UI components, then this should normally be
   *     the looper associated with the applications' main thread, which can be obtained using
   *     {@link android.app.Activity#getMainLooper()}. Null may be passed if the output should be
   *     called directly on the player's internal rendering thread.
   */
  public MetadataRenderer(RendererOutput output, Looper outputLooper) {
    super(5);
    this.output = output;
    handler = outputLooper == null ? null : new Handler(outputLooper, this);
    this.decoderFactory = MetadataDecoderFactory.DEFAULT;
    buffer = new DecoderInputBuffer(1);
    // The offset stays unset until onStreamChanged runs, and toStreamTimeUs rejects that state.
    streamOffsetUs = -9223372036854775807L;
  }

  @Override
  public final int supportsFormat(Format format) {
    if (decoderFactory.supportsFormat(format)) {
      // A supported format is reported with level 4 when its cryptoType is 0 and level 2
      // otherwise.
      return BaseRenderer.create(format.cryptoType == 0 ? 4 : 2, 0, 0, 0);
    } else {
      return BaseRenderer.create(0, 0, 0, 0);
    }
  }

  @Override
  public final String getName() {
    return "MetadataRenderer";
  }

  @Override
  public final boolean isEnded() {
    return outputStreamEnded;
  }

  @Override
  public final boolean isReady() {
    return true;
  }

  @Override
  public final void onDisable() {
    pendingMetadata = null;
    decoder = null;
    streamOffsetUs = -9223372036854775807L;
  }

  @Override
  public final void onPositionReset(long positionUs, boolean joining, boolean sampleStreamIsResetToKeyFrame) {
    pendingMetadata = null;
    inputStreamEnded = false;
    outputStreamEnded = false;
  }

  @Override
  public final void onStreamChanged(
      Format[] formats, long startPositionUs, long offsetUs, PeriodKey mediaPeriodId) {
    // The decoder is chosen from the first format of the new stream.
    decoder = decoderFactory.createDecoder(formats[0]);
    TimedEntryList pending = pendingMetadata;
    if (pending != null) {
      long sampleTimeUs = pending.presentationTimeUs;
      // Rebases the pending stream time from the old offset to the new one. For example, old
      // offset 1,000,000, pending time 500,000 and new offset 3,000,000 give -1,500,000. A new
      // list is built only when the time changes.
      long sampleTimeUsRelativeToLastReset = streamOffsetUs + sampleTimeUs - offsetUs;
      pendingMetadata = sampleTimeUs != sampleTimeUsRelativeToLastReset
          ? new TimedEntryList(sampleTimeUsRelativeToLastReset, pending.entries)
          : pending;
    }
    streamOffsetUs = offsetUs;
  }

  @Override
  public final void render(long positionUs, long elapsedRealtimeUs) {
    boolean readNextEntry = true;
    while (readNextEntry) {
      readInput:
      {
        // Only one pending list is held, so no more input is read until the current one has been
        // dispatched.
        if (!inputStreamEnded && pendingMetadata == null) {
          buffer.clear();
          FormatHolder formatHolder = this.formatHolder;
          formatHolder.clear();
          int result = readSource(formatHolder, buffer, 5);
          // The read goes ahead unless the result is -3 with no end-of-stream flag (4) set.
          if (result != -3 || buffer.isFlagSet(4)) {
            // Only read on when the next sample is less than a second ahead.
            if (result == -4 && !buffer.isFlagSet(4)) {
              // Position 2,000,000 with a sample at 3,500,000 gives 2,000,000 < 2,500,000, so
              // reading waits.
              if (positionUs < buffer.timeUs - 1000000L) {
                break readInput;
              }
            } else if (result == -4 || result == -3) {
              long resetPositionUs = lastResetPositionUs;
              long positionInPeriodUs = positionUs - positionOffsetUs;
              // Also waits when no reset position is known, or when the position in the period is
              // more than a second before it.
              if (resetPositionUs == -9223372036854775807L || positionInPeriodUs < resetPositionUs - 1000000L) {
                break readInput;
              }
            }

            // This second read with flags 0 fetches the sample that the reads above decided to
            // take.
            result = readSource(formatHolder, buffer, 0);
            if (result == -4) {
              if (buffer.isFlagSet(4)) {
                inputStreamEnded = true;
              } else if (buffer.timeUs >= startPositionUs) {
                // The subsample offset comes from the most recent format read, stored at the -5
                // branch below.
                buffer.subsampleOffsetUs = subsampleOffsetUs;
                buffer.flip();
                MetadataDecoder decoder =
                    this.decoder;
                TimedEntryList metadata = decoder.decode(buffer);
                if (metadata != null) {
                  ArrayList<MetadataEntry> entries = new ArrayList<>(metadata.entries.length);
                  // Wrapped entries are expanded here, which reuses buffer; the sample has already
                  // been decoded by then.
                  decodeMetadata(metadata, entries);
                  if (!entries.isEmpty()) {
                    pendingMetadata =
                        new TimedEntryList(
                            toStreamTimeUs(buffer.timeUs),
                            (MetadataEntry[]) entries.toArray(new MetadataEntry[0]));
                  }
                }
              }
            } else if (result == -5) {
              Format formatonFormat = formatHolder.format;
              formatonFormat.getClass(); // Format can't be null.
              subsampleOffsetUs = formatonFormat.subsampleOffsetUs;
            }
          }
        }
      }

      // Due once its stream time is at or before the current stream position. After each dispatch
      // the loop reads again, so several due entries go out in one call.
      if (pendingMetadata != null && pendingMetadata.presentationTimeUs <= toStreamTimeUs(positionUs)) {
        TimedEntryList pending = pendingMetadata;
        Handler handler =
            this.handler;
        if (handler != null) {
          handler.obtainMessage(MSG_INVOKE_RENDERER, pending).sendToTarget();
        } else {
          dispatchMetadata(pending);
        }

        pendingMetadata = null;
        readNextEntry = true;
      } else {
        readNextEntry = false;
      }

      // Output ends only when input has ended and nothing is left pending.
      if (inputStreamEnded && pendingMetadata == null) {
        outputStreamEnded = true;
      }
    }
  }

  @Override
  public final boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_INVOKE_RENDERER:
        dispatchMetadata((TimedEntryList) msg.obj);
        return true;
      default:
        // Any other message code is not handled and returns false after this diagnostic call.
        Diagnostics.internalProgressUpdates();
        return false;
    }
  }

  /**
   * Converts a presentation time to stream time, e.g. 5,000,000 with offset 2,000,000 gives
   * 3,000,000. Either value being the unset sentinel fails the assertions.
   */
  public final long toStreamTimeUs(long presentationTimeUs) {
    Assertions.checkArgument(presentationTimeUs != -9223372036854775807L);
    Assertions.checkArgument(streamOffsetUs != -9223372036854775807L);
    return presentationTimeUs - streamOffsetUs;
  }

  public final void dispatchMetadata(TimedEntryList metadata) {
    PlayerImpl output2 = output.player;
    PlaylistMetadata previousStaticMetadata = output2.playlistMetadata;
    PlaylistMetadata previousDynamicMetadata = previousStaticMetadata;
    ListenerSet listenerSet = output2.listeners;
    // Each entry writes its fields into a builder that starts from the player's current playlist
    // metadata.
    PlaylistMetadataBuilder builder = previousDynamicMetadata.buildUpon();
    for (int i = 0; i < metadata.entries.length; i++) {
      metadata.entries[i].populateMetadata(builder);
    }
    output2.playlistMetadata = new PlaylistMetadata(builder);
    PlaylistMetadata staticMetadata = output2.buildPlaylistMetadata();

    // Event 14 is queued only when the rebuilt metadata differs from the last one sent. Event 28
    // carrying the raw entries is queued every time, and flushEvents then delivers both.
    if (!staticMetadata.equals(output2.lastPlaylistMetadata)) {
      output2.lastPlaylistMetadata = staticMetadata;
      listenerSet.queueEvent(
          14,
          new ListenerEvent(11, output));
    }
    listenerSet.queueEvent(
        28,
        new ListenerEvent(12, metadata));
    listenerSet.flushEvents();
  }

  /**
   * Adds the entries of {@code metadata} to {@code decodedMetadata}, replacing each entry that
   * wraps decodable metadata with the entries decoded from it.
   */
  public final void decodeMetadata(TimedEntryList metadata, ArrayList<MetadataEntry> decodedMetadata) {
    for (int i = 0; i < metadata.entries.length; i++) {
      // An entry with a format the factory supports is unwrapped; any other entry is kept as it
      // is.
      Format wrappedMetadataFormat = metadata.entries[i].getFormat();
      if (wrappedMetadataFormat != null && decoderFactory.supportsFormat(wrappedMetadataFormat)) {
        MetadataDecoder decoder = decoderFactory.createDecoder(wrappedMetadataFormat);
        byte[] wrappedMetadataBytes = metadata.entries[i].getData();
        // The shared input buffer is cleared and refilled with the wrapped bytes, so its earlier
        // contents are lost.
        buffer.clear();
        buffer.ensureSpaceForWrite(wrappedMetadataBytes.length);
        ByteBuffer buf = buffer.data;
        buf.put(wrappedMetadataBytes);
        buffer.flip();
        TimedEntryList inputMetadata = decoder.decode(buffer);
        if (inputMetadata != null) {
          // Recursing flattens nested wrappers into decodedMetadata. A wrapper whose decode
          // returns null adds nothing.
          decodeMetadata(inputMetadata, decodedMetadata);
        }
      } else {
        decodedMetadata.add(metadata.entries[i]);
      }
    }
  }
}
