/*
 * Stand-in for the Brightcove player SDK's Video (not served): a video's address, delivery type and properties.
 */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class Video {

    public static final class Fields {
        public static final String URL = "url";
        public static final String DELIVERY_TYPE = "deliveryType";
        public static final String STILL_IMAGE_URI = "stillImageUri";
        /** Length in milliseconds, when known. */
        public static final String DURATION = "duration";

        private Fields() {
        }
    }

    private final Map<String, Object> mProperties = new HashMap<>();

    private Video() {
    }

    public static Video createVideo(String url, DeliveryType deliveryType) {
        Video video = new Video();
        video.mProperties.put(Fields.URL, url);
        video.mProperties.put(Fields.DELIVERY_TYPE, deliveryType);
        return video;
    }

    public Map<String, Object> getProperties() {
        return mProperties;
    }
}
