package com.valvatro.travel.model.event;

/**
 * Event carrying a single personalTab int, set by the constructor and still changeable through its
 * setter afterwards.
 */
public class PersonalVideRefreshEvent {
    private int personalTab;

    public PersonalVideRefreshEvent(int personalTab) {
        this.personalTab = personalTab;
    }

    public int getPersonalTab() {
        return personalTab;
    }

    public void setPersonalTab(int personalTab) {
        this.personalTab = personalTab;
    }
}
