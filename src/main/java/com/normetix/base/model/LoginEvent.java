package com.normetix.base.model;

/** Posted under rx_login_state_change; state 1 is a logout. */
public class LoginEvent {
    private final int state;

    public LoginEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
