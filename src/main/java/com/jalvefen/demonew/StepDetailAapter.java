package com.jalvefen.demonew;

import android.content.Context;

import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.jalvefen.demonew.version2.DistanceDetailAdapter;

import java.util.ArrayList;

/**
 * The band's step log by day: the distance log's list with plain step counts.
 */
public class StepDetailAapter extends DistanceDetailAdapter {

    public StepDetailAapter(Context context, ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> graphValues) {
        super(context, graphValues, "steps");
    }
}
