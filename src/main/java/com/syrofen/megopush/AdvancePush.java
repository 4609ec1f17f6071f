package com.syrofen.megopush;

/** A push the platform sent to this install. */
public class AdvancePush {

    private final String pushBody;

    public AdvancePush(String pushBody) {
        this.pushBody = pushBody;
    }

    public String getPushBody() {
        return pushBody;
    }
}
