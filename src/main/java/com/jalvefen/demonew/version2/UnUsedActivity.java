/*
 * An activity whose creation runs only the platform's default setup.
 */
package com.jalvefen.demonew.version2;

import android.app.Activity;
import android.os.Bundle;

public class UnUsedActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
