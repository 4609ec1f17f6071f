/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.telvevel.mevo.recipies;

public class GetPremiumStar {

	
}
