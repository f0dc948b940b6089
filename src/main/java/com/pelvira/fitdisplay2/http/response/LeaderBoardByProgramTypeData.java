/*
 * Wraps leaderboard rows in a success flag and a data/paginate/data chain, which is either built
 * by the list constructor or filled from outside. Readers reach the rows through
 * getData().getPaginate().getData(), and read the current page and the next-page URL beside them.
 */
package com.pelvira.fitdisplay2.http.response;

import com.pelvira.fitdisplay2.http.response.workout.LeaderBoard;

import java.util.List;

public class LeaderBoardByProgramTypeData {

    private boolean success;
    private DataBeanX data;

    // the rows of a program leaderboard (Retrofit, one page), as the one page with no next page
    public LeaderBoardByProgramTypeData(List<LeaderBoard> list) {
        // Builds each level fresh so that the chain down to the rows is not null; currentPage
        // stays 0, nextPageUrl stays null and success stays false, because none of them has a
        // setter.
        data = new DataBeanX();
        data.setPaginate(new DataBeanX.PaginateBean());
        // Stores the given list reference itself rather than a copy, so later changes to that list
        // show through getData.
        data.getPaginate().setData(list);
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Replaces the whole chain; passing null makes getData return null and breaks the getPaginate
     * calls that follow.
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
            private List<LeaderBoard> data;

            public int getCurrentPage() {
                return currentPage;
            }

            public String getNextPageUrl() {
                return nextPageUrl;
            }

            public List<LeaderBoard> getData() {
                return data;
            }

            public void setData(List<LeaderBoard> data) {
                this.data = data;
            }
        }
    }
}
