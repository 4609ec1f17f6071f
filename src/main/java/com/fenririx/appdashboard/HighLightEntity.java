package com.fenririx.appdashboard;

import com.telvevel.mevo.model.TodayHighlightEntity;

/**
 * One highlight of the day, as listed in ListHighLightEntity: the same card as TodayHighlightEntity.
 */
public class HighLightEntity extends TodayHighlightEntity {
}
