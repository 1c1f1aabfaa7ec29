/*
 * Plain entity tying a coinPair string to a user under a string id; equals is not overridden, so
 * instances compare by identity.
 */
package com.renladex.data.db.entities;

public class FAVEntity {

    private String id;
    private String coinPair;
    private String user;

    public FAVEntity(){}

    /**
     * All arguments are Strings in the order id, coinPair, user, so a swapped order still
     * compiles.
     */
    public FAVEntity(String id, String coinPair, String user) {
        this.id = id;
        this.coinPair = coinPair;
        this.user = user;
    }

    public String getCoinPair() {
        return coinPair;
    }

    public String getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public void setCoinPair(String coinPair) {
        this.coinPair = coinPair;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
