// Stand-in for the Google ads SDK (never serves an ad): a banner size in dp; a fluid size has no fixed width.
package unnamed;

public final class BannerSize {
    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isFluid() {
        return width < 0;
    }
}
