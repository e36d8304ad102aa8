package com.valvatro.travel.model.request;

/**
 * Carries nothing: the body of the travel top list query is empty.
 */
public class TravelTopRequest {
}
