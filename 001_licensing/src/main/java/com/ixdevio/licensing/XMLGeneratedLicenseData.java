/*
 * Adds creation and expiry dates, serialized as XML elements beside the inherited fields. The
 * no-argument constructor dates creation today and expiry one day earlier. The copying constructor
 * runs it first, then takes every inherited field from an existing request.
 */
package com.ixdevio.licensing;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.simpleframework.xml.Element;

public class XMLGeneratedLicenseData extends LicenseData {
	@Element public String CreatedDate;
	@Element public String ExpiryDate;

	public XMLGeneratedLicenseData() {
		super();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");  

		CreatedDate 	= dateFormat.format(new Date());
		Calendar cal = Calendar.getInstance();
		// Calendar arithmetic rolls across month and year ends, so on the first of a month the
		// expiry falls on the previous month's last day.
		cal.add(Calendar.DATE, -1);
		ExpiryDate		= dateFormat.format(cal.getTime()) ;
	}

	public XMLGeneratedLicenseData(LicenseData licenseData) {
		this();
		this.CompanyName = licenseData.CompanyName;
		this.Email = licenseData.Email;
		this.ComputerName = licenseData.ComputerName;
		this.ServerType = licenseData.ServerType;
		this.Version = licenseData.Version;
		this.RequestedDate = licenseData.RequestedDate;
		this.ProductType = licenseData.ProductType;
		this.UserCount = licenseData.UserCount;
		this.UnlimitedUsers = licenseData.UnlimitedUsers;
		this.Data_1 = licenseData.Data_1;
		this.Data_2 = licenseData.Data_2;
		this.Code = licenseData.Code;
	}
	@Override
	public String toString() {
		// Thirteen values: the base eleven, then the two dates.
		return super.toString() + "," + CreatedDate + "," + ExpiryDate;
	}

	
}
