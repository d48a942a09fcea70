package us.renbenix.advconfigdata.DispatcherData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work of the ad module that must stay off the main thread: execute() runs doInBackground() on a
 * shared pool.
 */
public abstract class AdvTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected abstract void doInBackground();

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                doInBackground();
            }
        });
    }
}
