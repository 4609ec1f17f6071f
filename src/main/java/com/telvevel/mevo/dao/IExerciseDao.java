/*
 * Declares exercise storage: the full exercise list, added exercises within a start/end range
 * filtered by an int view value, and inserting or deleting entries.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.ExerciseDetail;

import java.util.ArrayList;

public interface IExerciseDao {
	
	public ArrayList<ExerciseDetail> getAllExercise();
	
	public ArrayList<ExerciseDetail> getAddedExercise(long[] startEnd,int viewValue);
	
	public long insertExerciseAddedDetail(ExerciseDetail detail, boolean sync);
	
	public int deleteAddedExercise(ExerciseDetail detail);
	
	public long insertExerciseDetail(ExerciseDetail detail);
	
}
