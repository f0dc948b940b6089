/*
 * Nests three holder classes that hold nothing down to one that keeps a single machine type
 * string. That string can be read and written through its accessor pair.
 */
package com.pelvira.fitdisplay2.http.response;

public class VideoContentData {

    public static class DataBean {

        public static class CourseBean {

            public static class MachineTypesBean {

                /**
                 * Null until set through the setter or filled from outside.
                 */
                private String bMACHINETYPE;

                public String getBMACHINETYPE() {
                    return bMACHINETYPE;
                }

                public void setBMACHINETYPE(String bMACHINETYPE) {
                    this.bMACHINETYPE = bMACHINETYPE;
                }
            }
        }
    }
}
