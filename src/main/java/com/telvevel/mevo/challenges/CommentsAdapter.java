/*
 * Declares an empty class with no fields or methods.
 */
package com.telvevel.mevo.challenges;

public class CommentsAdapter {}
