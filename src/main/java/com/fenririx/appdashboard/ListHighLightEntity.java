package com.fenririx.appdashboard;

import com.telvevel.mevo.model.TodayHighlightEntity;

import java.util.ArrayList;

/**
 * Holder for a list of TodayHighlightEntity kept in a field named response.
 */
public class ListHighLightEntity {

	private ArrayList<TodayHighlightEntity> response;

	public ArrayList<TodayHighlightEntity> getResponse() {
		return response;
	}

	public void setResponse(ArrayList<TodayHighlightEntity> response) {
		this.response = response;
	}

}
