package com.syrofen.theme.bean;

/**
 * The custom tags a catalogue entry may carry ("customtags"); the app shows none of them.
 */
public class CustomTag {
}
