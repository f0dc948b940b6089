package com.pelvira.fitdisplay2.model;

// a point of the old race line's curve (RaceLine, VaInclineAndResistanceLine only keep a list of them)
public class BezierLineData {
}
