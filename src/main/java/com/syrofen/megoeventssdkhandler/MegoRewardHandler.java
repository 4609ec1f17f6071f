/*
 * Holds a reward event built through MewardBuilders. Its properties keep insertion order and are
 * copied at build(), so later calls on the same builder don't change an event already built.
 */
package com.syrofen.megoeventssdkhandler;

import com.syrofen.megoeventbuilder.bean.CustomProperty;

import java.util.LinkedHashMap;
import java.util.Map;

/** A reward event ready to send (see RewardGenerator): the event id, its status and its properties. */
public class MegoRewardHandler {

    private final String eventId;
    private final String eventStatus;
    private final Map<String, Object> properties;

    private MegoRewardHandler(MewardBuilders builder) {
        eventId = builder.eventId;
        eventStatus = builder.eventStatus;
        properties = new LinkedHashMap<>(builder.properties);
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public static class MewardBuilders {

        private String eventId;
        /**
         * This status is sent when setEventStatus is never called; eventId has no default and
         * stays null until set.
         */
        private String eventStatus = "Complete";
        private final Map<String, Object> properties = new LinkedHashMap<>();

        public MewardBuilders setEventID(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public MewardBuilders setEventStatus(String eventStatus) {
            this.eventStatus = eventStatus;
            return this;
        }

        public MewardBuilders setProperties(CustomProperty property) {
            // Setting an id again replaces its earlier value and keeps the id's first position in
            // the order.
            properties.put(property.id, property.value);
            return this;
        }

        public MewardBuilders setProperties(Map<String, Object> values) {
            // A null map is ignored; entries in the map overwrite any properties with the same id.
            if (values != null) {
                properties.putAll(values);
            }
            return this;
        }

        public MegoRewardHandler build() {
            return new MegoRewardHandler(this);
        }
    }
}
