package com.valvatro.travel.model.response;

import java.util.List;

/**
 * The server's settings as name/value pairs, such as android_version and h5_domain.
 */
public class AllConfigResponse {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
