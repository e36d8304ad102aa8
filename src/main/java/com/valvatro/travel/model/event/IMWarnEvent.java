/*
 * Empty marker type with no fields, so an instance carries nothing beyond its type.
 */
package com.valvatro.travel.model.event;

public class IMWarnEvent {
}
