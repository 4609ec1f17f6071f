package com.telvevel.mevo.model;

/**
 * The weight entry being made on the weight diary screen.
 */
public class InsertWeightEntity {
}
