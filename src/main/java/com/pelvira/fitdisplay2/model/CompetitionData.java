package com.pelvira.fitdisplay2.model;

import com.pelvira.fitdisplay2.view.RaceLine;

// a racer on the old race line: who it is and how far it got
public class CompetitionData {

    private RaceLine.CompetitionUserType competitionUserType;
    private float distance;

    public RaceLine.CompetitionUserType getCompetitionUserType() {
        return competitionUserType;
    }

    public float getDistance() {
        return distance;
    }
}
