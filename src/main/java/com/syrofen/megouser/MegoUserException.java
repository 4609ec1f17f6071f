package com.syrofen.megouser;

/** A user SDK request that was refused: bad input, the server's refusal, or no connection. */
public class MegoUserException extends Exception {

    public MegoUserException(String message) {
        super(message);
    }
}
