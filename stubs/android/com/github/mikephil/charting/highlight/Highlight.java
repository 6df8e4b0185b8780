/*
 * Plain stand-in for the chart library, which no registry here serves: only the members that the
 * app calls.
 */
package com.github.mikephil.charting.highlight;

/**
 * The highlighted value a marker is shown for; the app reads nothing from it.
 */
public class Highlight {
}
