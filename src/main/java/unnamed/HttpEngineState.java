/*
 * Holds six state references for an HTTP request (request, method, user agent, accept, protocol
 * and authority) together with the EngineOwner they belong to.
 */
package unnamed;

public final class HttpEngineState extends OwnedState {
    public final EngineOwner owner;

    public final StateRef request;
    public final StateRef method;
    public final StateRef userAgent;
    public final StateRef accept;
    public final StateRef protocol;
    public final StateRef authority;

    public HttpEngineState(EngineOwner owner, StateRef request, StateRef method, StateRef userAgent, StateRef accept, StateRef protocol, StateRef authority) {
        this.owner = owner;
        this.request = request;
        this.method = method;
        this.userAgent = userAgent;
        this.accept = accept;
        this.protocol = protocol;
        this.authority = authority;
    }

    @Override
    public StateOwner getOwner() {
        return this.owner;
    }

    /**
     * The configuration is read from the owner each time it is called, not copied into this
     * object.
     */
    @Override
    public EngineConfig getConfig() {
        return this.owner.config;
    }
}
