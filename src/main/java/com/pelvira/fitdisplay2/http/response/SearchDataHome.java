/*
 * Holds a home search result: a success flag and two course lists, recent and popular. Each entry
 * gives an id, title, description and snapshot URL.
 */
package com.pelvira.fitdisplay2.http.response;

import java.util.List;

public class SearchDataHome {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The two lists are filled independently, so one course may appear in both, and either
         * list may be null until filled.
         */
        private List<CourseBean> recent;
        private List<CourseBean> popular;

        public List<CourseBean> getRecent() {
            return recent;
        }

        public List<CourseBean> getPopular() {
            return popular;
        }

        /**
         * A nested class distinct from course.CourseBean despite the shared simple name, so
         * instances of one can't be passed where the other is expected.
         */
        public static class CourseBean {
            private String id;
            private String title;
            private String description;
            private String snapshotUrl;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getSnapshotUrl() {
                return snapshotUrl;
            }
        }
    }
}
