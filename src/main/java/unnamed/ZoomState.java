/*
 * Lists the four touch modes an image view can be in.
 */
package unnamed;

/**
 * What a TouchImageView is doing with the image.
 */
public enum ZoomState {
    NONE, DRAG, ZOOM, ANIMATE_ZOOM
}
