/*
 * Read-only nest whose only leaf is an image string, reached through
 * getData().getEquipment().getImage().
 */
package com.pelvira.fitdisplay2.http.response;

public class EquipmentInfoData {

    /**
     * Data and equipment can each be null, so check each getter result before making the next
     * call.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private EquipmentBean equipment;

        public EquipmentBean getEquipment() {
            return equipment;
        }

        public static class EquipmentBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
