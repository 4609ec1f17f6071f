/*
 * Holds one header and detail text pair; both fields are public, so code can read or set them
 * without the accessors.
 */
package com.fenririx.provider;

public class CustomDescriptor {

	public String DescriptorHeader;
	public String DescriptorDetail;

	public String getDescriptorHeader() {
		return DescriptorHeader;
	}

	public void setDescriptorHeader(String descriptorHeader) {
		this.DescriptorHeader = descriptorHeader;
	}

	public String getDescriptorDetail() {
		return DescriptorDetail;
	}

	public void setDescriptorDetail(String descriptorDetail) {
		this.DescriptorDetail = descriptorDetail;
	}

}
