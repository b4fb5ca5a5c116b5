// Stand-in for the Google ads SDK (never serves an ad): the decoder of ad responses. The stand-in receives no response, so it never decodes one.
package unnamed;

public enum StringDecoder implements InstanceProvider {
    DEFAULT;

    @Override
    public Object get() {
        return this;
    }
}
