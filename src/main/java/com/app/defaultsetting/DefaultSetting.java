package com.app.defaultsetting;

/**
 * Settings of the auto-start and battery setup prompts.
 */
public class DefaultSetting {

    /**
     * Whether Utility.showDialog shows the prompt it builds. A caller that only wants the prompt's
     * preference changes, not the prompt, sets it to false.
     */
    public static boolean isshow = true;
}
