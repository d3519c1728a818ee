/*
 * A license request with exactly the base fields, defaults and text.
 */
package com.ixdevio.licensing;

public class XMLRequestLicenseData extends LicenseData {

	
	public XMLRequestLicenseData(){
		super();
	}
	
	
    @Override
    public String toString(){
       return super.toString();
    }
	
}
