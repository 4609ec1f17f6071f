package com.syrofen.activities;

/**
 * The user SDK's registration handler. The splash screen keeps a field of this type but never uses it, so it has
 * no members.
 */
public class RegistrationHandler {
}
