/*
 * Read-only course record: text details, a video id and a streaming URL, an update time string, a
 * minute count, a duration, maximum incline and resistance, machine types and subtitle entries.
 */
package com.pelvira.fitdisplay2.http.response.course;

import java.util.List;

public class CourseBean {

    private String id;
    private String title;
    private String description;
    private String instructor;
    private String snapshotUrl;
    private String videoId;
    private String adaptiveUrl;
    /**
     * Kept as an unparsed string; no date handling happens in this class.
     */
    private String updatedAt;
    private int zminutes;
    private double duration;
    /**
     * The incline maximum is a double and the resistance maximum a float, unlike the int minute
     * count.
     */
    private double inclineMax;
    private float resistanceMax;
    /**
     * Both lists may be null until filled, which differs from an empty list that holds no entries.
     */
    private List<VaMachineType> machineTypes;
    private List<VodSubtitle> videoSubtitles;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getInstructor() {
        return instructor;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getAdaptiveUrl() {
        return adaptiveUrl;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getZminutes() {
        return zminutes;
    }

    public double getDuration() {
        return duration;
    }

    public double getInclineMax() {
        return inclineMax;
    }

    public float getResistanceMax() {
        return resistanceMax;
    }

    public List<VaMachineType> getMachineTypes() {
        return machineTypes;
    }

    public List<VodSubtitle> getVideoSubtitles() {
        return videoSubtitles;
    }
}
