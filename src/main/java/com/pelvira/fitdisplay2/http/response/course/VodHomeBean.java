/*
 * Groups the on-demand home payload: a ContainsVodBean of per-machine counts, and two CourseBean
 * lists held under latest and recently.
 */
package com.pelvira.fitdisplay2.http.response.course;

import java.util.List;

public class VodHomeBean {

    private ContainsVodBean containsvod;
    /**
     * The setters store the given list reference as is and supply no empty default, so a list that
     * is never set stays null.
     */
    private List<CourseBean> latest;
    private List<CourseBean> recently;

    public ContainsVodBean getContainsvod() {
        return containsvod;
    }

    public void setContainsvod(ContainsVodBean containsvod) {
        this.containsvod = containsvod;
    }

    public List<CourseBean> getLatest() {
        return latest;
    }

    public void setLatest(List<CourseBean> latest) {
        this.latest = latest;
    }

    public List<CourseBean> getRecently() {
        return recently;
    }

    public void setRecently(List<CourseBean> recently) {
        this.recently = recently;
    }
}
