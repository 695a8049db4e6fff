/*
 * The reward an ad grants: an amount and a name, as sent by the server.
 */
package com.belvovik.mobileads.models;

public class BelvovikReward {

    public final int amount;
    public final String name;

    public BelvovikReward(int amount, String name) {
        this.amount = amount;
        this.name = name;
    }
}
