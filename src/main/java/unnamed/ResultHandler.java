/*
 * Callback pair: onFrame receives FrameData and onMetadata receives FrameMetadata.
 */
package unnamed;

public interface ResultHandler {
    void onFrame(FrameData p0);
    
    void onMetadata(FrameMetadata p0);
}
