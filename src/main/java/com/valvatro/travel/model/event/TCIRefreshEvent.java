package com.valvatro.travel.model.event;

/**
 * Marker event with no fields, posted by TravelPresenter on each TCI tick; receivers read
 * Constants.NEW_INTEGRAL_TCI.
 */
public class TCIRefreshEvent {
}
