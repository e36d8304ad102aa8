package com.valvatro.travel.model.response;

import java.util.List;

/**
 * Banners; newsType 1 and 2 open a video list, 3 the web page at url.
 */
public class BannerResponse {
    private List<ListDTO> list;

    public static class ListDTO {
        private int newsType;
        private String pic;
        private String url;

        public int getNewsType() {
            return newsType;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
