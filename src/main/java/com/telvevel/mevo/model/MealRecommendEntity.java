package com.telvevel.mevo.model;

/**
 * A meal recommended for breakfast, lunch, a snack or dinner (MealRecommendMainEntity).
 */
public class MealRecommendEntity {
}
