/*
 * Holds a list of workouts under data, each tied to a user whose only kept detail is an avatar
 * string. Every level has a setter, so the whole chain can be built or changed in code as well as
 * filled from outside.
 */
package com.pelvira.fitdisplay2.http.response;

import java.util.List;

public class VirtualCompetitorData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set or filled, and an entry's user may also be null, so reading an avatar
         * needs a check at each step.
         */
        private List<WorkoutsBean> workouts;

        public List<WorkoutsBean> getWorkouts() {
            return workouts;
        }

        public void setWorkouts(List<WorkoutsBean> workouts) {
            this.workouts = workouts;
        }

        public static class WorkoutsBean {

            private UserBean user;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public static class UserBean {

                private String avatar;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
