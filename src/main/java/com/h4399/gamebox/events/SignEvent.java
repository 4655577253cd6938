/*
 * Carries a sign-in day number and a signed flag, both fixed by the constructor.
 */
package com.h4399.gamebox.events;

public class SignEvent {

    private int signDay;
    private boolean signed;

    public SignEvent(int day, boolean status) {
        signDay = day;
        signed = status;
    }

    public int getSignDay() {
        return signDay;
    }

    public boolean getSigned(){
        return signed;
    }
}
