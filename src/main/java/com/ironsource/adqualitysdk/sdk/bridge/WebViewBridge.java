package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.ironsource.adapters.ironsource.CipherMath;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewBridge<T> extends BridgeBase implements View.OnLayoutChangeListener {

    // Control-flow counters; some parities lead to deliberate failures.
    private static int flowCounter = 1;
    private static int flowIndex;

    // Width and table of the digraph substitution used by decodeChars.
    private static char cipherWidth = '\u0006';
    private static char[] cipherTable = {};

    private PageOptions options;
    private WebViewTracker primaryTracker;
    private List<String> prefixes;
    private boolean trackingEnabled;
    private boolean debugMode;
    private String tag;
    private final Map<WebView, WebViewTracker> trackers =
            new WeakHashMap<>();

    private final List<BridgeListener> listeners = new ArrayList<>();

    /**
     * Decodes an obfuscated string with a digraph substitution table.
     */
    private static String decodeChars(byte offset, int length, String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (PairCipherState.lock) {
            char[] table = cipherTable;
            char width = cipherWidth;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - offset);
            }
            if (length > 1) {
                PairCipherState.index = 0;
                while (true) {
                    int position = PairCipherState.index;
                    if (position >= length) {
                        break;
                    }
                    PairCipherState.first = input[position];
                    PairCipherState.second = input[PairCipherState.index + 1];
                    if (PairCipherState.first == PairCipherState.second) {
                        output[PairCipherState.index] = (char) (PairCipherState.first - offset);
                        output[PairCipherState.index + 1] = (char) (PairCipherState.second - offset);
                    } else {
                        PairCipherState.firstRow = PairCipherState.first / width;
                        PairCipherState.firstColumn = PairCipherState.first % width;
                        PairCipherState.secondRow = PairCipherState.second / width;
                        PairCipherState.secondColumn = PairCipherState.second % width;
                        if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                            PairCipherState.firstRow = CipherMath.wrapIndex(PairCipherState.firstRow, width, 1, width);
                            PairCipherState.secondRow = CipherMath.wrapIndex(PairCipherState.secondRow, width, 1, width);
                            int firstIndex = PairCipherState.firstRow * width + PairCipherState.firstColumn;
                            int secondIndex = PairCipherState.secondRow * width + PairCipherState.secondColumn;
                            int writeIndex = PairCipherState.index;
                            output[writeIndex] = table[firstIndex];
                            output[writeIndex + 1] = table[secondIndex];
                        } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                            PairCipherState.firstColumn = CipherMath.wrapIndex(PairCipherState.firstColumn, width, 1, width);
                            PairCipherState.secondColumn = CipherMath.wrapIndex(PairCipherState.secondColumn, width, 1, width);
                            int firstIndex = PairCipherState.firstRow * width + PairCipherState.firstColumn;
                            int secondIndex = PairCipherState.secondRow * width + PairCipherState.secondColumn;
                            int writeIndex = PairCipherState.index;
                            output[writeIndex] = table[firstIndex];
                            output[writeIndex + 1] = table[secondIndex];
                        } else {
                            int firstIndex = PairCipherState.firstRow * width + PairCipherState.secondColumn;
                            int secondIndex = PairCipherState.secondRow * width + PairCipherState.firstColumn;
                            int writeIndex = PairCipherState.index;
                            output[writeIndex] = table[firstIndex];
                            output[writeIndex + 1] = table[secondIndex];
                        }
                    }
                    PairCipherState.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    private BridgeListener createListener() {
        WebViewBridge<T> bridge = this;
        BridgeListener listener = new BridgeListener() {
            // Round keys of the block decoder used by decodeText.
            private static char roundKeyFirst = '\u7935';
            private static int listenerFlowIndex;
            private static char roundKeySecond = '\ua9d2';
            private static int listenerFlowCounter = 1;
            private static char roundKeyFourth = '\ucc6f';
            private static int keyOffset;
            private static char roundKeyThird = '\ub039';
            private static char keyChar;
            private static long keySeed = -4718401728198635163L;

            /**
             * Decodes an obfuscated string with a 16-round block decoder.
             */
            private static String decodeText(String encoded, int length) {
                char[] input = encoded != null ? encoded.toCharArray() : null;
                synchronized (BlockCipherState.lock) {
                    char[] output = new char[input.length];
                    BlockCipherState.index = 0;
                    char[] block = new char[2];
                    while (true) {
                        int position = BlockCipherState.index;
                        if (position >= input.length) {
                            return new String(output, 0, length);
                        }
                        block[0] = input[position];
                        position++;
                        block[1] = input[position];
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            char right = block[1];
                            char left = block[0];
                            char newRight = (char) (right - (left + sum ^ (left << 4) + roundKeyFirst ^ (left >>> 5) + roundKeySecond));
                            block[1] = newRight;
                            int mixed = newRight + sum ^ (newRight << 4) + roundKeyThird;
                            block[0] = (char) (left - ((newRight >>> 5) + roundKeyFourth ^ mixed));
                            sum -= 40503;
                        }
                        int writeIndex = BlockCipherState.index;
                        output[writeIndex] = block[0];
                        output[writeIndex + 1] = block[1];
                        BlockCipherState.index = writeIndex + 2;
                    }
                }
            }

            @Override
            public final void onRefresh(WebView view) {
                int step = listenerFlowIndex + 3;
                listenerFlowCounter = step % 128;
                if (step % 2 == 0) {
                    WebViewBridge.refreshWebView(bridge, view);
                    throw null;
                }
                WebViewBridge.refreshWebView(bridge, view);
            }

            private void reportPage(WebView view, String url, boolean flag) {
                JSONObject object = new JSONObject();
                logged: {
                    Throwable error;
                    failed: {
                        try {
                            object.put(JsonKeys.KEY_URL, url);
                            object.put(JsonKeys.KEY_EVENT,
                                    decodeKey((char) (6905 - android.os.Process.getGidForName("")),
                                    "", "", "",
                                    -1016522140 - TextUtils.indexOf("", "", 0)).intern());
                            object.put(JsonKeys.KEY_ORIGINAL_URL, view.getOriginalUrl());
                            if (!flag) {
                                break logged;
                            }
                        } catch (JSONException e) {
                            error = e;
                            break failed;
                        }
                        listenerFlowIndex = (listenerFlowCounter + 107) % 128;
                        try {
                            object.put(JsonKeys.KEY_FLAG, true);
                            break logged;
                        } catch (JSONException e) {
                            error = e;
                        }
                    }
                    ErrorLogger.logMessage(decodeKey((char) (58382 - Color.red(0)), "", "",
                            "",
                            View.resolveSize(0, 0)).intern(),
                            new StringBuilder()
                            .append(decodeText("",
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 27).intern()).append(error.getLocalizedMessage())
                            .toString());
                }
                WebViewBridge owner = bridge;
                owner.dispatchEvent(object, view, WebViewBridge.sessionOf(owner), bridge.resolveTarget(view));
                int step = listenerFlowIndex + 119;
                listenerFlowCounter = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public final void onCommand(WebView view, String origin, String request) {
                String command = request.substring(0, request.indexOf(63));
                String params = request.substring(request.indexOf(63) + 1);
                char refreshKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 9132);
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (command.equals(decodeKey(refreshKey, "", "",
                        "",
                        (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1).intern())) {
                    WebViewBridge.refreshWebView(bridge, view);
                    return;
                }
                char sendKey = (char) (50276 - View.combineMeasuredStates(0, 0));
                float complexValue = TypedValue.complexToFloat(0);
                if (command.equals(decodeKey(sendKey, "", "",
                        "",
                        complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1).intern())) {
                    listenerFlowCounter = (listenerFlowIndex + 115) % 128;
                    JSONObject object = WebViewBridge.parseParams(params);
                    WebViewBridge owner = bridge;
                    owner.sendMessage(object, view, owner.resolveTarget(view));
                    return;
                }
                if (!command.equals(decodeKey((char) (View.MeasureSpec.getSize(0) + 23358), "",
                        "", "",
                        android.os.Process.myTid() >> 22).intern())) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (command.equals(decodeText("",
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 5).intern())) {
                        listenerFlowIndex = (listenerFlowCounter + 101) % 128;
                        JSONObject object = WebViewBridge.parseParams(params);
                        object.remove(JsonKeys.KEY_TOKEN);
                        WebViewBridge owner = bridge;
                        owner.sendMessage(object, view, owner.resolveTarget(view));
                        return;
                    }
                    if (command.equals(decodeText("", 6 - View.combineMeasuredStates(0, 0))
                            .intern())) {
                        JSONObject object = WebViewBridge.parseParams(params);
                        ErrorReporter2.reportEvent(object.optString(decodeKey((char) (37477 - ExpandableListView.getPackedPositionChild(0L)),
                                "", "", "",
                                Color.green(0) + 413261139).intern()),
                                object.optString(decodeText("",
                                (byte) KeyEvent.getModifierMetaStateMask() + 6).intern()),
                                object.optString(decodeText("",
                                Color.rgb(0, 0, 0) + 16777222).intern()),
                                object.optString(decodeKey((char) (23407 - (KeyEvent.getMaxKeyCode() >> 16)),
                                "", "",
                                "", -1745423466 - View.MeasureSpec.makeMeasureSpec(0, 0))
                                .intern()));
                        listenerFlowCounter = (listenerFlowIndex + 101) % 128;
                    }
                    listenerFlowIndex = (listenerFlowCounter + 43) % 128;
                    return;
                }
                JSONObject object = WebViewBridge.parseParams(params);
                WebViewBridge owner = bridge;
                owner.sendEvent(object, view, WebViewBridge.sessionOf(owner), bridge.resolveTarget(view));
            }

            /**
             * Decodes an obfuscated string with a keyed stream decoder.
             */
            private static String decodeKey(char key, String seed, String state, String encoded, int shift) {
                char[] input = encoded != null ? encoded.toCharArray() : null;
                char[] stateChars = state != null ? state.toCharArray() : null;
                char[] seedChars = seed != null ? seed.toCharArray() : null;
                synchronized (StreamCipherState.lock) {
                    char[] multipliers = seedChars.clone();
                    char[] carries = stateChars.clone();
                    multipliers[0] = (char) (key ^ multipliers[0]);
                    carries[2] += (char) shift;
                    int length = input.length;
                    char[] output = new char[length];
                    StreamCipherState.index = 0;
                    while (true) {
                        int position = StreamCipherState.index;
                        if (position >= length) {
                            return new String(output);
                        }
                        int carryIndex = (position + 2) % 4;
                        int nextIndex = (position + 3) % 4;
                        int product = multipliers[position % 4] * 32718;
                        char carry = carries[carryIndex];
                        char value = (char) ((product + carry) % 65535);
                        StreamCipherState.current = value;
                        carries[nextIndex] = (char) ((multipliers[nextIndex] * 32718 + carry) / 65535);
                        multipliers[nextIndex] = value;
                        int writeIndex = StreamCipherState.index;
                        output[writeIndex] = (char) (int) (value ^ input[writeIndex] ^ keySeed ^ keyOffset ^ keyChar);
                        StreamCipherState.index = writeIndex + 1;
                    }
                }
            }

            @Override
            public final void onMessage(WebView view, String message) {
                try {
                    JSONObject object = new JSONObject();
                    object.put(JsonKeys.KEY_MESSAGE, message);
                    object.put(JsonKeys.KEY_TYPE, JsonKeys.DEFAULT_TYPE);
                    JSONObject wrapper = new JSONObject();
                    wrapper.put(JsonKeys.KEY_DATA, object);
                    WebViewBridge owner = bridge;
                    owner.sendRequest(wrapper, view, this, owner.resolveTarget(view));
                } catch (Exception e) {
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    ErrorReporter2.reportError(decodeKey((char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 58383),
                            "", "",
                            "",
                            TextUtils.indexOf("", "", 0, 0)).intern(),
                            decodeText("",
                            TextUtils.lastIndexOf("", '0') + 30).intern(), e, false);
                    return;
                }
                int step = listenerFlowCounter + 111;
                listenerFlowIndex = step % 128;
                if (step % 2 != 0) {
                    int trap = 28 / 0;
                }
            }

            @Override
            public final void onPageLoaded(WebView view, String url, boolean flag) {
                listenerFlowIndex = (listenerFlowCounter + 1) % 128;
                if (WebViewBridge.isTrackingEnabled(bridge)) {
                    int step = listenerFlowCounter + 55;
                    listenerFlowIndex = step % 128;
                    if (step % 2 != 0) {
                        List list = WebViewBridge.prefixesOf(bridge);
                        int trap = 13 / 0;
                        if (list == null) {
                            reportPage(view, url, flag);
                            return;
                        }
                    } else if (WebViewBridge.prefixesOf(bridge) == null) {
                        reportPage(view, url, flag);
                        return;
                    }
                    if (!WebViewBridge.prefixesOf(bridge).isEmpty()) {
                        Iterator iterator = WebViewBridge.prefixesOf(bridge).iterator();
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            listenerFlowIndex = (listenerFlowCounter + 9) % 128;
                        } while (!url.startsWith((String) iterator.next()));
                        int after = listenerFlowIndex + 93;
                        listenerFlowCounter = after % 128;
                        int parity = after % 2;
                        reportPage(view, url, flag);
                        if (parity == 0) {
                            throw null;
                        }
                        return;
                    }
                    reportPage(view, url, flag);
                }
            }
        };
        flowIndex = (flowCounter + 103) % 128;
        return listener;
    }

    private void dispatchView(WebView webView) {
        flowIndex = (flowCounter + 121) % 128;
        options.apply(webView);
        int step = flowIndex + 119;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    private SessionHolder.Session getSession() {
        int current = flowIndex;
        flowCounter = (current + 107) % 128;
        WebViewTracker tracker = primaryTracker;
        if (tracker != null) {
            current += 5;
            flowCounter = current % 128;
            return tracker.getSession();
        }
        return null;
    }

    public final WebView getWebView() {
        int step = flowCounter + 11;
        int next = step % 128;
        flowIndex = next;
        if (step % 2 != 0) {
            WebViewTracker tracker = primaryTracker;
            int trap = 21 / 0;
            if (tracker == null) {
                return null;
            }
        } else if (primaryTracker == null) {
            return null;
        }
        next += 81;
        flowCounter = next % 128;
        WebView webView = primaryTracker.getView();
        int after = flowCounter + 125;
        flowIndex = after % 128;
        if (after % 2 != 0) {
            int trap = 40 / 0;
        }
        return webView;
    }

    public static SessionHolder.Session sessionOf(WebViewBridge webViewBridge) {
        int step = flowCounter + 39;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            webViewBridge.getSession();
            throw null;
        }
        SessionHolder.Session session = webViewBridge.getSession();
        int after = flowIndex + 65;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return session;
    }

    public final void attachAll(List<WebView> list) {
        if (list != null) {
            int step = flowCounter + 99;
            flowIndex = step % 128;
            int parity = step % 2;
            Iterator<WebView> iterator = list.iterator();
            if (parity != 0) {
                int trap = 34 / 0;
            }
            while (iterator.hasNext()) {
                flowCounter = (flowIndex + 67) % 128;
                attach(iterator.next());
                flowCounter = (flowIndex + 111) % 128;
            }
        }
    }

    public final void setTag(String str) {
        int current = flowIndex = (flowCounter + 107) % 128;
        tag = str;
        int after = current + 39;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final String getTag(Object obj) {
        int step = flowIndex + 17;
        int next = step % 128;
        flowCounter = next;
        if (step % 2 == 0) {
            throw null;
        }
        String result = tag;
        next += 77;
        flowIndex = next % 128;
        return result;
    }

    public static boolean isTrackingEnabled(WebViewBridge webViewBridge) {
        int current = flowIndex = (flowCounter + 109) % 128;
        boolean enabled = webViewBridge.trackingEnabled;
        flowCounter = (current + 45) % 128;
        return enabled;
    }

    private static JSONObject decodeAndParse(String str) {
        int step = flowCounter + 109;
        flowIndex = step % 128;
        int parity = step % 2;
        try {
            String decode;
            if (parity != 0) {
                long realtime = SystemClock.elapsedRealtime();
                long realtimeAgain = SystemClock.elapsedRealtime();
                decode = URLDecoder.decode(str,
                        decodeChars((byte) (103 - (realtime < 1L ? -1 : realtime == 1L ? 0 : 1)),
                        13 << (realtimeAgain < 0L ? -1 : realtimeAgain == 0L ? 0 : 1),
                        "").intern());
            } else {
                long realtime = SystemClock.elapsedRealtime();
                long realtimeAgain = SystemClock.elapsedRealtime();
                decode = URLDecoder.decode(str,
                        decodeChars((byte) ((realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 124),
                        6 - (realtimeAgain < 0L ? -1 : realtimeAgain == 0L ? 0 : 1),
                        "").intern());
            }
            if (!TextUtils.isEmpty(decode)) {
                return new JSONObject(decode);
            }
        } catch (Exception e) {
            ErrorLogger.logError(decodeChars((byte) (Color.red(0) + 123), 16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    "").intern(),
                    decodeChars((byte) (View.resolveSize(0, 0) + 66), 18 - (ViewConfiguration.getEdgeSlop() >> 16),
                    "")
                    .intern(), e);
        }
        JSONObject object = new JSONObject();
        flowIndex = (flowCounter + 21) % 128;
        return object;
    }

    public static List prefixesOf(WebViewBridge webViewBridge) {
        int current = flowCounter;
        flowIndex = (current + 43) % 128;
        List list = webViewBridge.prefixes;
        int after = current + 71;
        flowIndex = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return list;
    }

    private void refresh(WebView webView) {
        WebViewTracker tracker = trackers.get(webView);
        if (debugMode && tracker.isReady()) {
            int step = flowCounter + 69;
            flowIndex = step % 128;
            if (step % 2 != 0) {
                boolean attached = ViewUtils.isAttached(webView);
                int trap = 8 / 0;
                if (!attached) {
                    flowIndex = (flowCounter + 33) % 128;
                    tracker.prepare();
                    flowCounter = (flowIndex + 117) % 128;
                }
            } else if (!ViewUtils.isAttached(webView)) {
                flowIndex = (flowCounter + 33) % 128;
                tracker.prepare();
                flowCounter = (flowIndex + 117) % 128;
            }
            dispatchView(webView);
        }
    }

    public static void refreshWebView(WebViewBridge bridge, WebView webView) {
        flowCounter = (flowIndex + 91) % 128;
        bridge.refresh(webView);
        flowCounter = (flowIndex + 89) % 128;
    }

    public final void configure(String str, List<String> list, boolean debug, boolean tracking, boolean optionFlag) {
        debugMode = debug;
        options = new PageOptions(str, optionFlag);
        trackingEnabled = tracking;
        prefixes = list;
        flowCounter = (flowIndex + 55) % 128;
    }

    public final void sendMessage(JSONObject jSONObject, WebView webView, T t) {
        int step = flowIndex + 23;
        flowCounter = step % 128;
        int parity = step % 2;
        putWindowAttached(jSONObject, webView);
        super.dispatchRaw(jSONObject, webView, t);
        if (parity == 0) {
            throw null;
        }
        flowCounter = (flowIndex + 55) % 128;
    }

    private void sendFiltered(JSONObject jSONObject, WebView webView, T t) {
        flowCounter = (flowIndex + 31) % 128;
        jSONObject.remove(JsonKeys.KEY_TOKEN);
        super.sendRaw(jSONObject, webView, t);
        int step = flowCounter + 1;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void sendRaw(JSONObject jSONObject, Object webView, Object t) {
        int step = flowCounter + 19;
        flowIndex = step % 128;
        int parity = step % 2;
        sendFiltered(jSONObject, (WebView) webView, (T) t);
        if (parity != 0) {
            throw null;
        }
    }

    public static JSONObject parseParams(String str) {
        int step = flowCounter + 67;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            decodeAndParse(str);
            throw null;
        }
        JSONObject object = decodeAndParse(str);
        int after = flowCounter + 117;
        flowIndex = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return object;
    }

    public final void clearAll() {
        Iterator<WebView> iterator = trackers.keySet().iterator();
        flowIndex = (flowCounter + 47) % 128;
        while (iterator.hasNext()) {
            flowCounter = (flowIndex + 93) % 128;
            View webView = iterator.next();
            webView.removeOnLayoutChangeListener(this);
            WebViewTracker tracker = trackers.get(webView);
            for (BridgeListener listener : listeners) {
                tracker.removeListener(listener);
            }
        }
        listeners.clear();
        primaryTracker = null;
        trackers.clear();
    }

    public final void attach(WebView webView) {
        if (webView != null) {
            int step = flowIndex + 19;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                boolean known = trackers.containsKey(webView);
                int trap = 96 / 0;
                if (known) {
                    return;
                }
            } else if (trackers.containsKey(webView)) {
                return;
            }
            WebViewTracker of = WebViewTracker.of(webView,
                    decodeChars((byte) (TextUtils.indexOf("", "", 0) + 57), View.resolveSizeAndState(0, 0, 0) + 9,
                    "").intern());
            if (primaryTracker == null) {
                flowCounter = (flowIndex + 13) % 128;
                primaryTracker = of;
            }
            trackers.put(webView, of);
            BridgeListener listener = createListener();
            listeners.add(listener);
            of.addListener(listener);
            refresh(webView);
            webView.addOnLayoutChangeListener(this);
        }
    }

    private static void putWindowAttached(JSONObject jSONObject, WebView webView) {
        if (webView != null) {
            int step = flowCounter + 13;
            flowIndex = step % 128;
            if (step % 2 == 0) {
                String key = JsonKeys.KEY_ATTACHED;
                IBinder windowToken = webView.getWindowToken();
                boolean attached;
                if (windowToken != null) {
                    int next = flowIndex + 55;
                    flowCounter = next % 128;
                    if (next % 2 != 0) {
                        attached = true;
                    } else {
                        attached = false;
                    }
                } else {
                    attached = false;
                }
                try {
                    jSONObject.put(key, attached);
                } catch (JSONException unused) {
                    return;
                }
                int after = flowCounter + 39;
                flowIndex = after % 128;
                if (after % 2 != 0) {
                    int trap = 23 / 0;
                }
                return;
            }
            String windowKey = JsonKeys.KEY_WINDOW_TOKEN;
            webView.getWindowToken();
            throw null;
        }
    }

    @Override
    public final void dispatchRaw(JSONObject jSONObject, Object webView, Object t) {
        flowCounter = (flowIndex + 61) % 128;
        sendMessage(jSONObject, (WebView) webView, (T) t);
        flowCounter = (flowIndex + 65) % 128;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int current = (flowIndex + 111) % 128;
        flowCounter = current;
        try {
            if (view instanceof WebView) {
                current += 29;
                flowIndex = current % 128;
                WebView webView = (WebView) view;
                if (trackers.containsKey(webView)) {
                    refresh(webView);
                }
            }
            return;
        } catch (Throwable th) {
            ErrorReporter2.reportError(decodeChars((byte) (ExpandableListView.getPackedPositionType(0L) + 123), 16 - (KeyEvent.getMaxKeyCode() >> 16),
                    "").intern(),
                    decodeChars((byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 105),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 24,
                    "")
                    .intern(), th, false);
        }
    }

    public abstract T resolveTarget(WebView webView);
}
