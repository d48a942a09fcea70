package us.renbenix.push;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import us.renbenix.common.log.L;

/**
 * Works through the push JSON that PushPgService hands it: a due push runs through
 * PushQueueManager, one whose "from" lies ahead waits as a .json file in the "activity" folder
 * until it is due, one past its "to" is dropped. Runs until clear().
 */
public class PushPgThread extends Thread {

    private static final String TAG = "newPush";

    private final Context context;

    private final LinkedList<String> jsonList = new LinkedList<String>();

    private final PushQueueManager queueManager = new PushQueueManager();

    private boolean stop = false;

    public PushPgThread(Context context) {
        this.context = context;
    }

    /**
     * Null when there is no external storage.
     */
    public static String getPushPath(Context context) {
        File cache = PushUtils.getExternalCacheDir(context);
        return cache == null ? null : cache.getAbsolutePath() + File.separator + "push";
    }

    /**
     * A null json only makes the thread look at the waiting pushes again.
     */
    public void addPushBean(String json) {
        synchronized (jsonList) {
            if (json != null) {
                jsonList.add(json);
            }
            jsonList.notify();
        }
    }

    public void clear() {
        synchronized (jsonList) {
            stop = true;
            jsonList.clear();
            jsonList.notify();
        }
    }

    @Override
    public void run() {
        while (true) {
            String json;
            synchronized (jsonList) {
                if (stop) {
                    return;
                }
                json = jsonList.poll();
            }
            if (json != null) {
                dealPush(PushCenter.getPushBean(json), null);
                continue;
            }
            long wait = dealWaiting();
            synchronized (jsonList) {
                if (!stop && jsonList.isEmpty()) {
                    try {
                        // 0 waits until a push comes in.
                        jsonList.wait(wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the millis until the first waiting push is due, 0 when none waits.
     */
    private long dealWaiting() {
        File dir = getActivityDir();
        File[] files = dir == null ? null : dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".json");
            }
        });
        if (files == null) {
            return 0;
        }
        long next = 0;
        for (File file : files) {
            long from = dealPush(PushCenter.getPushBean(read(file)), file);
            if (from > 0 && (next == 0 || from < next)) {
                next = from;
            }
        }
        return next == 0 ? 0 : Math.max(1, next - System.currentTimeMillis());
    }

    /**
     * file is where the push waits, null for a new one. Returns the push's "from" while it waits,
     * else 0.
     */
    @SuppressWarnings("rawtypes")
    private long dealPush(PushControl control, File file) {
        long now = System.currentTimeMillis();
        if (control == null) {
            L.it(TAG, "push dropped: bad json");
        } else if (control.getTo() != null && control.getTo().getTime() < now) {
            L.it(TAG, "push out of date: " + control.getId());
        } else if (control.getFrom().getTime() > now) {
            if (file == null) {
                save(control);
            }
            return control.getFrom().getTime();
        } else {
            queueManager.dealPushMassage(control, null);
        }
        if (file != null) {
            file.delete();
        }
        return 0;
    }

    @SuppressWarnings("rawtypes")
    private void save(PushControl control) {
        File dir = getActivityDir();
        if (dir == null) {
            L.it(TAG, "no push folder, dropped: " + control.getId());
            return;
        }
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, control.getId() + ".json"));
            try {
                out.write(control.getJson().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            L.et(TAG, "save push", e);
        }
    }

    private String read(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private File getActivityDir() {
        String path = getPushPath(context);
        return path == null ? null : new File(path, "activity");
    }
}
