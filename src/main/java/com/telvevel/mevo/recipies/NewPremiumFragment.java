/*
 * Empty class with no members and no behavior.
 */
package com.telvevel.mevo.recipies;

public class NewPremiumFragment {
}
