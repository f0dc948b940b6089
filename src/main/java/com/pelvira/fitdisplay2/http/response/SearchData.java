/*
 * Holds a page of search results: a success flag, then data, paginate and a list of entries with
 * id, title, description, snapshot URL and type string. The data level, the paginate level and the
 * entry list have setters, so the chain can be replaced or rebuilt in code. The current page
 * number and the next-page URL can only be read.
 */
package com.pelvira.fitdisplay2.http.response;

import java.util.List;

public class SearchData {

    private boolean success;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Setting null here makes any getData().getPaginate() call throw NullPointerException, so
     * callers must check each level.
     */
    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private PaginateBean paginate;

        public PaginateBean getPaginate() {
            return paginate;
        }

        public void setPaginate(PaginateBean paginate) {
            this.paginate = paginate;
        }

        public static class PaginateBean {
            private int currentPage;
            private String nextPageUrl;
            private List<DataBean> data;

            public int getCurrentPage() {
                return currentPage;
            }

            public String getNextPageUrl() {
                return nextPageUrl;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * Stores the given list reference rather than a copy; later changes to that list show
             * through getData.
             */
            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {
                private String id;
                private String title;
                private String description;
                private String snapshotUrl;
                /**
                 * A free-form string; nothing in this class restricts its values.
                 */
                private String type;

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

                public String getType() {
                    return type;
                }
            }
        }
    }
}
