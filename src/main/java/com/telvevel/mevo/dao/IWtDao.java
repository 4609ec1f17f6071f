package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.CompareLogsEntity;
import com.telvevel.mevo.model.ComparePhotosEntity;
import com.telvevel.mevo.weighttrackerNew.WtLogsEntity;

import java.util.ArrayList;

/**
 * The Interface IWtDao.
 */
public interface IWtDao {

    /**
     * Insert weight tracker photos
     *
     * @param dto the dto
     * @return the long
     */
    long insertWtLog(ComparePhotosEntity dto);

    /**
     * Fetch weight tracker photos
     *
     * @return list of photos
     */
    ArrayList<CompareLogsEntity> getAllWeightTracker();

    /**
     * Insert Weight Data
     *
     * @param detail WtLogsEntity.LogsDetail object
     * @return long
     */
    long insertWeight(WtLogsEntity.LogsDetail detail);

    /**
     * Takes the same LogsDetail type as insertWeight.
     */
    long updateWtDetail(WtLogsEntity.LogsDetail detail);

    /**
     * Returns a long keyed by a long date, matching isPedoExist and isWaterExist.
     */
    long isWtExist(long date);

    /**
     * Returns WtLogsEntity items, unlike getAllWeightTracker, which returns CompareLogsEntity.
     */
    public abstract ArrayList<WtLogsEntity> getAllWtLogs();

}
