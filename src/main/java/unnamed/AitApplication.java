/*
 * Immutable value pairing an integer control code with a URL; toString renders both as
 * Ait(controlCode=…,url=…), with StringBuilders.appendAll adding the URL and closing parenthesis.
 */
package unnamed;

public final class AitApplication implements AitDescriptor {
    public final int controlCode;
    public final String url;

    public AitApplication(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return StringBuilders.appendAll(sb, this.url, ")");
    }
}
