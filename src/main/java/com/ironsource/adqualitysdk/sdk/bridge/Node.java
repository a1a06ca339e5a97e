package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adapters.ironsource.InternalHelper;

public abstract class Node {

    private static int counter = 1;
    private static int offset;
    private static char gridSize = '\u0004';
    private static char[] table = {};
    private ScriptScope scope;

    public final int getOwnerId() {
        counter = (offset + 21) % 128;
        ScriptScope scriptScope = this.scope;
        if (scriptScope != null) {
            int id = scriptScope.getId();
            offset = (counter + 65) % 128;
            return id;
        }
        return -1;
    }

    public final String describe() {
        int i = counter;
        offset = (i + 15) % 128;
        if (this.scope != null) {
            return new StringBuilder()
                    .append(decode(11 - TextUtils.getTrimmedLength(""), (byte) (KeyEvent.normalizeMetaState(0) + 113),
                    "").intern()).append(this.scope).toString();
        }
        i += 29;
        offset = i % 128;
        return "";
    }

    // Decodes character pairs through a square grid of gridSize columns
    private static String decode(int length, byte shift, String s) {
        char[] input = s != null ? s.toCharArray() : null;
        String result;
        synchronized (DecodeState.lock) {
            char[] grid = table;
            char size = gridSize;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    DecodeState.first = input[DecodeState.index];
                    DecodeState.second = input[DecodeState.index + 1];
                    if (DecodeState.first == DecodeState.second) {
                        output[DecodeState.index] = (char) (DecodeState.first - shift);
                        output[DecodeState.index + 1] = (char) (DecodeState.second - shift);
                    } else {
                        DecodeState.firstRow = DecodeState.first / size;
                        DecodeState.firstColumn = DecodeState.first % size;
                        DecodeState.secondRow = DecodeState.second / size;
                        DecodeState.secondColumn = DecodeState.second % size;
                        if (DecodeState.firstColumn == DecodeState.secondColumn) {
                            DecodeState.firstRow = InternalHelper.shiftIndex(DecodeState.firstRow, size, 1, size);
                            DecodeState.secondRow = InternalHelper.shiftIndex(DecodeState.secondRow, size, 1, size);
                            int firstIndex = DecodeState.firstRow * size + DecodeState.firstColumn;
                            int secondIndex = DecodeState.secondRow * size + DecodeState.secondColumn;
                            int i = DecodeState.index;
                            output[i] = grid[firstIndex];
                            output[i + 1] = grid[secondIndex];
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn = InternalHelper.shiftIndex(DecodeState.firstColumn, size, 1, size);
                            DecodeState.secondColumn = InternalHelper.shiftIndex(DecodeState.secondColumn, size, 1, size);
                            int firstIndex = DecodeState.firstRow * size + DecodeState.firstColumn;
                            int secondIndex = DecodeState.secondRow * size + DecodeState.secondColumn;
                            int i = DecodeState.index;
                            output[i] = grid[firstIndex];
                            output[i + 1] = grid[secondIndex];
                        } else {
                            int firstIndex = DecodeState.firstRow * size + DecodeState.secondColumn;
                            int secondIndex = DecodeState.secondRow * size + DecodeState.firstColumn;
                            int i = DecodeState.index;
                            output[i] = grid[firstIndex];
                            output[i + 1] = grid[secondIndex];
                        }
                    }
                    DecodeState.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    public static String concat(Object[] objArr) {
        StringBuilder sb = new StringBuilder();
        int i = 1;
        for (Object obj : objArr) {
            if (i != 1) {
                offset = (counter + 107) % 128;
                float complexToFloat = TypedValue.complexToFloat(0);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                sb.append(decode((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2,
                        (byte) (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                        "").intern());
            }
            if (obj instanceof String) {
                counter = (offset + 57) % 128;
                sb.append(decode(1 - TextUtils.getOffsetBefore("", 0),
                        (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 32), "").intern());
                sb.append(obj);
                sb.append(decode(ExpandableListView.getPackedPositionGroup(0L) + 1,
                        (byte) (31 - (byte) KeyEvent.getModifierMetaStateMask()), "").intern());
            } else {
                sb.append(obj);
            }
            i = 0;
        }
        return sb.toString();
    }

    public Node(ScriptScope scriptScope) {
        this.scope = scriptScope;
    }

    public final Value evaluate(Request request, ActivityEventSender activityEventSender) {
        Node node = this;
        Value execute;
        while (true) {
            execute = node.execute(request, activityEventSender);
            if (execute == null) {
                break;
            }
            offset = (counter + 91) % 128;
            if (!(execute.getValue() instanceof Node)) {
                break;
            }
            offset = (counter + 71) % 128;
            node = (Node) execute.getValue();
        }
        int i = offset + 83;
        counter = i % 128;
        if (i % 2 == 0) {
            int failure = 89 / 0;
        }
        return execute;
    }

    public abstract Value execute(Request request, ActivityEventSender activityEventSender);
}
