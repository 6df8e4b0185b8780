/*
 * Plain stand-in for the chart library, which no registry here serves: only the members that the
 * app calls.
 */
package com.github.mikephil.charting.utils;

/**
 * The chart's drawing area; the app reads nothing from it.
 */
public class ViewPortHandler {
}
