/*
 * Writes a user list and a license whose Code values are made up instead of computed. It then
 * checks the status strings that Validation.validateUser returns for four cases: an empty license
 * path, the forged license, a missing user file, and an argument array with no product type. At
 * the end the user list file must be byte-for-byte unchanged.
 */
package com.ixdevio.licensing.validation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.simpleframework.xml.core.Persister;

import com.ixdevio.licensing.XMLGeneratedLicenseData;
import com.ixdevio.licensing.XMLUserListData;

public class ValidationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void refusesForgedFilesAndMissingInput() throws Exception {
		XMLUserListData userList = new XMLUserListData();
		userList.UserCount = "1";
		userList.UserList = new ArrayList<String>();
		userList.UserList.add("alice");
		userList.Code = "forged";
		File userListFile = folder.newFile("users.xml");
		new Persister().write(userList, userListFile);
		byte[] userListBytes = Files.readAllBytes(userListFile.toPath());

		XMLGeneratedLicenseData license = new XMLGeneratedLicenseData();
		license.CompanyName = "Acme";
		license.Email = "it@acme.test";
		license.ComputerName = "pc1";
		license.ProductType = "Standard";
		license.UserCount = "1";
		license.UnlimitedUsers = "True";
		license.Data_1 = "1";
		license.Data_2 = "2";
		license.Code = "forged";
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, 1);
		// The expiry is a year ahead and uses the dd-MMM-yyyy pattern that LicensingManager
		// parses, so only the forged Code can make this license fail.
		license.ExpiryDate = new SimpleDateFormat("dd-MMM-yyyy").format(cal.getTime());
		File licenseFile = folder.newFile("license.xml");
		new Persister().write(license, licenseFile);

		String users = userListFile.getPath();
		// The arguments are the user, the user list path, the license path and the product type.
		// With an empty license path, the forged user list is reported as USER_FILE_INVALID.
		assertEquals("USER_FILE_INVALID", Validation.validateUser(new String[]{"alice", users, "", "Standard"}));
		// Once a license path is given, the forged license Code is the reason reported.
		assertEquals("LICENSE_INVALID", Validation.validateUser(new String[]{"alice", users, licenseFile.getPath(), "Standard"}));
		// A user list file that does not exist is reported as LICENSE_INVALID, not as a file
		// error.
		assertEquals("LICENSE_INVALID", Validation.validateUser(new String[]{"alice", new File(folder.getRoot(), "none.xml").getPath(), "", "Standard"}));
		// With only three arguments and no product type, the result is also LICENSE_INVALID.
		assertEquals("LICENSE_INVALID", Validation.validateUser(new String[]{"alice", users, ""}));
		// Validation must not rewrite the user list, even when it rejects it.
		assertArrayEquals(userListBytes, Files.readAllBytes(userListFile.toPath()));
	}
}
