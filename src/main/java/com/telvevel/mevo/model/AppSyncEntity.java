package com.telvevel.mevo.model;

import com.google.gson.Gson;

/**
 * One row of the upload queue (Sync_Table): the module number, the local record id and the operation
 * (1 insert or update, 2 delete, 3 update of a record the server knows). value carries the record's
 * JSON when the queue is sent.
 */
public class AppSyncEntity {

    private long id;
    private int moduleName;
    private long localId;
    private String email;
    private int operationType;
    private String value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getModuleName() {
        return moduleName;
    }

    public void setModuleName(int moduleName) {
        this.moduleName = moduleName;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
