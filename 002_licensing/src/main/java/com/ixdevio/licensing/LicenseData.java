/*
 * Holds the license fields that the Simple XML framework maps to and from XML elements, one
 * element per annotated public field; the framework reads the fields directly, so the getter names
 * play no part in the XML. The no-argument constructor gives every field a value, so a new
 * instance serializes without null elements. toString joins the fields into one comma-separated
 * line. Subclasses build on these fields and defaults.
 */
package com.ixdevio.licensing;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public  class LicenseData {
    @Element
    public String CompanyName="";
    @Element
    public String Email="";
    @Element
    public String ComputerName="";
    @Element
    public String Version="1.2";
    @Element
    public String RequestedDate;
	@Element
	public String ProductType;
	@Element
	public String ServerType;
	/**
	 * Kept as text, so any comparison of counts is an exact string match: "05" and "5" differ.
	 */
	@Element
	public String UserCount; //Total User Licenses...
	@Element
	public String UnlimitedUsers;
	@Element
	public String Data_1;
	@Element
	public String Data_2;
    @Element
    public String Code;

    public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String sCompanyName) {
		this.CompanyName = sCompanyName;
	}
	public String getsEmail() {
		return Email;
	}
	public void setEmail(String sEmail) {
		Email = sEmail;
	}
	public String getsComputerName() {
		return ComputerName;
	}
	public void setComputerName(String sComputerName) {
		ComputerName = sComputerName;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String sVersion) {
		Version = sVersion;
	}
	public String getRequestedDate() {
		return RequestedDate;
	}
	public String getProductType() {
		return ProductType;
	}
	public void setProductType(String sProductType) {
		this.ProductType = sProductType;
	}
	public void setRequestedDate(String sRequestedDate) {
		this.RequestedDate = sRequestedDate;
	}
	public String getServerType() {
		return ServerType;
	}
	public void setServerType(String sServerType) {
		this.ServerType = sServerType;
	}
	public String getUserCount() {
		return UserCount;
	}
	public void setUserCount(String userCount) {
		this.UserCount = userCount;
	}
	public String getUnlimitedUsers() {
		return UnlimitedUsers;
	}
	public void setUnlimitedUsers(String unlimitedUsers) {
		UnlimitedUsers = unlimitedUsers;
	}
	
	public String getData_1() {
		return Data_1;
	}
	public void setData_1(String sData_1) {
		this.Data_1 = sData_1;
	}
	public String getData_2() {
		return Data_2;
	}
	public void setData_2(String sData_2) {
		this.Data_2 = sData_2;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String sCode) {
		this.Code = sCode;
	}
	
	public LicenseData() {
		// The MMM month abbreviation follows the default locale, so the same day can render
		// differently on machines with different locales.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		RequestedDate = dateFormat.format(new Date());
		ProductType ="";
		ServerType = "Production";
		UserCount = "0";
		// A new instance means unlimited users with a count of zero, so a limited license must
		// change both fields.
		UnlimitedUsers = "True";
		Data_1 ="";
		Data_2 ="";
		Code ="";
		
	}
    @Override
    public String toString(){
       // Joins eleven fields in declaration order and leaves Code out, so changing Code never
       // changes this string; a null field prints as "null".
       return CompanyName+","+ Email+","+ ComputerName+","+ Version+","+RequestedDate+","+ProductType+","+ServerType+","+UserCount+","+UnlimitedUsers+","+Data_1+","+Data_2;
    }
	
	
}
