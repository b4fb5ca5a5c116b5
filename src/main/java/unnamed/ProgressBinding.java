package unnamed;

/** The progress view shown while an image loads (a ProgressBar). */
public class ProgressBinding {
    public Object progressView;
}
