/*
 * Wraps one page of spots for the travel tab. Each entry carries an id, a name, a pic and a
 * scenicSpot string, all readable through getters only.
 */
package com.valvatro.travel.model.response;

import java.util.List;

/**
 * A page of the travel tab's spots.
 */
public class TravelBottomResponse {
    /**
     * Nothing in this class assigns list, so it stays null unless it is filled from outside. Check
     * it before iterating.
     */
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private long id;
        private String name;
        private String pic;
        private String scenicSpot;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getScenicSpot() {
            return scenicSpot;
        }
    }
}
