/*
 * Plain holder of the recording settings. Each value starts at a default and has a getter and
 * setter pair, and nothing here checks ranges or links values to each other.
 */
package com.ixrito.controlcenter.phonecontrol.item;

import android.media.CamcorderProfile;

/**
 * The screen-record configuration, stored as JSON by AppSettings. enabled turns the custom values
 * on; while it is off the recorder uses its defaults. resolution is a CamcorderProfile quality key.
 */
public final class ItemVideoConfig {
    private boolean enabled = false;
    private boolean audioEnabled = true;
    /**
     * Defaults to CamcorderProfile.QUALITY_HIGH, the highest quality the device offers.
     */
    private int resolution = CamcorderProfile.QUALITY_HIGH;
    private int bitrate = 5000000;
    private int frameRate = 30;
    private int audioChannels = 2;
    /**
     * 44100 Hz, the common CD-quality sample rate.
     */
    private int sampleRate = 44100;
    private int audioBitrate = 160000;

    /**
     * Setters store any value as given. Negative or zero rates are not rejected here.
     */
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isAudioEnabled() { return audioEnabled; }
    public void setAudioEnabled(boolean audioEnabled) { this.audioEnabled = audioEnabled; }
    /**
     * Returns the stored CamcorderProfile quality key exactly as set by setResolution, not a
     * position in a list.
     */
    public int getResolutionIndex() { return resolution; }
    public void setResolution(int resolution) { this.resolution = resolution; }
    public int getBitrate() { return bitrate; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    public int getFrameRate() { return frameRate; }
    public void setFrameRate(int frameRate) { this.frameRate = frameRate; }
    public int getAudioChannels() { return audioChannels; }
    public void setAudioChannels(int audioChannels) { this.audioChannels = audioChannels; }
    public int getSampleRate() { return sampleRate; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public int getAudioBitrate() { return audioBitrate; }
    public void setAudioBitrate(int audioBitrate) { this.audioBitrate = audioBitrate; }
}
