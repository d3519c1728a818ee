/*
 * Decides whether a user name may use a product by reading an XML user list, checking it against
 * license data and a SHA-512 fingerprint, and, when allowed, repairing or extending the list on
 * disk. validateUser runs the list check first, which reads the license and the list. It then
 * applies the unlimited-user rule, the count repair and the name lookup, in that order. The
 * methods share the xmlUserListData and ignoreLicenseValidation fields, so each later step relies
 * on the read having run earlier in the same call. Every write recomputes Code, so a file saved
 * here passes the fingerprint check when it is read again unchanged.
 */
package com.ixdevio.licensing;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class UserManager extends LicensingManager {
	public static final String UserManagerVersion = "1.2";
	
	private XMLUserListData xmlUserListData= new XMLUserListData();
	/**
	 * Set on every three-argument read; while true, every comparison against the license data is
	 * skipped.
	 */
	private Boolean ignoreLicenseValidation =false;
	
	private XMLUserListData readUserListFile(String userListFilePathandName, String licenseFilePathandName,String ProductType)  throws Exception{
		LicenseInfo license = LicenseInfo.LICENSE_VALID;
		
		if ((licenseFilePathandName == null) || ("".equals(licenseFilePathandName))) {  //no license file: read the user list without license checks
			ignoreLicenseValidation = true;
		}
		else
		{
			ignoreLicenseValidation = false;
			license = validateLicense(licenseFilePathandName,ProductType);
		}
		
		// Any result other than LICENSE_VALID drops the previous list and leaves a fresh object
		// whose UserList is null.
		if (license == LicenseInfo.LICENSE_VALID) {
			
			// The return value is not needed because the called method already stores the list in
			// xmlUserListData.
			readUserListFile(userListFilePathandName,ProductType);
			
		}else
		{
			xmlUserListData = new XMLUserListData();
		}
		
		return xmlUserListData;
	}

	
	private XMLUserListData readUserListFile(String userListFilePathandName,String ProductType)  throws Exception{
		xmlUserListData = new XMLUserListData();
		Serializer serializer = new Persister();
		// If the file is missing or malformed, the read throws and the field keeps the empty
		// object set just above.
		xmlUserListData = serializer.read(XMLUserListData.class, new FileInputStream(userListFilePathandName));
		
		return xmlUserListData;
	}
	
	private Boolean writeUserListFile(String userListFilePathandName)  throws Exception{
		// Trimming has to come before hashing, because the hash covers the user count and every
		// listed name.
		correctUserList();
		xmlUserListData.Code = generateUserListHashCode(xmlUserListData);
		Serializer serializer = new Persister();
		serializer.write(xmlUserListData, new File(userListFilePathandName));
		
		return true;
	}

	private LicenseInfo ValidateUserName(String userName,String userListFilePathandName,String licenseFilePathandName, String ProductType) throws Exception {	
		return ValidateUserName(userName,userListFilePathandName, licenseFilePathandName, ProductType, true);
	}
	
	private LicenseInfo ValidateUserName(String userName,String userListFilePathandName,String licenseFilePathandName, String ProductType, Boolean autoCorrect) throws Exception{	
		LicenseInfo result = LicenseInfo.NONE;  
		int userCount=0;
	
		// Besides checking, this call performs the read that sets ignoreLicenseValidation and
		// xmlUserListData for the steps below.
		result= ValidateUserListFile(userListFilePathandName, licenseFilePathandName, ProductType);
		
		// Once the result is USER_VALID, the repair and lookup branches below are all skipped.
		if ((!ignoreLicenseValidation) && ("True".equalsIgnoreCase(xmlGeneratedLicenseData.UnlimitedUsers))){
			result= LicenseInfo.USER_VALID; //license says unlimited users , so they all will be valid users
		}
		
	
		
		// With autoCorrect, the list is rewritten with the license's count, trimmed and re-hashed,
		// then the whole check runs again from disk.
		if (result == LicenseInfo.USER_COUNT_INVALID ) {
			if (autoCorrect) {
				writeUserListFile(userListFilePathandName);
				result= ValidateUserListFile(userListFilePathandName, licenseFilePathandName, ProductType);
			}
		}
		
		if (result == LicenseInfo.USER_FILE_VALID ) {
				if (xmlUserListData.getUserList().contains(userName)){
					result= LicenseInfo.USER_VALID;
				}
				else {
					result= LicenseInfo.USER_INVALID; //user not listed in the userlist file
					userCount = Integer.parseInt(xmlUserListData.UserCount);
					// Example: UserCount "5" with three names adds the new name, rewrites the file
					// and returns USER_VALID; with five names the result stays USER_INVALID. A
					// non-numeric UserCount makes parseInt throw NumberFormatException.
					if (xmlUserListData.getUserList().size() < userCount && autoCorrect) {
						//add this user 
						xmlUserListData.getUserList().add(userName);
						writeUserListFile(userListFilePathandName);
						result= LicenseInfo.USER_VALID;
					}
				}
		}
	
		return result;
	}
	
	private LicenseInfo ValidateUserListFile(String userListFilePathandName,String licenseFilePathandName, String ProductType)  throws Exception{
		LicenseInfo result = LicenseInfo.USER_FILE_VALID;

		readUserListFile(userListFilePathandName, licenseFilePathandName, ProductType);
		// The counts are compared as strings, so "5" against "05" counts as a mismatch.
		if ((!ignoreLicenseValidation ) && (!xmlGeneratedLicenseData.UserCount.equals(xmlUserListData.UserCount))) {
			result= LicenseInfo.USER_COUNT_INVALID;
		}
		if(result == LicenseInfo.USER_FILE_VALID){
			if (xmlUserListData!=null)
			{
				// toString omits Code, so the stored Code matches this recomputed value only while
				// every other field is unchanged since the last write.
				String tempCode= generateUserListHashCode(xmlUserListData);
				if (tempCode.equals(xmlUserListData.Code))
				{
					//hash matches, the file stays valid
				} else
				{
					result= LicenseInfo.USER_FILE_INVALID;
				}
			} else
			{
				result= LicenseInfo.USER_FILE_CORRUPT;
			}

		}	
		return result;
	}

	private String generateUserListHashCode(XMLUserListData tempXMLUserListData){
		String hashcode = "";
		String plaintext = "";
		String tempHiddenData ="";
		MessageDigest messageDigest = null;
		plaintext = tempXMLUserListData.toString();
		//append fixed extra data before hashing
		for (int i=0;i<2;i++) {
			tempHiddenData = tempHiddenData.concat(",").concat("Copyright By Northwind Example Co.");
			tempHiddenData = tempHiddenData.concat(",").concat("Some Additional String Information");
		}
		plaintext = plaintext.concat(tempHiddenData);
		byte[]	hash = new byte[1024]; //just taking some init value
		try {
			messageDigest = MessageDigest.getInstance("SHA-512");
			// SHA-512 gives 64 bytes, which Base64 turns into an 88-character string.
			hash = messageDigest.digest(plaintext.getBytes("UTF8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		hashcode= Base64.encodeBase64String(hash);
		return hashcode;
}
	
private LicenseInfo correctUserList(){
	int extraCount = 0;
	
	correctUserCount();
	
	// Example: UserCount "3" and five names give extraCount 2; j=1 removes index 4, then j=0
	// removes index 3, leaving the first three names. Removing from the highest index down keeps
	// the lower indices in place.
	extraCount = xmlUserListData.getUserList().size() - Integer.parseInt(xmlUserListData.UserCount);
	if (extraCount > 0) {
		//remove extra users from the end of the list
		for (int j=extraCount-1; j>= 0 ; j--) {
			xmlUserListData.getUserList().remove(Integer.parseInt(xmlUserListData.UserCount) + j);
		}
	}
	return LicenseInfo.USER_COUNT_VALID;
}

private LicenseInfo correctUserCount(){
	// Without license checks, the list keeps its own count.
	if ((!ignoreLicenseValidation) && (!xmlUserListData.UserCount.equals(xmlGeneratedLicenseData.UserCount))) {
		xmlUserListData.UserCount = xmlGeneratedLicenseData.UserCount;
	} 
	
	return LicenseInfo.USER_COUNT_VALID;
}

/**
 * Always passes autoCorrect as true, so a call may rewrite the user list file.
 */
public LicenseInfo validateUser(String userName,String userListFilePathandName,String licenseFilePathandName, String ProductType) throws Exception {
	return ValidateUserName(userName, userListFilePathandName, licenseFilePathandName, ProductType);
}
	
}
