/*
 * MapBackedBase subclass that only hands its SupportHost to the superclass.
 */
package unnamed;

public final class SupportAdapter extends MapBackedBase {
    public SupportAdapter(SupportHost supportHost) {
        super(supportHost);
    }
}
