// Stand-in for Unity LevelPlay mediation (ironSource, not on Maven Central): a load or show error.
package com.unity3d.mediation;

public final class LevelPlayAdError {
    public static final int ERROR_CODE_NO_FILL = 509;
    private final String adUnitId;
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayAdError(String adUnitId, int errorCode, String errorMessage) {
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getAdUnitId() { return adUnitId; }
    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
}
