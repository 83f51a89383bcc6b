/*
 * Builds the process-wide main-thread dispatcher once, during class initialization. The
 * fast-service-loader system property is read but does not change the result. The factory list
 * holds exactly one MainDispatcherFactory, and the first factory found is kept. A factory leads to
 * a HandlerDispatcher on a handler for the main Looper. When no factory exists or the Looper is
 * null, Errors.fail is called and mainDispatcher stays null if that call returns.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final HandlerDispatcher mainDispatcher;

    static {
        Object factory = null;
        String fastServiceLoader = null;
        try {
            // A SecurityException from the lookup is swallowed, so the property counts as absent.
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException error) {
        }
        if (fastServiceLoader != null) {
            // the parsed flag is not used
            Boolean.parseBoolean(fastServiceLoader);
        }

        Iterator iterator;
        try {
            iterator = Arrays.asList(new MainDispatcherFactory[]{new MainDispatcherFactory()}).iterator();
        } catch (Throwable error) {
            // Any failure creating the iterator surfaces as a ServiceConfigurationError, which
            // aborts class initialization.
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
        IteratorSequence sequence = new IteratorSequence(iterator);
        Iterator factories = SequencesKt.toList(new ConstrainedOnceSequence(sequence)).iterator();
        if (factories.hasNext()) {
            factory = factories.next();
            if (factories.hasNext()) {
                // the remaining factories are consumed without replacing the first one
                do {
                    factories.next();
                } while (factories.hasNext());
            }
        }

        HandlerDispatcher dispatcher = null;
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerDispatcher(HandlerFactory.createHandler(mainLooper), false);
            } else {
                Errors.fail("The main looper is not available");
            }
        } else {
            Errors.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }

        mainDispatcher = dispatcher;
    }
}
