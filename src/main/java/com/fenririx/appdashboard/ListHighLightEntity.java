package com.fenririx.appdashboard;

import java.util.ArrayList;

/**
 * Holder for a list of HighLightEntity kept in a field named response.
 */
public class ListHighLightEntity {

	private ArrayList<HighLightEntity> response;

	public ArrayList<HighLightEntity> getResponse() {
		return response;
	}

	public void setResponse(ArrayList<HighLightEntity> response) {
		this.response = response;
	}

}
