/*
 * Supplies one of two values for an owning SuspendBody, chosen by kind. Kind 0 returns the
 * coordinator of the owner's lazily created DataStore; any other kind builds a new DataStore. The
 * build path canonicalizes the registry's file, records its path in a shared active-file set under
 * a lock, then asks the registry for a process coordinator and wraps file, serializer, coordinator
 * and a close action. Checked exceptions from either path are rethrown unchanged.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class FileDataStoreProvider extends BaseLambda implements ZeroArgFunction {
    public final int kind;
    public final SuspendBody owner;

    public FileDataStoreProvider(SuspendBody suspendBody, int i) {
        super(0);
        this.kind = i;
        this.owner = suspendBody;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                try {
                    Object lazyDelegate = this.owner.connectionLazy.getValue();
                    return ((DataStore) lazyDelegate).coordinator;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            default:
                try {
                    DataStoreRegistry dataStoreRegistry = this.owner.registry;
                    File file = (File) dataStoreRegistry.produceFile.invoke();
                    // Canonicalizing first makes different spellings of one path collide in the
                    // active-file check below.
                    File canonicalFile = file.getCanonicalFile();
                    synchronized (DataStoreRegistry.activeFilesLock) {
                        String filePath = canonicalFile.getAbsolutePath();
                        Set<String> set = DataStoreRegistry.activeFiles;
                        // A second registration of the same path fails here, before any
                        // coordinator is produced.
                        if (set.contains(filePath)) {
                            throw new IllegalStateException("There are multiple DataStores active for the same file: " + filePath + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
                        }
                        set.add(filePath);
                    }
                    Object invoke = dataStoreRegistry.coordinatorProducer.invoke(canonicalFile);
                    return new DataStore(canonicalFile, dataStoreRegistry.serializer, (ProcessCoordinator) invoke, new FileCloseAction(0, canonicalFile));
                } catch (Throwable th2) {
                    throw sneakyThrow(th2);
                }
        }
    }
}
