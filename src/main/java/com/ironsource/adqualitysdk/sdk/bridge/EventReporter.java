package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ironsource.adapters.ironsource.Outlines;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventReporter {

    private static char[] alphabetTable;
    private static int sequenceIndex;
    private static char xorKey;
    private static int sequenceCounter = 1;
    private static String configKey;
    private PrefsStore store;
    private ReportConfig config;
    private String sessionId;
    private List<Runnable> pendingTasks = new ArrayList<>();

    public static String getConfigKey() {
        int next = sequenceIndex + 55;
        int counter = next % 128;
        sequenceCounter = counter;
        if (next % 2 == 0) {
            throw null;
        }
        String configKey = EventReporter.configKey;
        counter += 27;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return configKey;
    }

    public static PrefsStore getStore(EventReporter eventReporter) {
        int counter = sequenceCounter = (sequenceIndex + 19) % 128;
        PrefsStore prefsStore = eventReporter.store;
        sequenceIndex = (counter + 85) % 128;
        return prefsStore;
    }

    public static ReportConfig getConfig(EventReporter eventReporter) {
        int counter = sequenceCounter = (sequenceIndex + 17) % 128;
        ReportConfig reportConfig = eventReporter.config;
        int next = counter + 105;
        sequenceIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 51 / 0;
        }
        return reportConfig;
    }

    private static String decodeString(int length, byte rotation, String input) {
        char[] inputChars = input != null ? input.toCharArray() : null;
        synchronized(DecodeState.lock) {
            char[] lookupTable = alphabetTable;
            char xor = xorKey;
            char[] result = new char[length];
            if (length % 2 != 0) {
                --length;
                result[length] = (char)(inputChars[length] - rotation);
            }

            if (length > 1) {
                DecodeState.index = 0;

                int firstIndex;
                int secondIndex;
                while(DecodeState.index < length) {
                    DecodeState.charA = inputChars[DecodeState.index];
                    DecodeState.charB = inputChars[DecodeState.index + 1];
                    if (DecodeState.charA == DecodeState.charB) {
                        result[DecodeState.index] = (char)(DecodeState.charA - rotation);
                        result[DecodeState.index + 1] = (char)(DecodeState.charB - rotation);
                    } else {
                        DecodeState.quotientA = DecodeState.charA / xor;
                        DecodeState.remainderA = DecodeState.charA % xor;
                        DecodeState.quotientB = DecodeState.charB / xor;
                        DecodeState.remainderB = DecodeState.charB % xor;
                        if (DecodeState.remainderA == DecodeState.remainderB) {
                            DecodeState.quotientA = Outlines.addSubMod(DecodeState.quotientA, xor, 1, xor);
                            DecodeState.quotientB = Outlines.addSubMod(DecodeState.quotientB, xor, 1, xor);
                            firstIndex = DecodeState.quotientA * xor + DecodeState.remainderA;
                            secondIndex = DecodeState.quotientB * xor + DecodeState.remainderB;
                            result[DecodeState.index] = lookupTable[firstIndex];
                            result[DecodeState.index + 1] = lookupTable[secondIndex];
                        } else if (DecodeState.quotientA == DecodeState.quotientB) {
                            DecodeState.remainderA = Outlines.addSubMod(DecodeState.remainderA, xor, 1, xor);
                            DecodeState.remainderB = Outlines.addSubMod(DecodeState.remainderB, xor, 1, xor);
                            firstIndex = DecodeState.quotientA * xor + DecodeState.remainderA;
                            secondIndex = DecodeState.quotientB * xor + DecodeState.remainderB;
                            result[DecodeState.index] = lookupTable[firstIndex];
                            result[DecodeState.index + 1] = lookupTable[secondIndex];
                        } else {
                            firstIndex = DecodeState.quotientA * xor + DecodeState.remainderB;
                            secondIndex = DecodeState.quotientB * xor + DecodeState.remainderA;
                            result[DecodeState.index] = lookupTable[firstIndex];
                            result[DecodeState.index + 1] = lookupTable[secondIndex];
                        }
                    }

                    DecodeState.index += 2;
                }
            }

            return new String(result);
        }
    }

    static {

        initTables();
        configKey = decodeString(70 + Drawable.resolveOpacity(0, 0),(byte)(96 + TextUtils.lastIndexOf("", '0')),"").intern();

        int next = sequenceIndex + 49;
        sequenceCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
    public static List getPendingTasks(EventReporter eventReporter) {
        int next = sequenceCounter + 41;
        int counter = next % 128;
        sequenceIndex = counter;
        int parity = next % 2;
        List list = eventReporter.pendingTasks;
        if (parity != 0) {
            int trap = 39 / 0;
        }
        counter += 7;
        sequenceCounter = counter % 128;
        return list;
    }

    public static void initTables() {
        xorKey = '\u0007';
        alphabetTable = new char[]{};
    }

    private synchronized String getSessionId() {
        int counter = sequenceCounter;
        String sessionId = this.sessionId;
        sequenceIndex = (counter + 125) % 128;
        return sessionId;
    }

    /**
     * Builds a request from the two values and submits it.
     *
     * @return the stored value for the request's key, or null if the request is incomplete.
     */
    public final String requestReport(String eventName, String jsonReport, ResultCallback callback) {
        ReportRequest.ReportParams options = new ReportRequest.ReportParams(eventName, jsonReport);
        String result = submitReport(options, callback);
        int next = sequenceCounter + 113;
        sequenceIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public EventReporter(Context context, ReportConfig config, String sessionId) {
        this.store = new PrefsStore(context, decodeString(24 + (ViewConfiguration.getKeyRepeatTimeout() >> 16),(byte)(107 - ImageFormat.getBitsPerPixel(0)),"").intern(),
                decodeString(17 - Color.alpha(0),(byte)(54 - (KeyEvent.getMaxKeyCode() >> 16)),"").intern());
        this.config = config;
        this.sessionId = sessionId;
        final EventReporter reporter = this;
        // Runs the queued requests once the connection manager signals it.
        ConnectionManager.getInstance().addFlushListener(new FlushListener() {
            @Override
            public final void onFlush() {
                List pending;
                synchronized (reporter) {
                    pending = new ArrayList(EventReporter.getPendingTasks(reporter));
                    EventReporter.getPendingTasks(reporter).clear();
                }
                Iterator iter = pending.iterator();
                while (iter.hasNext()) {
                    Runnable t = (Runnable) iter.next();
                    t.run();
                }
            }
        });
    }

    /**
     * Sends the request now, or queues it until the connection manager is ready.
     *
     * @param options  Report event params
     * @param callback callback to deliver report result.
     * @return the stored value for the request's key, or null if the request is incomplete.
     */
    public final String submitReport(ReportRequest options, ResultCallback callback) {
        if (TextUtils.isEmpty(options.getUrl()) || TextUtils.isEmpty(options.getBody())) {
            return null;
        }
        String key = options.getKey();
        boolean isConnected;
        synchronized (this) {
            isConnected = ConnectionManager.getInstance().isReady();
            if (!isConnected) {
                final EventReporter reporter = this;
                this.pendingTasks.add(new BaseTask() {
                    @Override
                    public final void runTask() {
                        EventReporter.dispatchReport(reporter, options, callback);
                    }
                });
            }
        }
        if (isConnected) {
            sendReport(options, callback);
        }
        return store.get(key);
    }

    public static void dispatchReport(EventReporter eventReporter, ReportRequest options, ResultCallback callback) {
        sequenceCounter = (sequenceIndex + 61) % 128;
        eventReporter.sendReport(options, callback);
        int next = sequenceIndex + 73;
        sequenceCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private void sendReport(ReportRequest options, ResultCallback resultCallback) {
        String requestBody = options.getContent();
        StringBuilder builder = new StringBuilder().append(getSessionId());
        long threadTime = SystemClock.currentThreadTimeMillis();
        String log = Outlines.concat(decodeString(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1, (byte) (KeyEvent.keyCodeFromString("") + 117), ""), builder, requestBody);
        String key = options.getKey();
        if (ConnectionManager.getInstance().isConnected()) {
            sequenceIndex = (sequenceCounter + 45) % 128;
            if (ConnectionManager.getInstance().isSendAllowed() || store.get(key) == null) {
                BackgroundExecutor.execute(new ReportTask(this, log, options, key, resultCallback));
            }
        }
        int next = sequenceIndex + 75;
        sequenceCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
}
