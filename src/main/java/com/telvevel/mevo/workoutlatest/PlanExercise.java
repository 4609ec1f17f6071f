/*
 * Serializable record of one exercise in a workout plan: its id, name, type and image URL, plus
 * three fixed set slots that each hold a Reps pair of repetitions and weight. Each field is
 * reached only through a plain getter and setter pair, with no checks or conversion. Java
 * serialization of this class also needs Reps to be Serializable, which it is.
 */
package com.telvevel.mevo.workoutlatest;

import java.io.Serializable;

public class PlanExercise implements Serializable {

    /**
     * The three slots are fixed, so a plan exercise holds at most three sets, and any slot that is
     * never set stays null.
     */
    private Reps Set1 ;

    private Reps Set2;

    private Reps Set3;

    private String idOfExercise;

    private  String imageUrlOfExercise;

    private String  nameOfExercise ;

    private String typeOfExercise ;



    public Reps getSet1() {
        return Set1;
    }

    public void setSet1(Reps set1) {
        Set1 = set1;
    }



    public Reps getSet2() {
        return Set2;
    }

    public void setSet2(Reps set2) {
        Set2 = set2;
    }



    public Reps getSet3() {
        return Set3;
    }

    public void setSet3(Reps set3) {
        Set3 = set3;
    }



    public String getIdOfExercise() {
        return idOfExercise;
    }

    public void setIdOfExercise(String idOfExercise) {
        this.idOfExercise = idOfExercise;
    }



    public String getImageUrlOfExercise() {
        return imageUrlOfExercise;
    }

    public void setImageUrlOfExercise(String imageUrlOfExercise) {
        this.imageUrlOfExercise = imageUrlOfExercise;
    }



    public String getNameOfExercise() {
        return nameOfExercise;
    }

    public void setNameOfExercise(String nameOfExercise) {
        this.nameOfExercise = nameOfExercise;
    }



    public String getTypeOfExercise() {
        return typeOfExercise;
    }

    public void setTypeOfExercise(String typeOfExercise) {
        this.typeOfExercise = typeOfExercise;
    }

}
