/*
 * Declares inserts and reads for WeightTrackerDetail and BodyFatEntity records. Each read takes a
 * long[] of ids, and weight has two reads, getAllWeight and getAllWeightLogs.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.BodyFatEntity;
import com.telvevel.mevo.model.WeightTrackerDetail;

import java.util.ArrayList;

public interface IWeightTrackerDao {
    public abstract long insertWeightDetail(WeightTrackerDetail detail);
    public abstract long insertBodyFatDetail(BodyFatEntity detail);

    public abstract ArrayList<WeightTrackerDetail> getAllWeight(long[] ids);

    public abstract ArrayList<WeightTrackerDetail> getAllWeightLogs(long[] ids);

    public abstract ArrayList<BodyFatEntity> getAllBodyFat(long[] ids);
}
