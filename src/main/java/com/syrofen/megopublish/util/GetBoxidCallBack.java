/*
 * Declares a single callback that receives a list of string values in one call.
 */
package com.syrofen.megopublish.util;

import java.util.ArrayList;

public interface GetBoxidCallBack {
	void OnGetBoxid(ArrayList<String> boxid_values);
}
