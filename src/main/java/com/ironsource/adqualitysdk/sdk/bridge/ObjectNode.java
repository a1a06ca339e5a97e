/*
 * Builds an object literal for the script. The constructor copies the given map, passing every key
 * through KeyNormalizer.normalize. execute evaluates each entry's node and collects the results
 * into a new JSONObject wrapped in a Value. If JSONObject.put rejects an entry, the failure is
 * reported through ErrorReporter together with the node's scope description, and that entry is
 * skipped, so the remaining entries are still filled in. equals and hashCode delegate to the entry
 * map.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ironsource.adapters.ironsource.InternalHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectNode extends Node {

    private static int counter = 1;
    private static int offset;
    private static long key = -2532575293921918981L;
    /**
     * Maps each normalized key to its value node. Because this is a HashMap, the order in which
     * toString and execute visit entries is not guaranteed to follow the source map's order.
     */
    private Map<String, Node> entries = new HashMap<>();

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The output starts with a decoded opening text. Each entry then adds a decoded prefix,
        // the key, a decoded separator and the value node's text. A decoded delimiter goes before
        // every entry except the first, which is tracked by the first flag.
        sb.append(decode("", Drawable.resolveOpacity(0, 0) + 36629).intern());
        Iterator<String> it = this.entries.keySet().iterator();
        int first = 1;
        while (it.hasNext()) {
            int i = counter + 121;
            offset = i % 128;
            if (i % 2 != 0) {
                it.next();
                throw null;
            }
            String next = it.next();
            if (first == 0) {
                int i2 = offset + 47;
                counter = i2 % 128;
                sb.append(decode("", i2 % 2 == 0 ? 20990 - Color.red(0) : 3251 - Color.red(0)).intern());
            }
            sb.append(decode("", 46957 - (android.os.Process.myPid() >> 22)).intern());
            sb.append(next);
            sb.append(decode("", (ViewConfiguration.getTouchSlop() >> 8) + 21577).intern());
            sb.append(this.entries.get(next));
            first = 0;
        }
        // The decoded closing text is passed together with the builder to produce the final
        // string.
        return InternalHelper.appendAndBuild(decode("",
                (ViewConfiguration.getWindowTouchSlop() >> 8) + 21713), sb);
    }

    public ObjectNode(Map<String, Node> map, ScriptScope scriptScope) {
        super(scriptScope);
        // If two source keys normalize to the same string, the one visited later overwrites the
        // earlier. The Node values are stored by reference, not copied.
        for (String next : map.keySet()) {
            this.entries.put(KeyNormalizer.normalize(next), map.get(next));
        }
    }

    // XOR-decodes the input with a position-dependent seed
    private static String decode(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        // Seed and index are kept in shared CharDecoder fields, so the lock stops concurrent
        // decodes from mixing them.
        synchronized (CharDecoder.lock) {
            CharDecoder.seed = i;
            char[] cArr = new char[charArray.length];
            CharDecoder.index = 0;
            while (true) {
                int j = CharDecoder.index;
                if (j >= charArray.length) {
                    return new String(cArr);
                }
                // Each char is XORed with seed*j and the class key, then cut to 16 bits. At
                // position 0, seed*0 is 0, so only the key applies.
                cArr[j] = (char) (int) (charArray[j] ^ CharDecoder.seed * j ^ key);
                CharDecoder.index++;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int i = (offset + 27) % 128;
        counter = i;
        if (this == obj) {
            i += 45;
            offset = i % 128;
            return true;
        }
        if (obj != null) {
            Class<?> c = obj.getClass();
            // Requires an exact class match. When this map is non-null, the result is map
            // equality, which compares the key sets and uses each Node's equals.
            if (ObjectNode.class == c) {
                ObjectNode objectNode = (ObjectNode) obj;
                Map<String, Node> map = this.entries;
                if (map != null) {
                    offset = (counter + 59) % 128;
                    return map.equals(objectNode.entries);
                }
                if (objectNode.entries == null) {
                    counter = (offset + 121) % 128;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = counter + 67;
        offset = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        Map<String, Node> map = this.entries;
        // A map's hash is the sum of its entry hashes, so it does not depend on iteration order
        // and stays consistent with equals.
        if (map != null) {
            int hashCode = map.hashCode();
            counter = (offset + 107) % 128;
            return hashCode;
        }
        return 0;
    }

    @Override
    public final Value execute(Request request, ActivityEventSender activityEventSender) {
        // A new JSONObject is created on each call, so the container from one execution is not
        // reused by the next.
        JSONObject jSONObject = new JSONObject();
        Iterator<String> it = this.entries.keySet().iterator();
        counter = (offset + 97) % 128;
        while (it.hasNext()) {
            String next = it.next();
            // Each entry goes through Node.evaluate, so a node that yields another Node is
            // followed until a plain value results.
            Value evaluate = this.entries.get(next).evaluate(request, activityEventSender);
            try {
                // org.json throws JSONException for a non-finite Double such as NaN, and treats a
                // null value as removing the key. After a throw, the loop reports it and moves on
                // to the next key.
                jSONObject.put(next, evaluate.getValue());
            } catch (JSONException e) {
                // describe() appends the node's scope text, or nothing when the node has no scope.
                ErrorReporter.report(activityEventSender.getContext(),
                        new StringBuilder()
                        .append(decode("",
                        KeyEvent.keyCodeFromString("") + 41243).intern()).append(describe()).toString(), e);
            }
        }
        Value value = new Value(jSONObject);
        offset = (counter + 25) % 128;
        return value;
    }
}
