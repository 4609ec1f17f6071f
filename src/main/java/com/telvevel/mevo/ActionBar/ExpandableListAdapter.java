package com.telvevel.mevo.ActionBar;

/**
 * Declares no fields or methods, so instances carry no state or behavior.
 */
public class ExpandableListAdapter
{
}
