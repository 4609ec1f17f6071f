/*
 * Part of the Google Fit stand-in: the fitness history of this process. It keeps the sessions inserted, with their
 * data sets, and every data point of them (raw and aggregate) for history reads, which sum points by data type over
 * time buckets.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class FitnessStore {

    private static final Map<Session, List<DataSet>> SESSIONS = new LinkedHashMap<>();
    private static final List<DataPoint> POINTS = new ArrayList<>();

    private FitnessStore() {
    }

    static synchronized void insertSession(Session session, List<DataSet> dataSets, List<DataPoint> aggregatePoints) {
        // A session inserted again under the same identifier replaces the old one.
        for (Session old : new ArrayList<>(SESSIONS.keySet())) {
            if (old.getIdentifier().equals(session.getIdentifier())) {
                for (DataSet set : SESSIONS.remove(old)) {
                    POINTS.removeAll(set.getDataPoints());
                }
            }
        }
        List<DataSet> sets = new ArrayList<>(dataSets);
        for (DataSet set : dataSets) {
            POINTS.addAll(set.getDataPoints());
        }
        for (DataPoint point : aggregatePoints) {
            DataSet set = DataSet.create(point.getDataSource());
            set.add(point);
            sets.add(set);
            POINTS.add(point);
        }
        SESSIONS.put(session, sets);
    }

    /** Sessions overlapping [start, end) with the name (any when null), and their data sets of the types (all when none). */
    static synchronized Map<Session, List<DataSet>> readSessions(String name, long startMillis, long endMillis,
                                                                 List<DataType> types) {
        Map<Session, List<DataSet>> found = new LinkedHashMap<>();
        for (Map.Entry<Session, List<DataSet>> entry : SESSIONS.entrySet()) {
            Session session = entry.getKey();
            if (name != null && !name.equals(session.getName())) {
                continue;
            }
            if (session.getStartTime(TimeUnit.MILLISECONDS) >= endMillis
                    || session.getEndTime(TimeUnit.MILLISECONDS) < startMillis) {
                continue;
            }
            List<DataSet> sets = new ArrayList<>();
            for (DataSet set : entry.getValue()) {
                if (types.isEmpty() || sameType(types, set.getDataType())) {
                    sets.add(set);
                }
            }
            found.put(session, sets);
        }
        return found;
    }

    private static boolean sameType(List<DataType> types, DataType type) {
        for (DataType t : types) {
            if (t.getName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The raw points of the type that start in [start, end), as one data set per data source. */
    static synchronized List<DataSet> readRaw(DataType type, long startMillis, long endMillis) {
        Map<DataSource, DataSet> bySource = new LinkedHashMap<>();
        for (DataPoint point : POINTS) {
            long start = point.getStartTime(TimeUnit.MILLISECONDS);
            if (!point.getDataType().getName().equals(type.getName()) || start < startMillis || start >= endMillis) {
                continue;
            }
            DataSet set = bySource.get(point.getDataSource());
            if (set == null) {
                set = DataSet.create(point.getDataSource());
                bySource.put(point.getDataSource(), set);
            }
            set.add(point);
        }
        return new ArrayList<>(bySource.values());
    }

    /**
     * The sum of the type's points that start in [start, end): an aggregate data set with one point over the
     * interval, or an empty one when no point lies in it.
     */
    static synchronized DataSet sum(DataType input, DataType output, String packageName, long startMillis, long endMillis) {
        DataSource source = new DataSource.Builder().setAppPackageName(packageName).setDataType(output)
                .setName("aggregated").setType(DataSource.TYPE_DERIVED).build();
        DataSet result = DataSet.create(source);
        Map<Field, Double> sums = new LinkedHashMap<>();
        boolean any = false;
        for (DataPoint point : POINTS) {
            long start = point.getStartTime(TimeUnit.MILLISECONDS);
            if (!point.getDataType().getName().equals(input.getName()) || start < startMillis || start >= endMillis) {
                continue;
            }
            any = true;
            for (Field field : point.getDataType().getFields()) {
                if (!point.getValue(field).isSet()) {
                    continue;
                }
                double value = field.getFormat() == Field.FORMAT_INT32 ? point.getValue(field).asInt()
                        : point.getValue(field).asFloat();
                Double old = sums.get(field);
                sums.put(field, old == null ? value : old + value);
            }
        }
        if (any) {
            DataPoint total = result.createDataPoint().setTimeInterval(startMillis, endMillis, TimeUnit.MILLISECONDS);
            for (Field field : output.getFields()) {
                Double value = sums.get(field);
                if (value == null) {
                    value = 0.0;
                }
                if (field.getFormat() == Field.FORMAT_INT32) {
                    total.getValue(field).setInt((int) Math.round(value));
                } else {
                    total.getValue(field).setFloat(value.floatValue());
                }
            }
            result.add(total);
        }
        return result;
    }

    /** The read summed into buckets of the bucket length from start to end, one bucket per period. */
    static List<Bucket> buckets(List<DataType> inputs, List<DataType> outputs, String packageName,
                                long startMillis, long endMillis, long bucketMillis) {
        List<Bucket> buckets = new ArrayList<>();
        for (long from = startMillis; from < endMillis; from += bucketMillis) {
            long to = Math.min(endMillis, from + bucketMillis);
            List<DataSet> sets = new ArrayList<>();
            for (int i = 0; i < inputs.size(); i++) {
                sets.add(sum(inputs.get(i), outputs.get(i), packageName, from, to));
            }
            buckets.add(new Bucket(from, to, sets));
        }
        return buckets;
    }
}
