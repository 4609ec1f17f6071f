package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.WorkoutDiaryEntity;
import com.telvevel.mevo.model.WorkoutExerciseCategoryEntity;
import com.telvevel.mevo.model.WorkoutExerciseDetailEntity;
import com.telvevel.mevo.model.WorkoutPlanCategoryEntity;
import com.telvevel.mevo.model.WorkoutPlanEntity;
import com.telvevel.mevo.model.WorkoutPlanExerciseEntity;

import java.util.ArrayList;

/**
 * The Interface IWorkoutDao.
 */
interface IWorkoutDao {

    /**
     * Insert to diary.
     *
     * @param dto the dto
     * @return the long
     */
    long insertToDiary(WorkoutDiaryEntity dto, boolean syncData);


    /**
     * Gets the diary data.
     *
     * @param id the id
     * @return the diary data
     */
    WorkoutDiaryEntity getDiaryData(long id);


    /**
     * Gets the diary data.
     *
     * @param workoutType the workout type
     * @param date        the date
     * @param time        the time
     * @param workoutId   the workout id
     * @return the diary data
     */
    WorkoutDiaryEntity getDiaryData(String workoutType, String date, String time, long workoutId);


    /**
     * Gets the diary data.
     *
     * @param remId     the rem id
     * @return the diary data
     */
    ArrayList<WorkoutDiaryEntity> getDiaryData(long[] remId);


    /**
     * Overload of getDiaryData that also filters by a plan mapping id given as a String. The
     * interface has no public modifier, so only classes in this package can implement or reference
     * it.
     */
    ArrayList<WorkoutDiaryEntity> getDiaryData(long[] remId, String planMappingId);



    /**
     * Insert workout plan.
     *
     * @param workoutPlan the workout plan
     * @return the long
     */
    long insertWorkoutPlan(WorkoutPlanEntity workoutPlan);


    /**
     * Insert workout plan category.
     *
     * @param planCategory the plan category
     * @return the long
     */
    long insertWorkoutPlanCategory(WorkoutPlanCategoryEntity planCategory);

    /**
     * Takes the whole category entity, the same as the insert and delete methods.
     */
    long updateWorkoutPlanCategory(WorkoutPlanCategoryEntity planCategory);

    /**
     * Returns a long, like the insert and update methods.
     */
    long deleteWorkoutPlanCategory(WorkoutPlanCategoryEntity planCategory);


    /**
     * Insert workout plan exercise.
     *
     * @param planExercise the plan exercise
     * @return the long
     */
    long insertWorkoutPlanExercise(WorkoutPlanExerciseEntity planExercise);


    /**
     * Insert workout exercise category.
     *
     * @param exerciseCategory the exercise category
     * @return the long
     */
    long insertWorkoutExerciseCategory(WorkoutExerciseCategoryEntity exerciseCategory);


    /**
     * Insert workout exercise list.
     *
     * @param exerciseCategory the exercise category
     * @return the long
     */
    long insertWorkoutExerciseList(WorkoutExerciseCategoryEntity exerciseCategory);


    /**
     * Insert workout exercise detail.
     *
     * @param exerciseDetail the exercise detail
     * @return the long
     */
    long insertWorkoutExerciseDetail(WorkoutExerciseDetailEntity exerciseDetail);


    /**
     * Gets the workout plan.
     *
     * @return the workout plan
     */
    ArrayList<WorkoutPlanEntity> getWorkoutPlan();


    /**
     * Gets the workout plan category.
     *
     * @param categoryCode the category code
     * @return the workout plan category
     */
    ArrayList<WorkoutPlanCategoryEntity> getWorkoutPlanCategory(long categoryCode);


    /**
     * Gets the workout plan exercise.
     *
     * @param categoryId the category id
     * @return the workout plan exercise
     */
    ArrayList<WorkoutPlanExerciseEntity> getWorkoutPlanExercise(long categoryId);


    /**
     * Gets the workout plan exercise category.
     *
     * @return the workout plan exercise category
     */
    ArrayList<WorkoutExerciseCategoryEntity> getWorkoutPlanExerciseCategory();


    /**
     * Gets the workout exercise list.
     *
     * @param categoryCode the category code
     * @return the workout exercise list
     */
    ArrayList<WorkoutExerciseCategoryEntity> getWorkoutExerciseList(long categoryCode);


    /**
     * Gets the workout exercise detail.
     *
     * @param exerciseId the exercise id
     * @return the workout exercise detail
     */
    WorkoutExerciseDetailEntity getWorkoutExerciseDetail(long exerciseId);
}
