/*
 * Declares the data-access contract for PedoLogsEntity and its nested PedoLogsDetail records.
 * Inserts and updates return a long, single lookups take a long date (getLastSummary takes a
 * String date), and getAllPedoLogs is overloaded so the long[] form takes a range.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.PedoLogsEntity;

import java.util.ArrayList;
import java.util.HashSet;

public interface IPedometerDao {


    long insertPedoLog(PedoLogsEntity.PedoLogsDetail pedoDetail,boolean syncData);

    long updatePedoDetail(PedoLogsEntity.PedoLogsDetail pedoDetail);

    PedoLogsEntity.PedoLogsDetail getPedoSummary(long date);

    PedoLogsEntity.PedoLogsDetail getLastSummary(String date);

    public ArrayList<PedoLogsEntity> getAllPedoLogs();


    long isPedoExist(long date);

    public ArrayList<PedoLogsEntity.PedoLogsDetail> getAllPedoLogsPerDay();

    PedoLogsEntity.PedoLogsDetail getPedometer(long date);

    public long getPedoSteps(long time);


    /** Retrieve the list of all tracked initial steps week number */
    HashSet<Long> getAllInitialStepWeeks();


    public abstract ArrayList<PedoLogsEntity.PedoLogsDetail> getAllPedoLogs(long[] range);
}
