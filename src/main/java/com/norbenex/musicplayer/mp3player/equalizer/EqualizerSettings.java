/*
 * Holds eleven bar levels, band0 to band10, each defaulting to 16, the middle of
 * EqualizerManager's 0..BAR_MAX bar. Gson writes these fields as JSON for the last-used settings
 * and for presets, and reads them back. EqualizerManager.applySettings reads only the seven values
 * from getBandLevels.
 */
package com.norbenex.musicplayer.mp3player.equalizer;

public class EqualizerSettings {

    /**
     * Gson stores these under their field names, so renaming one stops saved JSON from restoring
     * it; because a no-argument constructor exists, keys missing from the JSON keep 16.
     */
    private int band0 = 16;
    private int band1 = 16;
    private int band2 = 16;
    private int band3 = 16;
    private int band4 = 16;
    private int band5 = 16;
    private int band6 = 16;
    private int band7 = 16;
    private int band8 = 16;
    private int band9 = 16;
    private int band10 = 16;

    /**
     * band10 is not a parameter, so it keeps its default of 16.
     */
    public EqualizerSettings(int band0, int band1, int band2, int band3, int band4, int band5, int band6, int band7, int band8, int band9) {
        this.band0 = band0;
        this.band1 = band1;
        this.band2 = band2;
        this.band3 = band3;
        this.band4 = band4;
        this.band5 = band5;
        this.band6 = band6;
        this.band7 = band7;
        this.band8 = band8;
        this.band9 = band9;
    }

    /**
     * Used as loadPreset's fallback when no preset matches; every band stays at 16.
     */
    public EqualizerSettings() {
    }

    /** The levels of the seven bands that the equalizer screen shows, band0 first. */
    public int[] getBandLevels() {
        // band7 to band10 are left out, so applySettings never applies them even though they are
        // stored and serialized.
        return new int[]{band0, band1, band2, band3, band4, band5, band6};
    }

    public int getBand8() {
        return band8;
    }

    public int getBand3() {
        return band3;
    }

    public int getBand9() {
        return band9;
    }

    public int getBand0() {
        return band0;
    }

    public int getBand5() {
        return band5;
    }

    public int getBand1() {
        return band1;
    }

    public int getBand10() {
        return band10;
    }

    public int getBand2() {
        return band2;
    }

    public int getBand6() {
        return band6;
    }

    public int getBand4() {
        return band4;
    }

    public int getBand7() {
        return band7;
    }

    public void setBand8(int band8) {
        this.band8 = band8;
    }

    public void setBand3(int band3) {
        this.band3 = band3;
    }

    public void setBand9(int band9) {
        this.band9 = band9;
    }

    public void setBand0(int band0) {
        this.band0 = band0;
    }

    public void setBand5(int band5) {
        this.band5 = band5;
    }

    public void setBand1(int band1) {
        this.band1 = band1;
    }

    public void setBand10(int band10) {
        this.band10 = band10;
    }

    public void setBand2(int band2) {
        this.band2 = band2;
    }

    public void setBand6(int band6) {
        this.band6 = band6;
    }

    public void setBand4(int band4) {
        this.band4 = band4;
    }

    public void setBand7(int band7) {
        this.band7 = band7;
    }

    @Override
    public String toString() {
        // All eleven values are joined with " : ", including a trailing separator, for example "16
        // : 16 : ... : 16 : ".
        return band0 + " : " + band1 + " : " + band2 + " : " + band3 + " : " + band4 + " : " + band5 + " : " + band6 + " : " + band7 + " : " + band8 + " : " + band9 + " : " + band10 + " : ";
    }
}
