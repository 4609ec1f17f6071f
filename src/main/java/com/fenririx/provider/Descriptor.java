/*
 * Wraps the list of header and detail pairs attached to one image entry.
 */
package com.fenririx.provider;

import java.util.ArrayList;

public class Descriptor {

	public ArrayList<CustomDescriptor> arrayList;

	public ArrayList<CustomDescriptor> GetCustomDescriptor() {
		return arrayList;
	}

}
