/*
 * Represents an assignment in the script tree. It holds a key expression and a value node. When
 * executed, it evaluates the value node, stores the result under the key's name in the request's
 * variables, and returns that result. Evaluation goes through Node.evaluate, so a value node that
 * yields another Node is run in turn until a non-node value comes out. The stored object is the
 * unwrapped value of that final Value. Equality and hashing combine the key and value nodes, and
 * treat two nulls as equal.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

public final class AssignNode extends Node {

    private static int counter = 1;
    private static int offset;
    private static char[] encoded = {' ', '\u0e75', '\u1cb0'};
    private static long key = -5151021814604755384L;
    /**
     * Target of the assignment; its getKey() supplies the variable name passed to
     * Request.setVariable.
     */
    private KeyExpression keyNode;
    /**
     * Expression whose result is assigned; it is evaluated again on every execute call, not
     * cached.
     */
    private Node valueNode;

    public final KeyExpression getKeyNode() {
        int i = offset = (counter + 91) % 128;
        KeyExpression keyExpression = this.keyNode;
        counter = (i + 43) % 128;
        return keyExpression;
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(char c, int length, int start) {
        // The running index lives in the shared CharXorState, so the whole loop runs under its
        // lock; two threads decoding at once would otherwise overwrite each other's position.
        synchronized (CharXorState.lock) {
            char[] cArr = new char[length];
            CharXorState.index = 0;
            while (true) {
                int i = CharXorState.index;
                if (i >= length) {
                    return new String(cArr);
                }
                // Each output char mixes the table entry at start+i with i times key and the
                // caller's char c, then the char cast keeps only the low 16 bits.
                cArr[i] = (char) (int) (encoded[start + i] ^ i * key ^ c);
                i++;
                CharXorState.index = i;
            }
        }
    }

    public AssignNode(KeyExpression keyExpression, Node node, ScriptScope scriptScope) {
        super(scriptScope);
        this.keyNode = keyExpression;
        this.valueNode = node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            counter = (offset + 11) % 128;
            return true;
        }
        if (obj != null) {
            counter = (offset + 19) % 128;
            Class<?> c = obj.getClass();
            // Uses an exact class match rather than instanceof, so only another AssignNode can
            // compare equal.
            if (AssignNode.class == c) {
                AssignNode assignNode = (AssignNode) obj;
                KeyExpression keyExpression = this.keyNode;
                // Keys match when both are null or keyNode.equals says so; a mismatch returns
                // false before the value nodes are looked at.
                if (keyExpression != null ? !keyExpression.equals(assignNode.keyNode) : assignNode.keyNode != null) {
                    return false;
                }
                Node node = this.valueNode;
                if (node != null) {
                    offset = (counter + 11) % 128;
                    return node.equals(assignNode.valueNode);
                }
                // Two null value nodes count as equal; a null here against a non-null other value
                // falls through to false.
                if (assignNode.valueNode == null) {
                    counter = (offset + 11) % 128;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        KeyExpression keyExpression = this.keyNode;
        int hashCode2 = 0;
        int hashCode;
        if (keyExpression != null) {
            hashCode = keyExpression.hashCode();
            counter = (offset + 55) % 128;
        } else {
            offset = (counter + 11) % 128;
            hashCode = 0;
        }
        // Standard 31-multiplier combination: a key hash of 7 and a value hash of 3 give 7*31+3 =
        // 220. A null part contributes 0, which agrees with equals treating two nulls as equal.
        int i = hashCode * 31;
        Node node = this.valueNode;
        if (node != null) {
            counter = (offset + 29) % 128;
            hashCode2 = node.hashCode();
        }
        return i + hashCode2;
    }

    @Override
    public final String toString() {
        // The output is the key's text, a separator decoded from all three table entries starting
        // at index 0, then the value's text. The start index is 0 because Color.rgb(0,0,0) is
        // -16777216. A null key or value prints as "null".
        String s = new StringBuilder().append(this.keyNode)
                .append(decode((char) KeyEvent.keyCodeFromString(""), View.MeasureSpec.getSize(0) + 3,
                -16777216 - Color.rgb(0, 0, 0)).intern()).append(this.valueNode).toString();
        counter = (offset + 79) % 128;
        return s;
    }

    @Override
    public final Value execute(Request request, ActivityEventSender activityEventSender) {
        int i = counter + 49;
        offset = i % 128;
        if (i % 2 != 0) {
            Value evaluate = this.valueNode.evaluate(request, activityEventSender);
            request.setVariable(this.keyNode.getKey(), evaluate.getValue());
            throw null;
        }
        // The value is evaluated before the key is read, so any side effects of the value
        // expression happen first.
        Value evaluate2 = this.valueNode.evaluate(request, activityEventSender);
        // getValue() unwraps the result, so the variable holds the raw object, not the Value
        // wrapper with its flags. The same Value is then returned to the caller.
        request.setVariable(this.keyNode.getKey(), evaluate2.getValue());
        counter = (offset + 105) % 128;
        return evaluate2;
    }
}
