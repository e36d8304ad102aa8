/*
 * Marker event with no fields; posting it carries only its type.
 */
package com.valvatro.travel.model.event;

public class LoginSuccessEvent {
}
