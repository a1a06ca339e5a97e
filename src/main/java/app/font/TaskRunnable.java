package app.font;

import app.utils.AppUtils;

import java.io.File;

/**
 * Kind 0 processes a file path (a downloaded volume theme). Kinds 1 (Firebase installations token
 * refresh) and the soft-keyboard default were library internals and are left out.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final boolean flag;

    public TaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.flag = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                // flag is true only through the path constructor, which deletes the file after
                // processing.
                String string = (String) payload;
                AppUtils.processFile(string);
                if (flag) {
                    new File(string).delete();
                    break;
                }
                break;
        }
    }

    /**
     * Deleting variant: kind 0 with flag set, so the file is removed after it has been processed.
     */
    public TaskRunnable(String path) {
        this.kind = 0;
        this.payload = path;
        this.flag = true;
    }
}
