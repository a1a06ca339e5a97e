package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adapters.ironsource.Outlines;

final class IntentActionTask extends BaseTask {
    final IntentHandler handler;
    private Intent intent;
    private Context context;

    public IntentActionTask(IntentHandler handler, Intent intent, Context context){
        this.handler = handler;
        this.intent = intent;
        this.context = context;
    }


    @Override
    public final void runTask() {
        boolean actionMatches;
        try {
            String action = intent.getAction();
            float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            actionMatches = action.equals(decodeString(35 - TextUtils.lastIndexOf("", '0', 0), (byte) (34 + (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1)), "").intern());
        } catch (Exception e) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ExceptionReporter.report(IntentHandler.getTag(), decodeString(17 + (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1), (byte) (64 + View.resolveSizeAndState(0, 0, 0)), "").intern(), e, false);
            return;
        }
        if (actionMatches) {
            sequenceIndex = (sequenceCounter + 13) % 128;
            try {
                float maxVolume = AudioTrack.getMaxVolume();
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                ErrorLogger.log(IntentHandler.getTag(), decodeString(28 - (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1), (byte) (9 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)), "").intern());
                boolean extraFlag = intent.getBooleanExtra(decodeString(14 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (byte) (100 + TextUtils.getOffsetAfter("", 0)), "").intern(), false);
                if (extraFlag) {
                    ErrorLogger.log(IntentHandler.getTag(), decodeString(31 + (ViewConfiguration.getFadingEdgeLength() >> 16), (byte) (2 - KeyEvent.getDeadChar(0, 0)), "").intern());
                    TaskRunner.execute(new IntentBroadcastTask(this));
                    return;
                } else {
                    if(IntentHandler.isAllowed(handler, context)){
                        TaskRunner.execute((new IntentLaunchTask(this)));
                        return;
                    } else {
                        TaskRunner.execute((new IntentFallbackTask(this)));
                    }
                }
            } catch (final Exception e) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                ExceptionReporter.report(IntentHandler.getTag(), decodeString(17 + (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1), (byte) (64 + View.resolveSizeAndState(0, 0, 0)), "").intern(), e, false);
                return;
            }
        }
        int next = sequenceCounter + 81;
        sequenceIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private static int sequenceCounter = 1;

    private static int sequenceIndex;

    private static char xorKey = '\u0006';

    private static char[] alphabet = {};

    private static String decodeString(int length, byte rotation, String input) {
        char[] inputChars = input != null ? input.toCharArray() : null;
        synchronized (DecodeState.lock) {
            char[] lookupTable = alphabet;
            char xor = xorKey;
            char[] result = new char[length];

            if (length % 2 != 0) {
                length--;
                result[length] = (char) (inputChars[length] - rotation);
            }

            if (length > 1) {
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    DecodeState.charA = inputChars[DecodeState.index];
                    DecodeState.charB = inputChars[DecodeState.index + 1];

                    if (DecodeState.charA == DecodeState.charB) {
                        result[DecodeState.index] = (char) (DecodeState.charA - rotation);
                        result[DecodeState.index + 1] = (char) (DecodeState.charB - rotation);
                    } else {
                        DecodeState.quotientA = DecodeState.charA / xor;
                        DecodeState.remainderA = DecodeState.charA % xor;
                        DecodeState.quotientB = DecodeState.charB / xor;
                        DecodeState.remainderB = DecodeState.charB % xor;

                        if (DecodeState.remainderA == DecodeState.remainderB) {
                            DecodeState.quotientA = Outlines.addSubMod(DecodeState.quotientA, xor, 1, xor);
                            DecodeState.quotientB = Outlines.addSubMod(DecodeState.quotientB, xor, 1, xor);
                            result[DecodeState.index] = lookupTable[DecodeState.quotientA * xor + DecodeState.remainderA];
                            result[DecodeState.index + 1] = lookupTable[DecodeState.quotientB * xor + DecodeState.remainderB];
                        } else if (DecodeState.quotientA == DecodeState.quotientB) {
                            DecodeState.remainderA = Outlines.addSubMod(DecodeState.remainderA, xor, 1, xor);
                            DecodeState.remainderB = Outlines.addSubMod(DecodeState.remainderB, xor, 1, xor);
                            result[DecodeState.index] = lookupTable[DecodeState.quotientA * xor + DecodeState.remainderA];
                            result[DecodeState.index + 1] = lookupTable[DecodeState.quotientB * xor + DecodeState.remainderB];
                        } else {
                            result[DecodeState.index] = lookupTable[DecodeState.quotientA * xor + DecodeState.remainderB];
                            result[DecodeState.index + 1] = lookupTable[DecodeState.quotientB * xor + DecodeState.remainderA];
                        }
                    }
                    DecodeState.index += 2;
                }
            }

            return new String(result);
        }
    }
}
