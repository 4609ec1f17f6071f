/*
 * Declares storage for WaterLogsEntity and its nested WaterEntity records. getAllWaterLogs is
 * overloaded: with no arguments it returns a list, while the long[] days form returns one
 * WaterEntity and takes two goal strings. getAllInitialWaterWeeks returns a HashSet, so the week
 * numbers come back without duplicates.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.WaterLogsEntity;

import java.util.ArrayList;
import java.util.HashSet;

public interface IWaterDao {

    ArrayList<WaterLogsEntity> getAllWaterLogs();

    ArrayList<WaterLogsEntity.WaterEntity> getAllWaterLogsPerDay();

    public abstract WaterLogsEntity.WaterEntity getAllWaterLogs(long[] days, String goalDrank, String goalDank);

    public abstract void insertWaterList(ArrayList<WaterLogsEntity.WaterEntity> mWaterBeanList, boolean syncData);

    public boolean isDataExists(long timestamp);

    long updateWaterDetail(WaterLogsEntity.WaterEntity log, boolean isFromLog, String time);

    public abstract long insertWater(WaterLogsEntity.WaterEntity log, boolean syncData);


    public long isWaterExist(long date);

    WaterLogsEntity.WaterEntity getWaterDetail(long date);

    WaterLogsEntity.WaterEntity getWaterDetailByDate(long date);

    HashSet<Long> getAllInitialWaterWeeks();



}
