/* Stand-in for Answers, the event kit of Fabric: there is no Answers service here; events are kept in this process. */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {

    private static final Answers INSTANCE = new Answers();
    private final List<String> mEvents = new ArrayList<>();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public synchronized void logCustom(CustomEvent event) {
        mEvents.add(event.toString());
    }

    public synchronized void logSignUp(SignUpEvent event) {
        mEvents.add(event.toString());
    }
}
