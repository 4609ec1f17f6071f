/*
 * Declares insert, list and lookup-by-id for HealthyTipsEntity records, and insertTip takes a sync
 * flag.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.HealthyTipsEntity;

import java.util.ArrayList;

public interface ITipsDao {
    public abstract long insertTip(HealthyTipsEntity data, boolean syncData);

    public abstract ArrayList<HealthyTipsEntity> getAllTips();

    public abstract HealthyTipsEntity getTips(long id);

}
