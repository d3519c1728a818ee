/*
 * Adds creation and expiry dates to the license fields. The copy constructor runs the default
 * constructor first, so both dates get their defaults before the source's fields, Code included,
 * are copied over. toString appends the two dates to the base line.
 */
package com.ixdevio.licensing;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.simpleframework.xml.Element;

public class XMLGeneratedLicenseData extends LicenseData {
	
	@Element
	public String CreatedDate;
	@Element
	public String ExpiryDate;
	
	public XMLGeneratedLicenseData(){
		super();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		CreatedDate = dateFormat.format(new Date());
		Calendar cal = Calendar.getInstance();
		// With this default, ExpiryDate is one day before CreatedDate.
		cal.add( Calendar.DATE, -1 );
		ExpiryDate = dateFormat.format(cal.getTime());
		
	}
	
	public XMLGeneratedLicenseData(LicenseData licenseData){
		this();
		
		CompanyName= licenseData .CompanyName;
		Email= licenseData .Email;
		ComputerName= licenseData .ComputerName;
		ServerType= licenseData .ServerType;
		Version= licenseData .Version;
		RequestedDate= licenseData .RequestedDate;
		ProductType= licenseData .ProductType;
		UserCount= licenseData .UserCount;
		UnlimitedUsers = licenseData.UnlimitedUsers;
		Data_1= licenseData .Data_1;
		Data_2= licenseData .Data_2;
		Code= licenseData .Code;
	}
    @Override
    public String toString(){
       return super.toString()+","+ CreatedDate+","+ ExpiryDate;
    }
	
}
