package app.startup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;
import androidx.startup.StartupException;
import androidx.tracing.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates components through their {@link Initializer}s, initializing their dependencies first
 * and keeping every created component.
 */
public final class AppInitializer {

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully constructed instance
     * published by another thread.
     */
    public static volatile AppInitializer sInstance;

    public static final Object sLock = new Object();

    @NonNull
    public final Context appContext;
    @NonNull
    public final Set<Class<? extends Initializer<?>>> initializerClasses;
    @NonNull
    public final Map<Class<?>, Object> initializedComponents;

    /**
     * Initializes an instance of {@link AppInitializer}.
     *
     * @param context The context whose application context is used.
     */
    public AppInitializer(@NonNull Context context) {
        // Only the application context is kept, so the static instance does not hold on to the
        // context that was passed in.
        appContext = context.getApplicationContext();
        initializerClasses = new HashSet<>();
        initializedComponents = new HashMap<>();
    }

    /**
     * Retrieves a singleton instance of {@link AppInitializer}.
     *
     * @param context The context used for initialization.
     * @return An instance of {@link AppInitializer}.
     */
    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        // Double-checked locking takes the lock only while no instance exists. The first caller's
        // context wins and later contexts are ignored.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the component created by the given initializer, creating it and its dependencies if needed.
     *
     * @param clazz         The initializer of the component.
     * @param alreadyCalled The initializers being initialized, used to detect cycles.
     * @param <T>           The type of the component initialized.
     * @return The initialized component.
     */
    @NonNull
    public <T> T initialize(@NonNull Class<? extends Initializer<?>> clazz, @NonNull Set<Class<?>> alreadyCalled) {
        // This is the same lock as getInstance. Java monitors are reentrant, so the recursive
        // calls for dependencies re-enter it on the same thread.
        synchronized (sLock) {
            Object component;
            boolean isTracingEnabled = Trace.isEnabled();
            try {
                if (isTracingEnabled) {
                    Trace.beginSection(clazz.getSimpleName());
                }
                // alreadyCalled holds the initializers on the current dependency path. Meeting one
                // again means it depends on itself, directly or indirectly.
                if (alreadyCalled.contains(clazz)) {
                    throw new IllegalStateException(
                            String.format("Cannot initialize %s. Cycle detected.", clazz.getName()));
                }
                if (!initializedComponents.containsKey(clazz)) {
                    // Marked before its dependencies are created, so a dependency leading back
                    // here is caught as a cycle.
                    alreadyCalled.add(clazz);
                    try {
                        Initializer<?> initializer = (Initializer<?>) clazz.getDeclaredConstructor().newInstance();
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class dependency : (List<Class>) dependencies) {
                                // Call initialize based on dependency Class<?>.
                                if (!initializedComponents.containsKey(dependency)) {
                                    initialize(dependency, alreadyCalled);
                                }
                            }
                        }
                        // Complete initialization.
                        component = initializer.create(appContext);
                        // Removed once created, so two siblings that share a dependency are not
                        // mistaken for a cycle.
                        alreadyCalled.remove(clazz);
                        initializedComponents.put(clazz, component);
                    } catch (Throwable throwable) {
                        // Every failure surfaces wrapped here, including a cycle found in a nested
                        // call. Each nesting level adds another StartupException layer.
                        throw new StartupException(throwable);
                    }
                } else {
                    // A component is created at most once; later calls return the same object.
                    component = initializedComponents.get(clazz);
                }
            } finally {
                Trace.endSection();
            }
            return (T) component;
        }
    }
}
