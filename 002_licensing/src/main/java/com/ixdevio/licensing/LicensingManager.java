/*
 * Writes license request files and validates license files. createLicenseRequestFile copies its
 * arguments into an XMLRequestLicenseData and serializes it. validateLicense reads a license file
 * and recomputes a Base64 SHA-512 digest over its text. It accepts the license only when the
 * digest equals the stored Code, the product type matches and the expiry is not before today. Only
 * an accepted license is kept in xmlGeneratedLicenseData, which each validation clears first.
 */
package com.ixdevio.licensing;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class LicensingManager {

	public enum LicenseInfo {
		NONE, LICENSE_VALID, LICENSE_INVALID, USER_VALID, USER_INVALID, USER_COUNT_VALID, USER_COUNT_INVALID, USER_FILE_VALID, USER_FILE_INVALID, USER_FILE_CORRUPT
	}

	protected XMLGeneratedLicenseData xmlGeneratedLicenseData = null; //set only once a license has validated

	/**
	 * Any exception from the write, such as a missing parent directory, is caught and reported as
	 * false, so callers never see an exception.
	 */
	public Boolean createLicenseRequestFile(String companyName, String email, String computerName, String serverType, String productType, String userCount, String unlimitedUsers, String filePath) {
		XMLRequestLicenseData xmlRequestLicenseData = new XMLRequestLicenseData();
		xmlRequestLicenseData.CompanyName = companyName;
		xmlRequestLicenseData.Email = email;
		xmlRequestLicenseData.ComputerName = computerName;
		xmlRequestLicenseData.ServerType = serverType;
		xmlRequestLicenseData.ProductType = productType;
		xmlRequestLicenseData.UserCount = userCount;
		xmlRequestLicenseData.UnlimitedUsers = unlimitedUsers;
		try {
			Serializer serializer = new Persister();
			serializer.write(xmlRequestLicenseData, new File(filePath));
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public LicenseInfo validateLicense(String licenseFilePathandName, String ProductType) throws Exception {
		// This is cleared before the read, so a read that throws or a failed check leaves no
		// license from an earlier call in place.
		xmlGeneratedLicenseData = null;
		Serializer serializer = new Persister();
		// A missing or unparsable file makes read throw, and the exception reaches the caller
		// instead of becoming LICENSE_INVALID.
		XMLGeneratedLicenseData tempLicenseData = serializer.read(XMLGeneratedLicenseData.class, new File(licenseFilePathandName));

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		// Formatting and then reparsing drops the time of day, so today and the expiry are
		// compared as whole days. A license whose expiry equals today's date still passes
		// !today.after(...).
		Date today = dateFormat.parse(dateFormat.format(new Date()));
		// The && chain stops early, so the expiry string is parsed only after the digest and the
		// product type have matched.
		if (generateLicenseHashCode(tempLicenseData).equals(tempLicenseData.Code)
				&& tempLicenseData.ProductType.equals(ProductType)
				&& !today.after(dateFormat.parse(tempLicenseData.ExpiryDate))) {
			xmlGeneratedLicenseData = tempLicenseData;
			return LicenseInfo.LICENSE_VALID;
		}
		return LicenseInfo.LICENSE_INVALID;
	}

	/**
	 * The digest input is toString() followed by four comma-separated segments, the two fixed
	 * strings each appended twice. SHA-512 gives 64 bytes, which Base64 encodes as 88 characters.
	 */
	private String generateLicenseHashCode(XMLGeneratedLicenseData tempLicenseData) throws Exception {
		String plaintext = tempLicenseData.toString();
		//append the same fixed extra data as the user list hash
		for (int i=0;i<2;i++) {
			plaintext = plaintext.concat(",").concat("Copyright By Northwind Example Co.");
			plaintext = plaintext.concat(",").concat("Some Additional String Information");
		}
		return Base64.encodeBase64String(MessageDigest.getInstance("SHA-512").digest(plaintext.getBytes("UTF8")));
	}
}
