package com.valvatro.travel.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Published versions; status 2 forces the update, url is the APK.
 */
public class CheckVersionResponse {
    private List<ListDTO> list;

    public static class ListDTO implements Serializable {
        private int status;
        private String url;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
