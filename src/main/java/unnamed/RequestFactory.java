/*
 * Builds a new ViewModelImpl on each create call, and every instance shares the store,
 * FactoryDelegate and ProtoSerializerKind made at construction.
 */
package unnamed;

public final class RequestFactory implements ViewModelFactory {

    public final DelegateProvider store;
    public final FactoryDelegate factory;
    public final Collector collector;
    public final ProtoSerializerKind buffer;

    public RequestFactory(DelegateProvider store, FactoryProvider providers) {
        this.factory = new FactoryDelegate(26, providers);
        this.collector = new Collector();
        this.buffer = new ProtoSerializerKind(20);
        this.store = store;
    }

    @Override
    public final ViewModelInstance create(CreationParams params) {
        // getClass() throws NullPointerException when params.config is null, before any instance
        // is built.
        params.config.getClass();
        params.config.getClass();
        params.config.getClass();
        return new ViewModelImpl(params, this.store, this.factory, DispatcherDefaults.standard, this.buffer, null);
    }
}
