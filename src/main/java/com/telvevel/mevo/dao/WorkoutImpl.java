/*
 * Declares an empty class in the dao package with no members.
 */
package com.telvevel.mevo.dao;

public class WorkoutImpl {
}
