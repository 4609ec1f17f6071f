/*
 * Holds a Context and returns a new, empty TodayModuleEntity on each getTodayModule call.
 */
package com.fenririx.appdashboard;

import android.content.Context;

import com.telvevel.mevo.model.TodayModuleEntity;

public class ModuleOfDay {
	Context mContext;
	public ModuleOfDay(Context mContext) {
		this.mContext=mContext;

	}
	protected TodayModuleEntity getTodayModule() {
		return new TodayModuleEntity();
	}
}
