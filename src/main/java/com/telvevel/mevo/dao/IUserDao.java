/*
 * Declares storage of a UserDetailEntity: insert, update, a parameterless read, and getUserDBID
 * returning a long.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.UserDetailEntity;

public interface IUserDao {

    public abstract long insertUserDetails(UserDetailEntity user);

    public abstract long updateUserDetail(UserDetailEntity userDetailInfo);

    public abstract UserDetailEntity getUserDetail();

    public abstract long getUserDBID();

}
