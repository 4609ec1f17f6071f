package com.telvevel.mevo.model;

/**
 * The recipe the user is writing on the add-recipe screen.
 */
public class RecipieAddedDetailEntity {
}
