package com.telvevel.mevo.padometer;

/**
 * A pedometer row's local id paired with the id the sync server gave it.
 */
public class PedoSyncResponseEntity {

    private long clientid;
    private long serverid;

    public long getClientId() {
        return clientid;
    }

    public void setClientId(long clientId) {
        this.clientid = clientId;
    }

    public long getServerId() {
        return serverid;
    }

    public void setServerId(long serverId) {
        this.serverid = serverId;
    }
}
