package com.telvevel.mevo.model;

/**
 * A health tip of the tips store (ITipsDao).
 */
public class HealthyTipsEntity {
}
