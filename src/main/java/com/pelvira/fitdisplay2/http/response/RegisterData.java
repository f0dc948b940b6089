/*
 * Holds a registration result: a success flag, an int status code and a user id under data.user.
 */
package com.pelvira.fitdisplay2.http.response;

public class RegisterData {

    private boolean success;
    private int statusCode;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Data or user may be null, so getData().getUser().getId() needs a check at each step
         * before the id is read.
         */
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
