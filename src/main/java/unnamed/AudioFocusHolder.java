/*
 * Wraps one audio-focus request together with the values it was built from, so that two holders
 * made with the same gain, listener, handler and attributes compare and hash as equal. The
 * platform AudioFocusRequest is built once in the constructor and exposed as a final field;
 * nothing changes after construction.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusHolder {
    public final FocusChangeListener listener;
    public final Handler handler;
    public final int focusGain;
    public final AudioAttributesWrapper attributes;
    public final AudioFocusRequest request;

    public AudioFocusHolder(int focusGain, FocusChangeListener listener, Handler handler, AudioAttributesWrapper attributes, boolean acceptsDelayedFocusGain) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.attributes = attributes;
        this.listener = listener;
        // The request is fixed at construction, so changing gain, listener, handler or attributes
        // means creating a new holder; setWillPauseWhenDucked(false) tells the platform the
        // listener will not pause on its own when asked to duck.
        this.request = new AudioFocusRequest.Builder(focusGain)
                .setAudioAttributes(attributes.getPlatformAttributes())
                .setWillPauseWhenDucked(false)
                .setOnAudioFocusChangeListener(listener, handler)
                .setAcceptsDelayedFocusGain(acceptsDelayedFocusGain)
                .build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusHolder)) {
            return false;
        }
        // Equality checks focus gain, listener by reference, then handler and attributes with
        // equals; the built request itself is not compared.
        AudioFocusHolder afh = (AudioFocusHolder) obj;
        if (this.focusGain != afh.focusGain) {
            return false;
        }
        if (this.listener != afh.listener) {
            return false;
        }
        if (!this.handler.equals(afh.handler) || !Objects.equals(this.attributes, afh.attributes)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four values plus a constant false, so holders that are equal under
        // equals also get equal hash codes.
        return Objects.hash(new Object[]{Integer.valueOf(this.focusGain), this.listener, this.handler, this.attributes, Boolean.FALSE});
    }
}
