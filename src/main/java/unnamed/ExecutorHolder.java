package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background thread for short jobs that must run in order (closing connections...).
 */
public class ExecutorHolder {
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();

    public final Executor executor = Executors.newSingleThreadExecutor();
}
