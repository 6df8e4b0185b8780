/*
 * Plain stand-in for the chart library, which no registry here serves: only the members that the
 * app calls.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
